/*
 * Waits on a selector in its own thread, reads one datagram per readable key as UTF-8 text and
 * passes it to the callback's onEnd; any exception ends the loop and calls onError.
 */
package com.talvefen.sdk.protocol;

import com.talvefen.sdk.util.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Set;

public class UDPServerRead extends Thread {

    private Selector selector;
    private DatagramChannel channel;
    private UDPReadCallback callback;

    public UDPServerRead(Selector selector, UDPReadCallback callback) {
        this.selector = selector;
        this.callback = callback;
    }


    @Override
    public void run() {
        try {
            // The loop exits when select returns zero, e.g. after a wakeup with nothing ready.
            while (selector.select() > 0) {
                Set<SelectionKey> keys = selector.selectedKeys();
                LogUtil.d("receive the response");
                for (SelectionKey key : keys) {
                    handleKey(key);
                }
                // The selector never removes handled keys itself, so without this they would be
                // handled again.
                keys.clear();
            }
        } catch (Exception e) {
            LogUtil.d("tcp TCPClientRead die");
            e.printStackTrace();
            callback.onError();
        }
    }


    private synchronized void handleKey(SelectionKey key) throws IOException {
        if (key.isReadable()) {
            channel = (DatagramChannel) key.channel();
            callback.onEnd(readPacket(channel));
        } else {
            // A ready key that is not readable ends the run loop through its catch.
            throw new IOException("read error");
        }
    }

    private String readPacket(DatagramChannel channel) throws IOException {
        // Longer datagrams are cut to 1024 bytes; receive discards the rest.
        ByteBuffer buf = ByteBuffer.allocate(1024);
        ((Buffer) buf).clear();
        channel.receive(buf);

        String receivedMes = "";
        ((Buffer) buf).flip();

        // An empty datagram, or none pending on a non-blocking channel, yields an empty string.
        if (buf.remaining() < 1) {
            return receivedMes;
        }

        byte[] receivedMesBytes = new byte[buf.remaining()];

        for (int i = 0; i < buf.remaining(); i++) {
            receivedMesBytes[i] = buf.get(i);
        }

        receivedMes = new String(receivedMesBytes, "UTF-8");
        return receivedMes;
    }
}
