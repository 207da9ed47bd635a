/*
 * Stand-in for the app's backend (the real zhyl_web SOAP service can't be had). It does the backend's work
 * from its own state: the app's SOAP 1.1 operations (ZhylOps), the captcha, avatar and
 * carousel pictures (ZhylMedia) and the three health-report pages, all under /zhyl_web/ on 127.0.0.1; and
 * the device SDK's cloud under /zhyl_web/sdk/ (SdkCloud).
 * Readings of the watches and purifiers, which are not here, come from the seed file (seed.json).
 *
 * Run: java -cp <classes>:<gson.jar> stubs.server.ZhylServer <port> <seedFile>
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ZhylServer {

    static final String SERVICE_NS = "http://endpoint.V01C01.wsdl.zhyl.selsatia.com/";
    private static final String ROOT = "/zhyl_web/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int requestedPort;
    private final String seedPath;
    private volatile ZhylState state;
    private volatile ZhylOps ops;
    private volatile SdkCloud sdk;
    private HttpServer server;
    private ExecutorService executor;

    /** A server on port (0 = any free port) with the state of the seed file; start() opens it. */
    public ZhylServer(int port, String seedPath) {
        this.requestedPort = port;
        this.seedPath = seedPath;
        reset();
    }

    /** Forgets every change: the state is the seed file's again. */
    public synchronized void reset() {
        ZhylState fresh = ZhylState.load(Paths.get(seedPath));
        ops = new ZhylOps(fresh);
        sdk = new SdkCloud();
        state = fresh;
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            server = HttpServer.create(new InetSocketAddress(loopback, requestedPort), 50);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on port " + requestedPort, e);
        }
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "zhyl-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    /** The last SMS code issued to that phone (any type), or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSms.get(phone);
        }
    }

    /** The code of the picture captcha at that URL, or null when unknown or already used. */
    public String captchaCode(String url) {
        synchronized (state) {
            ZhylState.Captcha c = url == null ? null : state.captchas.get(ZhylOps.fileStem(url));
            return c == null || c.used ? null : c.code;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length < 2) {
            System.err.println("usage: ZhylServer <port> <seedFile>");
            System.exit(2);
        }
        ZhylServer s = new ZhylServer(Integer.parseInt(args[0]), args[1]);
        s.start();
        System.out.println("ZhylServer listening on http://127.0.0.1:" + s.port() + ROOT);
        Thread.currentThread().join();                             // until killed
    }

    // ======================================================================== HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(ROOT)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
            } else if (path.startsWith(ROOT + "sdk/")) {
                sdk.handle(ex, path.substring(ROOT.length() + 4), state, host(ex));
            } else if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "text/xml; charset=utf-8", soap(body, baseUrl(ex)));
            } else {
                get(ex, path.substring(ROOT.length()));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "server error: " + e);
        } finally {
            ex.close();
        }
    }

    /** The address the client used, e.g. http://127.0.0.1:8080/zhyl_web/, for the URLs in replies. */
    private String baseUrl(HttpExchange ex) {
        return "http://" + host(ex) + ROOT;
    }

    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
    }

    private void get(HttpExchange ex, String rest) throws IOException {
        byte[] image = null;
        if (rest.startsWith("captcha/")) {
            ZhylState.Captcha c;
            synchronized (state) {
                c = state.captchas.get(ZhylOps.fileStem(rest));
            }
            image = c == null ? null : ZhylMedia.captcha(c.code);
        } else if (rest.startsWith("img/carousel/")) {
            image = carousel(ZhylOps.fileStem(rest));
        } else if (rest.startsWith("img/avatar/")) {
            image = avatar(ZhylOps.fileStem(rest));
        } else if (rest.matches("H05S00[123]\\.action")) {
            send(ex, 200, "text/html; charset=utf-8", reportPage(rest.substring(0, 7), query(ex)));
            return;
        } else if (!rest.isEmpty() && !rest.contains("/") && !rest.contains(".")) {
            send(ex, 200, "text/plain; charset=utf-8", "stand-in SOAP 1.1 endpoint: POST an envelope here");
            return;
        }
        if (image == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found: " + rest);
        } else {
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            send(ex, 200, ZhylMedia.contentType(image), image);
        }
    }

    private byte[] carousel(String name) {
        synchronized (state) {
            try {
                ZhylState.Carousel c = state.carousel.get(Integer.parseInt(name) - 1);
                return ZhylMedia.banner(c.color, c.title);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** name = "<userId>_<version>": the saved picture, or the drawn default. */
    private byte[] avatar(String name) {
        int cut = name.lastIndexOf('_');
        String userId = cut < 0 ? name : name.substring(0, cut);
        synchronized (state) {
            ZhylState.User u = state.user(userId);
            if (u == null) {
                return null;
            }
            return u.avatar != null ? u.avatar : ZhylMedia.avatar(userId);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    // ======================================================================== SOAP

    /** Reads the operation and its JSON argument from the envelope, runs it, wraps the JSON reply. */
    String soap(String xml, String base) {
        String op = "unknown";
        JsonObject reply;
        try {
            Element operation = operationElement(xml);
            op = operation.getLocalName() != null ? operation.getLocalName() : operation.getTagName();
            String json = firstChildText(operation).trim();
            JsonElement parsed = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json);
            reply = parsed.isJsonObject() ? ops.call(op, parsed.getAsJsonObject(), base)
                    : ZhylOps.fail("1", "请求参数格式不正确");
        } catch (Exception e) {
            reply = ZhylOps.fail("1", "请求格式不正确");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<ns2:" + op + "Response xmlns:ns2=\"" + SERVICE_NS + "\"><return>" + escape(GSON.toJson(reply))
                + "</return></ns2:" + op + "Response></S:Body></S:Envelope>";
    }

    private static Element operationElement(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler() {            // throw, without printing to stderr
            @Override
            public void fatalError(SAXParseException e) throws SAXParseException {
                throw e;
            }
        });
        Document doc = builder.parse(new InputSource(new StringReader(xml)));
        Element body = null;
        for (Element e = firstElement(doc.getDocumentElement()); e != null; e = nextElement(e)) {
            if ("Body".equalsIgnoreCase(localName(e))) {
                body = e;
            }
        }
        Element operation = body == null ? null : firstElement(body);
        if (operation == null) {
            throw new IllegalArgumentException("no operation in the SOAP body");
        }
        return operation;
    }

    private static String firstChildText(Element operation) {
        Element arg = firstElement(operation);
        return arg == null ? "" : arg.getTextContent();
    }

    private static String localName(Element e) {
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    }

    private static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextElement(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ======================================================================== report pages

    /** H05S001 = steps, H05S002 = wear time, H05S003 = sleep; plain HTML from the report's data. */
    private String reportPage(String page, Map<String, String> params) {
        ZhylState.Report p;
        synchronized (state) {
            p = ops.report(params.getOrDefault("userId", ""), params.getOrDefault("healthReportId", ""));
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><style>body{font-family:sans-serif;"
                + "margin:8px;color:#333}.bar{background:#eee;height:14px;margin:4px 0}.bar div{background:#4A90D9;"
                + "height:14px}td{padding:2px 8px}</style></head><body>");
        if (p == null) {
            return html.append("<p>没有找到该健康报告</p></body></html>").toString();
        }
        html.append("<h3>").append(escape(ZhylOps.reportTitle(p))).append("</h3>");
        switch (page) {
            case "H05S001":
                html.append("<p>当日步数：<b>").append(escape(p.stepCount)).append("</b> 步（目标 8000 步）</p>");
                bar(html, number(p.stepCount) / 8000);
                break;
            case "H05S002":
                html.append("<p>手表佩戴时长：<b>").append(escape(p.watchWearTime)).append("</b> 小时</p>");
                bar(html, number(p.watchWearTime) / 24);
                break;
            default:
                double light = number(p.lightSleepLang), mid = number(p.midSleepLang), deep = number(p.deepSleepLang);
                html.append("<p>睡眠总时长：<b>").append(String.format(Locale.ROOT, "%.1f", light + mid + deep)).append("</b> 小时</p>");
                html.append("<table><tr><td>浅睡</td><td>").append(escape(p.lightSleepLang)).append(" 小时</td></tr>")
                        .append("<tr><td>中度睡眠</td><td>").append(escape(p.midSleepLang)).append(" 小时</td></tr>")
                        .append("<tr><td>深睡</td><td>").append(escape(p.deepSleepLang)).append(" 小时</td></tr></table>");
                bar(html, (light + mid + deep) / 10);
                break;
        }
        return html.append("</body></html>").toString();
    }

    private static void bar(StringBuilder html, double fraction) {
        long percent = Math.round(Math.max(0, Math.min(1, fraction)) * 100);
        html.append("<div class=\"bar\"><div style=\"width:").append(percent).append("%\"></div></div>");
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
