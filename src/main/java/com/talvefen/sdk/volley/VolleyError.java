package com.talvefen.sdk.volley;

/**
 * A failed request: no reply, or a reply outside 2xx (the message then holds its body).
 */
public class VolleyError extends Exception {

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
