/*
 * Stand-in for the device SDK's cloud (com.talvefen.sdk's servers can't be had), served by ZhylServer
 * under /zhyl_web/sdk/: the push addresses a pairing task hands to the purifier, the SDK login (the
 * app's accounts: username = phone) and the avatar upload. Replies are JSON with a stateCode.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the device SDK's calls under the sdk path from memory. A GET of push/address answers a
 * JSON array holding the Host the client used. A POST to user/login checks a phone and password
 * against ZhylState and hands out a random token for that user. An avatar POST with that token
 * stores the body as userId_n, and a GET of avatar/<name> serves it back with a content type
 * judged from its first bytes. Tokens and pictures live only as long as this object does.
 */
final class SdkCloud {

    private final Map<String, String> tokens = new ConcurrentHashMap<>();     // token -> userId
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();    // name -> picture

    /** rest = the path after "sdk/"; host = the Host the client used, e.g. 127.0.0.1:8080. */
    void handle(HttpExchange ex, String rest, ZhylState state, String host) throws IOException {
        boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
        byte[] body = ex.getRequestBody().readAllBytes();
        if (rest.equals("push/address") && !post) {
            JsonArray addresses = new JsonArray();
            addresses.add(host);
            send(ex, 200, addresses.toString());
        } else if (rest.equals("user/login") && post) {
            login(ex, new String(body, StandardCharsets.UTF_8), state);
        } else if (rest.equals("user/avatar") && post) {
            String query = ex.getRequestURI().getQuery();
            String token = query != null && query.startsWith("token=") ? query.substring(6) : "";
            if (!tokens.containsKey(token)) {
                send(ex, 401, ZhylOps.fail("1", "请先登录").toString());
            } else if (body.length == 0) {
                send(ex, 400, ZhylOps.fail("1", "图片为空").toString());
            } else {
                String name = tokens.get(token) + "_" + (avatars.size() + 1);
                avatars.put(name, body);
                send(ex, 200, ZhylOps.obj("stateCode", "0", "stateMsg", "上传成功",
                        "url", "http://" + host + "/zhyl_web/sdk/avatar/" + name).toString());
            }
        } else if (rest.startsWith("avatar/") && avatars.containsKey(rest.substring(7)) && !post) {
            byte[] picture = avatars.get(rest.substring(7));
            ex.getResponseHeaders().set("Content-Type", ZhylMedia.contentType(picture));
            ex.sendResponseHeaders(200, picture.length);
            ex.getResponseBody().write(picture);
        } else {
            send(ex, 404, ZhylOps.fail("1", "not found: sdk/" + rest).toString());
        }
    }

    private void login(HttpExchange ex, String json, ZhylState state) throws IOException {
        String username, password;
        try {
            JsonObject request = JsonParser.parseString(json).getAsJsonObject();
            username = request.get("username").getAsString();
            password = request.get("password").getAsString();
        } catch (RuntimeException e) {
            send(ex, 400, ZhylOps.fail("1", "请求格式不正确").toString());
            return;
        }
        ZhylState.User user;
        synchronized (state) {
            user = state.userByPhone(username);
        }
        if (user == null || !user.password.equals(password)) {
            send(ex, 200, ZhylOps.fail("1", "用户名或者密码错误").toString());
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        send(ex, 200, ZhylOps.obj("stateCode", "0", "stateMsg", "登录成功", "token", token).toString());
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
