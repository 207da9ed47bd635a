package com.talvefen.sdk.interfaces;

/**
 * Result of a third-party (QQ) sign-in.
 */
public interface Login3PCallback {

    /**
     * The sign-in was cancelled or failed.
     */
    void onFail(String message);
}
