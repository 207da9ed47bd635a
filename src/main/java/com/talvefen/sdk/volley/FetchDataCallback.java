package com.talvefen.sdk.volley;

/**
 * Result of a request to the SDK cloud, delivered on the main thread.
 */
public interface FetchDataCallback {

    /**
     * A 2xx reply.
     *
     * @param data the reply body
     */
    void OnFetchDataSuccess(int requestId, int responseCode, String data);

    /**
     * No reply, or a reply outside 2xx.
     *
     * @param message the reply body when there is one, otherwise the error's message
     */
    void OnFetchDataFailed(int requestId, Throwable error, String message);
}
