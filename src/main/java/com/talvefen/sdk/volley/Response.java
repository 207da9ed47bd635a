/*
 * Callback types for SimpleHttp.postFile: Listener receives the reply body, and ErrorListener
 * receives a VolleyError.
 */
package com.talvefen.sdk.volley;

/**
 * Listener types of a request.
 */
public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
