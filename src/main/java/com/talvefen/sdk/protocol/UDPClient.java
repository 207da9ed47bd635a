/*
 * Broadcasts one text message to a device on the local network and waits for its UDP reply.
 * connect opens a broadcast DatagramChannel and a Selector, then starts two threads:
 * UDPServerRead, which feeds readCallback, and a send thread that runs sendLoop. The caller's
 * thread and both worker threads share the volatile connected and answered flags; each loop checks
 * them to decide when to stop. disconnect clears connected before closing the channel and
 * selector, so late reads and loop ends after it report nothing. Failures reach the callback only
 * through reportError.
 */
package com.talvefen.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.util.LogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * Tells the device on the local network its push servers and company: broadcasts the UTF-8 text
 * combinedDomain + companyPath (e.g. "SMNT_10.0.0.2:8080,10.0.0.3:8080/type/1") to
 * {@link Configuration#getBroadcastAddress()}:{@link #DEVICE_PORT} once a second, and reads the
 * device's answer (one datagram sent back to the sending port) with UDPServerRead. The first
 * answer the callback takes stops the sending; with no answer after {@link #SEND_TIMES} sends it
 * disconnects and reports onUDPError.
 */
public class UDPClient {

    public interface UDPClientCallback {

        void onUDPError();

        /**
         * The device's answer, "<deviceId>,<x>/<productId>/<udid>".
         */
        void onUDPEnd(String message);
    }

    public static final int DEVICE_PORT = 8301;
    private static final long SEND_INTERVAL = 1000;
    /**
     * With SEND_INTERVAL at 1000 ms, 120 sends give the device about two minutes to answer before
     * onUDPError.
     */
    private static final int SEND_TIMES = 120;

    private final String message;
    private UDPClientCallback callback;

    /**
     * The field is volatile because the send thread reads it while disconnect, on another thread,
     * may set it to null.
     */
    private volatile DatagramChannel channel;
    private Selector selector;
    private Thread sendThread;
    /**
     * connected is true from a successful connect until disconnect; answered becomes true once the
     * callback has accepted a reply.
     */
    private volatile boolean connected;
    private volatile boolean answered;

    public UDPClient(Context context, String companyPath, String combinedDomain) {
        // A null part counts as empty; for example, domain "SMNT_a:1" with a null path sends just
        // "SMNT_a:1".
        this.message = (combinedDomain == null ? "" : combinedDomain) + (companyPath == null ? "" : companyPath);
    }

    public void setCallback(UDPClientCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing while already connected. If opening fails, anything partly opened is closed,
     * connected stays false and onUDPError is reported.
     */
    public synchronized void connect() {
        if (connected) {
            return;
        }
        try {
            selector = Selector.open();
            channel = DatagramChannel.open();
            channel.setOption(StandardSocketOptions.SO_BROADCAST, true);
            // Binding to null picks a free local port, and the device answers to that port.
            channel.bind(null);
            // The channel must be non-blocking before register, because registering a blocking
            // channel with a Selector throws IllegalBlockingModeException.
            channel.configureBlocking(false);
            channel.register(selector, SelectionKey.OP_READ);
        } catch (IOException e) {
            LogUtil.e("UDPClient connect error " + e.getMessage());
            closeChannels();
            reportError();
            return;
        }
        // The flags are set before either thread starts, so the send loop sees connected as true,
        // and answered from an earlier run is cleared.
        connected = true;
        answered = false;
        new UDPServerRead(selector, readCallback).start();
        sendThread = new Thread("UDPClient-send") {
            @Override
            public void run() {
                sendLoop();
            }
        };
        sendThread.start();
    }

    /**
     * Can be called more than once. Interrupting the sender cuts its one-second sleep short, and
     * the loop then returns without reporting an error.
     */
    public synchronized void disconnect() {
        connected = false;
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        closeChannels();
    }

    private void sendLoop() {
        InetSocketAddress target = new InetSocketAddress(Configuration.getBroadcastAddress(), DEVICE_PORT);
        byte[] bytes;
        try {
            // getBytes("UTF-8") declares UnsupportedEncodingException, which is an IOException;
            // the fallback uses the platform charset.
            bytes = message.getBytes("UTF-8");
        } catch (IOException e) {
            bytes = message.getBytes();
        }
        LogUtil.d("UDPClient sends \"" + message + "\" to " + target);
        for (int i = 0; i < SEND_TIMES && connected && !answered; i++) {
            try {
                // A local copy is taken because disconnect may set the channel to null between the
                // check and the send; a send error only skips that round.
                DatagramChannel current = channel;
                if (current != null) {
                    current.send(ByteBuffer.wrap(bytes), target);
                }
            } catch (IOException e) {
                LogUtil.d("UDPClient send error " + e.getMessage());
            }
            try {
                Thread.sleep(SEND_INTERVAL);
            } catch (InterruptedException e) {
                // The interrupt comes from disconnect, which has already closed everything, so the
                // loop returns quietly.
                return;
            }
        }
        // Reached after every send is used up without an answer. The client disconnects before
        // reporting, so the callback sees it closed.
        if (connected && !answered) {
            disconnect();
            reportError();
        }
    }

    private final UDPReadCallback readCallback = new UDPReadCallback() {
        @Override
        public void onEnd(String text) {
            // Replies that arrive after disconnect, after a reply was accepted, or that are blank
            // or whitespace-only are dropped.
            if (!connected || answered || TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                return;
            }
            LogUtil.d("UDPClient receives " + text);
            try {
                if (callback != null) {
                    callback.onUDPEnd(text.trim());
                }
                // answered is set only when the callback returns normally, so a reply it rejects
                // by throwing leaves the sending and listening going.
                answered = true;
            } catch (RuntimeException e) {
                // an answer the callback can't read: keep listening
                LogUtil.e("UDPClient ignores the answer \"" + text + "\": " + e);
            }
        }

        @Override
        public void onError() {
            // Because disconnect clears connected first, an error the reader reports after
            // disconnect is not passed on.
            if (connected) {
                disconnect();
                reportError();
            }
        }
    };

    private void reportError() {
        // A local copy is taken so a concurrent setCallback(null) cannot take effect between the
        // null check and the call.
        UDPClientCallback cb = callback;
        if (cb != null) {
            cb.onUDPError();
        }
    }

    /**
     * The fields are nulled after closing, so a second call does nothing. Close errors are
     * ignored.
     */
    private synchronized void closeChannels() {
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException ignore) {
            }
            selector = null;
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignore) {
            }
            channel = null;
        }
    }
}
