package com.talvefen.sdk.protocol;

/**
 * What UDPServerRead reads.
 */
public interface UDPReadCallback {

    /**
     * One datagram, decoded as UTF-8.
     */
    void onEnd(String message);

    void onError();
}
