package com.talvefen.sdk.interfaces;

public interface UploadImageCallback {

    /**
     * @param response the cloud's reply text
     */
    void onSuccess(String response);

    void onFail(String message);
}
