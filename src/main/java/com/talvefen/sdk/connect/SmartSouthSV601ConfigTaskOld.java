/*
 * Sends a Wi-Fi SSID, password and the local Wi-Fi IPv4 address to a nearby device by broadcasting
 * UDP datagrams whose lengths, not their contents, carry the bytes, then waits for the device to
 * report back. doInBackground stores the credentials, posts message 0 to the handler and blocks on
 * lock. The handler checks for a Wi-Fi address, and startThreads launches the broadcast thread, a
 * TCP listener on port 8209 and a UDPClient built from fetched push addresses. Any of these paths
 * may call publishProgress; onProgressUpdate reports to the callback and finish() stops threads
 * and sockets and wakes the blocked doInBackground.
 */
package com.talvefen.sdk.connect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talvefen.sdk.api.v2.network.RequestHelper;
import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;
import com.talvefen.sdk.protocol.UDPClient;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

@Deprecated
public class SmartSouthSV601ConfigTaskOld extends TalvefenConfigDeviceTask implements UDPClient.UDPClientCallback {

    /**
     * Monitor that doInBackground waits on and finish() notifies; holding it is what keeps the
     * background call alive for the whole configuration.
     */
    private Object lock = new Object();

    Context context;
    ConfigDeviceCallback callback;

    private String apSsid;
    private String apPassword;

    // UDP
    int segmentCount = 3;
    /**
     * The four bytes of the local IPv4 address, one per char, filled by saveIpBytes and copied
     * into segment 1.
     */
    StringBuffer ipBytes;
    /**
     * The three frames sent per pass: index 0 the header, 1 the two lengths and the IP bytes, 2
     * the SSID followed by the password; SendbroadCast rebuilds each one and appends a CRC-8 char.
     */
    StringBuffer[] segments = new StringBuffer[segmentCount];
    StringBuffer[] encodedSegments = new StringBuffer[segmentCount];
    /**
     * Rounds of four probe datagrams sent before each pass; at a 10 ms sleep per datagram this
     * adds at least six seconds per pass (150 × 4 × 10 ms).
     */
    int repeatCount = 150;
    /**
     * Repeat count per segment, parsed with Integer.valueOf; entry i applies to segments[i].
     */
    String[] repeatTimes = new String[]{"10", "10", "5"};

    UDPClient udpClient;

    Thread sendUdpThread;

    InetAddress broadcastAddress;
    Random random = new Random();

    /**
     * Fixed content of segment 0, which opens every pass.
     */
    String header = "iot";
    // for rc4 algorithm
    String rc4Key = "Key";

    /**
     * Pad characters for datagrams; the datagram length carries the data, and the characters are
     * drawn at random to fill it.
     */
    String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * RC4 state, seeded by initRc4 from rc4Key and then permuted further by generateKeyStream.
     */
    int[] rc4State = new int[256];
    /**
     * Segment chars XORed with the key stream; dataBytes[k] + 1 becomes the length of a data
     * datagram.
     */
    int[] dataBytes = new int[256];
    /**
     * Position codes XORed with keyStream[0]; checkBytes[k] + 257 becomes the length of an index
     * datagram.
     */
    int[] checkBytes = new int[256];
    int[] keyStream = new int[256];
    String unusedText;

    // TCP
    Thread tcpListenThread;
    ServerSocket serverSocket;

    /**
     * Set by handler message 1 and polled by sendUdpThread only between passes, so a pass in
     * progress runs to its end before sending stops.
     */
    boolean stopSending;
    private TalvefenConnectDevice device;

    public SmartSouthSV601ConfigTaskOld(Context context, TalvefenConnectDevice device, ConfigDeviceCallback callback) {
        // Keeps the application context, so the long-running task does not hold the caller's
        // context.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.device = device;
    }


    @Override
    public Void doInBackground(String... params) {
        ConnectWakeLock.acquireWakeLock(context);
        try {
            // params[0] is not read; index 1 is the SSID and index 2 the password, so fewer than
            // three params throws before anything starts.
            this.apSsid = params[1];
            this.apPassword = params[2];
            this.stopSending = false;


            LogUtil.t("params is mAPSSID=" + this.apSsid + ",mAPPasswd=****");
            // The Wi-Fi check and thread start run in handleMessage on the handler's thread, not
            // on this background thread.
            handler.sendEmptyMessage(0);

            // Blocks until finish() calls notifyAll; the finally then releases the wake lock that
            // kept the device awake while sending.
            awaitLock();
        } finally {
            ConnectWakeLock.releaseWakeLock();
        }
        return null;

    }

    @Override
    public void onProgressUpdate(String... values) {
        if (!getStatus().equals(Status.RUNNING))
            return;

        if (callback != null) {
            // A call to publishProgress() with no arguments is the failure signal; any value is a
            // success string.
            if (values.length == 0)
                callback.onTCPConfigFail();
            else
                callback.onTCPConfigSuccess(values[0]);
        }
        // Success and failure both end the task, so after a result is reported the threads and
        // sockets are torn down and doInBackground is released.
        finish();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 0 starts configuration; what 1 stops only the UDP broadcast and leaves the TCP
            // listener and UDPClient running.
            switch (msg.what) {
                case 0: {
                    if (checkWifiAddress()) {
                        startThreads();
                    } else {
                        // No IP address is treated as no Wi-Fi connection and reported at once as
                        // a failure.
                        publishProgress();
                    }
                    break;
                }
                case 1: {
                    LogUtil.t("stop send password and ssid");
                    stopSending = true;
                    break;
                }

            }
        }
    };

    boolean checkWifiAddress() {
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getIpAddress returns 0 when there is no address on Wi-Fi.
        if (wifiInfo.getIpAddress() == 0) {
            return false;
        }

        this.saveIpBytes(wifiInfo.getIpAddress());
        return true;
    }

    void saveIpBytes(int ipInt) {
        ipBytes = new StringBuffer();
        ipBytes.append((char) (ipInt & 0xFF));
        ipBytes.append((char) ((ipInt >> 8) & 0xFF));
        ipBytes.append((char) ((ipInt >> 16) & 0xFF));
        ipBytes.append((char) ((ipInt >> 24) & 0xFF));
    }

    @Override
    public void finish() {
        LogUtil.t("begin to finish the task================");
        // cancel(true) comes first so that every isCancelled() loop sees the cancellation before
        // its thread is interrupted or its socket is closed.
        cancel(true);

        if (sendUdpThread != null) {
            // The interrupt only cuts a sleep short, since those catch InterruptedException and go
            // on; sendUdpThread leaves through its isCancelled() checks.
            sendUdpThread.interrupt();
            sendUdpThread = null;
        }

        if (tcpListenThread != null) {

            // The socket is closed before the interrupt because a blocked accept() does not react
            // to interrupt; closing makes it throw, and tcpThread then sees isCancelled() and
            // leaves its loop.
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                    serverSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            tcpListenThread.interrupt();
            tcpListenThread = null;
        }

        if (udpClient != null) {
            udpClient.disconnect();
        }

        // Clearing queued messages keeps a pending message 0 from starting threads again after the
        // task has ended.
        handler.removeMessages(0);
        handler.removeMessages(1);

        // Wakes awaitLock so doInBackground can return and release the wake lock.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    private void awaitLock() {
        synchronized (lock) {
            try {
                // Waits with no timeout; an interrupt is swallowed and also ends the wait.
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }


    @Override
    public void onUDPError() {
    }


    @Override
    public void onUDPEnd(String message) {
        // For "x,p/123/q,u/456", the second comma part "p/123/q" gives productId "123", and the
        // text after the last slash gives udid "456", so "123,456" is published; a blank udid
        // becomes "1".
        String[] parts = message.split(",");
        String productId = parts[1].split("/")[1];

        String udid = message.substring(message.lastIndexOf("/") + 1);

        LogUtil.d("===onUDPEnd receive data=====" + message);
        publishProgress(productId + "," + (TextUtils.isEmpty(udid.trim()) ? "1" : udid.trim()));
    }

    // Removes surrounding double quotes on API 17 and above
    public String whetherToRemoveTheDoubleQuotationMarks(String ssid) {
        // Strips quotes only when both ends have them, so "\"Home\"" becomes "Home"; below API 17,
        // or without quotes, the SSID is returned unchanged.
        if (Build.VERSION.SDK_INT >= 17 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }


    public class tcpThread extends Thread {
        /**
         * Port the device connects back to; the server socket uses a backlog of 10.
         */
        int port = 8209;
        Socket clientSocket = null;

        @Override
        public void run() {
            while (!isCancelled()) {
                try {
                    serverSocket = new ServerSocket(port, 10);
                } catch (Exception e) {
                    LogUtil.e("Init ServerSocker Error!!");
                }
                // Each accepted connection goes to its own tcpReceThread, which starts itself in
                // its constructor, so this loop goes straight back to accept.
                try {
                    // wait for client
                    clientSocket = serverSocket.accept();
                    // receive the message which client send
                    new tcpReceThread(clientSocket);
                } catch (Exception e) {
                    LogUtil.e("tcpThread error " + e.getMessage());
                    e.printStackTrace();
                }
            }
            // This close covers a loop that ended by cancellation while finish() had not closed
            // the socket.
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                    serverSocket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("close exception is " + e.getMessage());
            }
        }
    }

    public class tcpReceThread extends Thread {
        private Socket socket = null;
        private InputStream input;
        private OutputStream output;
        private DataOutputStream dataOutput;
        private InputStreamReader reader;

        /**
         * Starts itself here, so callers must not call start() again.
         */
        public tcpReceThread(Socket socket) {
            super("tcpReceThread");
            this.socket = socket;
            this.start();
        }

        @Override
        public void run() {
            try {
                char[] mes = new char[1024];
                int length;
                input = socket.getInputStream();
                output = socket.getOutputStream();
                dataOutput = new DataOutputStream(output);
                // read the message sent by the client
                reader = new InputStreamReader(input, "UTF-8");
                // Only one read is made, so only the chars it returns, at most 1024, are parsed.
                length = reader.read(mes, 0, 1024);
                String message;
                if (length > 0) {
                    message = new String(Arrays.copyOf(mes, length));
                    message = message.trim();
                    LogUtil.t("===message=" + message);
                    // For "/abc/type/7", parts[0] is "/abc", which loses its slashes to give
                    // "abc"; the text after the last slash is "7", so "abc,7" is published.
                    String[] parts = message.split("/type/");
                    if (message.contains("type"))
                        publishProgress(parts[0].replace("/", "").trim() + "," + message.substring(message.lastIndexOf("/") + 1).trim());
                }
                // send ok to client
                byte[] ok = "ok".getBytes("UTF8");
                dataOutput.write(ok, 0, ok.length);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // close the socket
            try {
                input.close();
                output.close();
                dataOutput.close();
                reader.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    String buildCompanyPath() {

        // Uses the company id when the device has a non-empty one; otherwise the path is
        // "/type/1".
        if (device != null && !TextUtils.isEmpty(device.getCompanyId())) {
            return "/" + device.getCompanyId();
        } else {
            return "/type/1";
        }
    }

    void startThreads() {
        // The null checks keep a repeated message 0 from starting a second copy of a thread.
        if (sendUdpThread == null) {
            sendUdpThread = new sendUdpThread();
            sendUdpThread.start();
        }
        LogUtil.t("begin to get the push address");
        // The reply is parsed as a JSON array of address strings, and each is joined after the
        // "SMNT_" prefix.
        RequestHelper.getInstance(context).getPushAddress(new FetchDataCallback() {
            @Override
            public void OnFetchDataSuccess(int type, int code, String result) {
                try {
                    JSONArray array = JSON.parseArray(result);
                    StringBuffer sb = new StringBuffer();
                    sb.append("SMNT_");
                    // With more than three entries, up to 100 random draws pick three distinct
                    // indices, adding commas after the first two, so five entries may give
                    // "SMNT_e,b,d". Three or fewer are joined in order, such as "SMNT_a,b", and an
                    // empty array gives "SMNT_".
                    if(array.size()>3){
                        ArrayList<Integer> integers = new ArrayList<>();
                        for (int i = 0; i < 100; i++) {
                            int randomIndex = new Random().nextInt(array.size());
                            if(!integers.contains(randomIndex)) {
                                sb.append(array.getString(randomIndex));
                                if (integers.size() != 2)
                                    sb.append(",");
                                integers.add(randomIndex);
                            }
                            if(integers.size() == 3)
                                break;
                        }
                    }else {
                        for (int i = 0; i < array.size(); i++) {
                            sb.append(array.getString(i));
                            if (i != array.size() - 1)
                                sb.append(",");
                        }
                    }
                    String combinedDomain = sb.toString();
                    // This task is the callback, so onUDPEnd publishes the result that the
                    // UDPClient reports.
                    udpClient = new UDPClient(context, buildCompanyPath(), combinedDomain);
                    udpClient.setCallback(SmartSouthSV601ConfigTaskOld.this);
                    udpClient.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or connect error is reported as a failure, which ends the task.
                    publishProgress();
                }
            }

            @Override
            public void OnFetchDataFailed(int type, Throwable error, String message) {
                publishProgress();
            }
        });

        // The TCP listener starts right after the request is issued, whatever the request's
        // outcome.
        if (tcpListenThread == null) {
            tcpListenThread = new tcpThread();
            tcpListenThread.start();
        }
    }

    public class sendUdpThread extends Thread {
        @Override
        public void run() {
            // initRc4 must run before generateKeyStream, which permutes the state that initRc4
            // fills; both run once per thread, so every pass uses the same 256-byte key stream.
            initRc4();

            generateKeyStream();
            // Each SendbroadCast call is one full pass of probes and segments.
            while (!isCancelled()) {
                if (stopSending) {
                    break;
                }
                SendbroadCast();
            }
        }
    }

    // This function is used to initialize the rc4 state with the key.
    void initRc4() {
        // RC4 key scheduling: index2 accumulates state and key chars mod 256, with the key
        // repeated cyclically, so with the three-char key, i = 4 uses key char 1.
        int index2 = 0, tmp, i;
        // Initialize state vector
        for (i = 0; i < 256; i++) {
            rc4State[i] = i;
        }
        // Scramble the state vector with the key
        for (i = 0; i < 256; i++) {
            index2 = (index2 + rc4State[i] + rc4Key.charAt(i % rc4Key.length()))
                    % 256;
            tmp = rc4State[i];
            rc4State[i] = rc4State[index2];
            rc4State[index2] = tmp;
        }
    }

    void generateKeyStream() {
        // RC4 output: each of 256 steps swaps two state entries and emits the entry at their sum
        // mod 256, so keyStream[0] is the first output byte.
        int i, n = 256, index1 = 0, index2 = 0, index, tmp;
        i = 0;
        while (n > 0) {
            index1 = (index1 + 1) % 256;
            index2 = (index2 + rc4State[index1]) % 256;
            tmp = rc4State[index1];
            rc4State[index1] = rc4State[index2];
            rc4State[index2] = tmp;
            index = (rc4State[index1] + rc4State[index2]) % 256;
            keyStream[i] = rc4State[index];
            n--;
            i++;
        }
    }

    // This function is used to do CRC
    char computeCrc(char poly, int datalen, int segid) {
        // MSB-first CRC-8 with initial value 0: each char is XORed in, then shifted eight times,
        // XORing poly whenever the top bit was set. With poly 0x1d, a lone 0x01 reaches 0x80 after
        // seven shifts and the eighth gives 0x00 ^ 0x1d = 0x1d.
        int i, j;
        char crc, temp;
        crc = 0;
        i = 0;
        while (datalen > 0) {
            crc = (char) (crc ^ segments[segid].charAt(i));
            for (j = 0; j < 8; j++) {
                temp = (char) (crc & 0x80);
                if ((temp & 0xFF) != 0) {
                    // The mask keeps crc to 8 bits, because char is 16 bits wide and the shift
                    // would carry the top bit into bit 8.
                    crc = (char) (((crc << 1) & 0xFF) ^ poly);
                } else {
                    crc <<= 1;
                }
            }
            datalen--;
            i++;
        }
        return crc;
    }

    // This function is used to generate dataBytes and checkBytes
    void fillBytes(int segid) {
        int i;
        for (i = 0; i < segments[segid].length(); i++) {
            // Data bytes use the key stream at the same position, while check bytes use
            // keyStream[0] at every position.
            dataBytes[i] = segments[segid].charAt(i) ^ keyStream[i];
            checkBytes[i] = encodedSegments[segid].charAt(i) ^ keyStream[0];
        }
        // Writes one past the segment, so a segment may hold at most 255 chars to stay within the
        // 256-element arrays.
        dataBytes[i] = 0x0A;
        checkBytes[i] = 0x0A;
    }

    // This function is used to encode package
    void obfuscateSegment(int segid) {
        int i;
        char chr;
        // The copy only gives the right length; every char is then overwritten with a position
        // code.
        encodedSegments[segid] = new StringBuffer(segments[segid]);
        for (i = 0; i < encodedSegments[segid].length(); i++) {
            // Position 3 gives 3, 7 and 14 in segments 0, 1 and 2; the shift wraps past 255, so in
            // segment 2 position 64 gives 2 again.
            if (segid == 0) {
                chr = (char) (i & 0xFF);
            } else if (segid == 1) {
                chr = (char) (((i << 1) & 0xFF) | 1);
            } else {
                chr = (char) (((i << 2) & 0xFF) | 2);
            }
            encodedSegments[segid].setCharAt(i, chr);
        }
    }

    void sendProbePackets() {
        AtomicReference<StringBuffer> probe = new AtomicReference<StringBuffer>();
        // Each round sends probes of 1, 2, 3 and 4 chars, in that order.
        int probeTypes[] = {1, 2, 3, 4};

        for (int i = 0; i < repeatCount; i++) {
            for (int pt = 0; pt < probeTypes.length; pt++) {
                probe.set(new StringBuffer());
                for (int j = 0; j < probeTypes[pt]; j++) {
                    int charIndex = random.nextInt(alphabet.length());
                    probe.get().append(alphabet.charAt(charIndex));
                }
                DatagramSocket s;
                try {
                    s = new DatagramSocket();
                    s.setBroadcast(true);
                    // The broadcast address is resolved again from Configuration for every
                    // datagram.
                    broadcastAddress = InetAddress.getByName(Configuration.getBroadcastAddress());
                    // The length argument is the char count; the alphabet is ASCII, so one char is
                    // one byte and the datagram length matches the probe length.
                    s.send(new DatagramPacket(probe.get().toString().getBytes(),
                            probe.get().length(), broadcastAddress, 8300));
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    s.close();
                    if (isCancelled()) {
                        return;
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (isCancelled()) {
                break;
            }
        }
    }

    public void SendbroadCast() {

        int i, j, k;
        AtomicReference<StringBuffer> indexPacket = new AtomicReference<StringBuffer>();
        sendProbePackets();
        for (i = 0; i < segments.length; i++) {
            segments[i] = new StringBuffer();
            if (i == 0) {
                segments[0].append(header);
            } else if (i == 1) {
                // Six chars: the SSID length and the password length as single chars, then the
                // four IP bytes; with the CRC, segment 1 has 7 positions.
                segments[1].append((char) (apSsid.length()))
                        .append((char) (apPassword.length())).append(ipBytes.charAt(0))
                        .append(ipBytes.charAt(1)).append(ipBytes.charAt(2))
                        .append(ipBytes.charAt(3));
            } else {
                // For SSID "Home" and password "pass1234" this is 12 chars, so 13 positions with
                // the CRC and 13 datagram pairs per repeat.
                segments[2].append(apSsid).append(apPassword);
            }
            // The CRC is computed before it is appended, so it covers only the segment's own
            // content.
            char crc8 = computeCrc((char) 0x1d, segments[i].length(), i);
            segments[i].append(crc8);
            obfuscateSegment(i);
            if (isCancelled()) {
                return;
            }
        }
        for (i = 0; i < segments.length; i++) {
            fillBytes(i);
            for (j = 0; j < Integer.valueOf(repeatTimes[i]); j++) {
                for (k = 0; k < segments[i].length(); k++) {
                    AtomicReference<StringBuffer> dataPacket = new AtomicReference<StringBuffer>();
                    dataPacket.set(new StringBuffer());
                    indexPacket.set(new StringBuffer());
                    // The length is dataBytes[k] + 1, so a value of 0 still sends one byte; a
                    // value of 0x41 gives 66 bytes.
                    for (int m = 0; m < dataBytes[k] + 1; m++) {
                        int charIndex = random.nextInt(alphabet.length());
                        dataPacket.get().append(alphabet.charAt(charIndex));
                    }
                    // The length is checkBytes[k] + 257, which spans 257 to 512 for 8-bit values
                    // and so stays apart from the data datagrams' 1 to 256.
                    for (int m = 0; m < checkBytes[k] + 1 + 256; m++) {
                        int charIndex = random.nextInt(alphabet.length());
                        indexPacket.get().append(alphabet.charAt(charIndex));
                    }
                    DatagramSocket s;
                    try {
                        s = new DatagramSocket();
                        s.setBroadcast(true);
                        broadcastAddress = InetAddress.getByName(Configuration.getBroadcastAddress());
                        // The index datagram goes first and the data datagram second, with a 10 ms
                        // gap after each, so every position is sent as an ordered pair.
                        s.send(new DatagramPacket(indexPacket.get().toString().getBytes(),
                                indexPacket.get().length(), broadcastAddress, 8300));
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        s.send(new DatagramPacket(dataPacket.get().toString().getBytes(),
                                dataPacket.get().length(), broadcastAddress, 8300));
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        s.close();
                        if (isCancelled()) {
                            return;
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isCancelled()) {
                        return;
                    }
                }
            }
            if (isCancelled()) {
                return;
            }
        }
    }
}
