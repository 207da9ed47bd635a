/*
 * Stand-in for the air purifier's Wi-Fi module (a device, which isn't here). It listens for the app's
 * pairing broadcast on UDP port 8300, decodes the router's SSID and password and the phone's address from
 * the datagrams' lengths, prints them, and reports its id and type to the
 * phone's TCP port 8209 as "/<deviceId>/type/<deviceType>"; the phone answers "ok". Then it listens again.
 *
 * Run: java -cp <test classes>:<gson.jar> stubs.server.PurifierWifiModule [deviceId] [deviceType]
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class PurifierWifiModule {

    public static final int BROADCAST_PORT = 8300;
    public static final int PHONE_PORT = 8209;
    private static final int[] KEY_STREAM = keyStream("Key");

    private final String deviceId;
    private final String deviceType;
    private DatagramSocket socket;
    private Thread thread;
    private volatile String ssid, password, phone, answer;

    // decoder: the index datagram waiting for its data, segment 1 (lengths and phone address), segment 2
    private int index = -1;
    private final int[] head = new int[7];
    private int headCount;
    private int[] text;
    private int textCount;

    public PurifierWifiModule(String deviceId, String deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    /** Listens on UDP port 8300 (all addresses); throws UncheckedIOException when the port is taken. */
    public synchronized void start() {
        try {
            socket = new DatagramSocket(new InetSocketAddress(BROADCAST_PORT));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on UDP port " + BROADCAST_PORT, e);
        }
        thread = new Thread(this::listen, "purifier-wifi-module");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /** What the last decoded broadcast carried (null before one), and the phone's answer to the report. */
    public String ssid() {
        return ssid;
    }

    public String password() {
        return password;
    }

    public String phone() {
        return phone;
    }

    public String answer() {
        return answer;
    }

    public static void main(String[] args) throws InterruptedException {
        PurifierWifiModule module = new PurifierWifiModule(args.length > 0 ? args[0] : "AIR000000000002",
                args.length > 1 ? args[1] : "2");
        module.start();
        System.out.println("PurifierWifiModule " + module.deviceId + " (type " + module.deviceType
                + ") waiting for a pairing broadcast on UDP port " + BROADCAST_PORT);
        Thread.currentThread().join();                             // until killed
    }

    private void listen() {
        DatagramSocket s = socket;
        DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
        while (!s.isClosed()) {
            try {
                packet.setLength(1024);
                s.receive(packet);
            } catch (IOException e) {
                return;                                            // closed by stop()
            }
            if (accept(packet.getLength())) {
                System.out.println("PurifierWifiModule: SSID \"" + ssid + "\", password \"" + password
                        + "\", phone " + phone);
                report();
            }
        }
    }

    /** One datagram's length; true when a whole broadcast (both segments, CRCs right) has been decoded. */
    private boolean accept(int length) {
        if (length >= 257) {
            index = (length - 257) ^ KEY_STREAM[0];
            return false;
        }
        if (index < 0) {
            return false;                                          // preamble
        }
        int k = index;
        index = -1;
        int data = length - 1;
        if (k != ((headCount << 1) | 1)) {
            headCount = 0;
        }
        if (k == ((headCount << 1) | 1)) {
            head[headCount] = data ^ KEY_STREAM[headCount];
            if (++headCount == head.length) {
                headCount = 0;
                if (crc8(head, 6) == head[6]) {
                    text = new int[head[0] + head[1] + 1];
                    textCount = 0;
                }
            }
            return false;
        }
        if (text == null) {
            return false;
        }
        if (k != (((textCount << 2) & 0xFF) | 2)) {
            textCount = 0;
        }
        if (k != (((textCount << 2) & 0xFF) | 2)) {
            return false;
        }
        text[textCount] = data ^ KEY_STREAM[textCount];
        if (++textCount < text.length) {
            return false;
        }
        textCount = 0;
        if (crc8(text, text.length - 1) != text[text.length - 1]) {
            return false;
        }
        StringBuilder chars = new StringBuilder();
        for (int i = 0; i < text.length - 1; i++) {
            chars.append((char) text[i]);
        }
        ssid = chars.substring(0, head[0]);
        password = chars.substring(head[0]);
        phone = head[2] + "." + head[3] + "." + head[4] + "." + head[5];
        text = null;
        return true;
    }

    /** Tells the phone this device's id and type over TCP and keeps its answer. */
    private void report() {
        String message = "/" + deviceId + "/type/" + deviceType;
        try (Socket tcp = new Socket()) {
            tcp.connect(new InetSocketAddress(phone, PHONE_PORT), 3000);
            tcp.setSoTimeout(3000);
            tcp.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
            tcp.getOutputStream().flush();
            InputStream in = tcp.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                reply.write(b);
            }
            answer = reply.toString(StandardCharsets.UTF_8);
            System.out.println("PurifierWifiModule: reported " + message + " to " + phone + ":" + PHONE_PORT
                    + ", the phone answered \"" + answer + "\"");
        } catch (IOException e) {
            System.out.println("PurifierWifiModule: cannot report to " + phone + ":" + PHONE_PORT + ": " + e);
        }
    }

    /** CRC-8, polynomial 0x1D, initial 0, MSB first, over the first n values. */
    private static int crc8(int[] values, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= values[i];
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) & 0xFF) ^ 0x1D : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }

    /** The first 256 bytes of RC4's keystream for the key. */
    private static int[] keyStream(String key) {
        int[] state = new int[256];
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + state[i] + key.charAt(i % key.length())) % 256;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        int[] stream = new int[256];
        for (int n = 0, i = 0, j = 0; n < 256; n++) {
            i = (i + 1) % 256;
            j = (j + state[i]) % 256;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
            stream[n] = state[(state[i] + state[j]) % 256];
        }
        return stream;
    }
}
