package com.talvefen.sdk.connect;

import com.talvefen.sdk.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP dialogue with a device that hosts its own access point (AP mode). Text lines in UTF-8, each
 * ended by "\n"; the device answers every line of the phone with one line:
 * <ol>
 * <li>phone: getDeviceIdRequestKey() — device: its XML description (one line)</li>
 * <li>phone: getConfigInfo(xml) — device: an acknowledgement (any line)</li>
 * <li>phone: getDeviceConfigSuccessRequestKey() — device: the result, passed to onTCPConfigEnd</li>
 * </ol>
 * The dialogue runs on its own thread; the callback is called from that thread.
 */
public abstract class TCPConnectDeviceClient {

    public interface TCPConnectCallback {

        void onTCPConnected2();

        void onTCPConnectError();

        void onTCPConfigEnd(String result);
    }

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    private final String host;
    private final int port;
    private final TCPConnectCallback callback;

    private Socket socket;
    /**
     * Bumped by every connect and disconnect, so a closed dialogue reports nothing more.
     */
    private int session;

    public TCPConnectDeviceClient(String host, int port, TCPConnectCallback callback) {
        this.host = host;
        this.port = port;
        this.callback = callback;
    }

    public abstract String getDeviceIdRequestKey();

    public abstract String getDeviceConfigSuccessRequestKey();

    public abstract String getConfigInfo(String xmlConfigInfo);

    public synchronized void connectTCP() {
        disconnectTCP();
        final int mySession = session;
        final Socket mySocket = new Socket();
        socket = mySocket;
        new Thread("TCPConnectDeviceClient") {
            @Override
            public void run() {
                talk(mySession, mySocket);
            }
        }.start();
    }

    public synchronized void disconnectTCP() {
        session++;
        if (socket != null) {
            closeQuietly(socket);
            socket = null;
        }
    }

    private synchronized boolean isCurrent(int mySession) {
        return mySession == session;
    }

    private void talk(int mySession, Socket mySocket) {
        try {
            mySocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            mySocket.setSoTimeout(READ_TIMEOUT);
        } catch (IOException e) {
            LogUtil.d("TCP connect to " + host + ":" + port + " failed: " + e.getMessage());
            closeQuietly(mySocket);
            if (isCurrent(mySession) && callback != null) {
                callback.onTCPConnectError();
            }
            return;
        }
        if (!isCurrent(mySession)) {
            closeQuietly(mySocket);
            return;
        }
        if (callback != null) {
            callback.onTCPConnected2();
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(mySocket.getInputStream(), "UTF-8"));
            OutputStream out = mySocket.getOutputStream();
            String xmlConfigInfo = exchange(in, out, getDeviceIdRequestKey());
            exchange(in, out, getConfigInfo(xmlConfigInfo));
            String result = exchange(in, out, getDeviceConfigSuccessRequestKey());
            if (isCurrent(mySession) && callback != null) {
                callback.onTCPConfigEnd(result);
            }
        } catch (IOException e) {
            LogUtil.d("TCP dialogue failed: " + e.getMessage());
            if (isCurrent(mySession) && callback != null) {
                callback.onTCPConnectError();
            }
        } finally {
            closeQuietly(mySocket);
        }
    }

    private String exchange(BufferedReader in, OutputStream out, String line) throws IOException {
        out.write(((line == null ? "" : line) + "\n").getBytes("UTF-8"));
        out.flush();
        String answer = in.readLine();
        if (answer == null) {
            throw new IOException("closed by the device");
        }
        return answer.trim();
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignore) {
        }
    }
}
