/*
 * Three entry points feed one worker path. get and postJson wrap a FetchDataCallback, and postFile
 * wraps a Listener/ErrorListener pair, each in a Delivery. send runs the request on a new thread:
 * it reads any file body, writes the payload, and reads the reply from the input or error stream.
 * It then posts either success or failure through a main-looper Handler. Adding a caller style
 * only needs another toDelivery adapter.
 */
package com.talvefen.sdk.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * The SDK's HTTP transport: each request runs on its own thread and its result is delivered on the
 * main thread. A 2xx status is a success; anything else, or no reply, a failure.
 */
public final class SimpleHttp {

    /**
     * The same 10-second limit applies to connecting and to each read.
     */
    private static final int TIMEOUT = 10000;

    private SimpleHttp() {
    }

    public static void get(int requestId, String url, FetchDataCallback callback) {
        send(requestId, "GET", url, null, null, null, toDelivery(requestId, callback));
    }

    public static void postJson(int requestId, String url, String json, FetchDataCallback callback) {
        // A null JSON string becomes a zero-length body, which is still POSTed with the JSON
        // content type.
        byte[] body = json == null ? new byte[0] : json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        send(requestId, "POST", url, "application/json; charset=utf-8", body, null, toDelivery(requestId, callback));
    }

    /**
     * POSTs the file's bytes as the body, with a content type guessed from its name.
     */
    public static void postFile(String url, File file, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        // With a null file the type falls back to application/octet-stream and the payload stays
        // null, so the POST carries no body.
        String type = file == null ? null : URLConnection.guessContentTypeFromName(file.getName());
        send(0, "POST", url, type == null ? "application/octet-stream" : type, null, file,
                toDelivery(listener, errorListener));
    }

    /**
     * Lets send serve both callback styles without knowing which one the caller used.
     */
    private interface Delivery {
        void success(int code, String body);

        void failure(Throwable error, String message);
    }

    private static Delivery toDelivery(final int requestId, final FetchDataCallback callback) {
        return new Delivery() {
            @Override
            public void success(int code, String body) {
                if (callback != null)
                    callback.OnFetchDataSuccess(requestId, code, body);
            }

            @Override
            public void failure(Throwable error, String message) {
                if (callback != null)
                    callback.OnFetchDataFailed(requestId, error, message);
            }
        };
    }

    private static Delivery toDelivery(final Response.Listener<String> listener,
                                       final Response.ErrorListener errorListener) {
        return new Delivery() {
            @Override
            public void success(int code, String body) {
                if (listener != null)
                    listener.onResponse(body);
            }

            @Override
            public void failure(Throwable error, String message) {
                // The failure message and cause are wrapped into one VolleyError.
                if (errorListener != null)
                    errorListener.onErrorResponse(new VolleyError(message, error));
            }
        };
    }

    private static void send(final int requestId, final String method, final String url, final String contentType,
                             final byte[] body, final File bodyFile, final Delivery delivery) {
        new Thread("talvefen-http-" + requestId) {
            @Override
            public void run() {
                int code = -1;
                String text = null;
                Throwable error = null;
                HttpURLConnection connection = null;
                try {
                    // The file is read on the worker thread inside the try, so a read error
                    // becomes an ordinary failure delivery.
                    byte[] payload = bodyFile != null ? readFile(bodyFile) : body;
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setRequestMethod(method);
                    if (payload != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        // Fixed-length streaming sends the Content-Length header and writes the
                        // body without buffering it all again.
                        connection.setFixedLengthStreamingMode(payload.length);
                        OutputStream out = connection.getOutputStream();
                        out.write(payload);
                        out.close();
                    }
                    code = connection.getResponseCode();
                    // getInputStream throws for status 400 and above, so the error stream is read
                    // there. That stream can be null, which yields an empty string.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    text = in == null ? "" : readAll(in);
                    // Any status outside 200 to 299 becomes a failure; for example, 404 with body
                    // "not found" is delivered as a failure whose message is "not found".
                    if (code < 200 || code >= 300) {
                        error = new IOException("HTTP " + code);
                    }
                } catch (Exception e) {
                    // When the connection fails before any status, code stays -1 and text stays
                    // null.
                    error = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Final copies are needed for the anonymous Runnable.
                final int finalCode = code;
                final String finalText = text;
                final Throwable finalError = error;
                // Posting to the main looper means every callback runs on the main thread,
                // whatever thread did the I/O.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError == null) {
                            delivery.success(finalCode, finalText);
                        } else {
                            // A non-empty body is preferred. Otherwise the exception's message is
                            // used, and a null message becomes the text "null".
                            String message = finalText != null && finalText.length() > 0
                                    ? finalText : String.valueOf(finalError.getMessage());
                            delivery.failure(finalError, message);
                        }
                    }
                });
            }
        }.start();
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
