package com.talvefen.sdk.interfaces;

public interface LoginCallback {

    /**
     * @param userId   the SDK user's id, when the cloud reports it (may be null)
     * @param userName the SDK user's name, when the cloud reports it (may be null)
     * @param token    the login token, also kept by Configuration
     */
    void onSuccess(String userId, String userName, String token);

    void onFail(String message);
}
