package com.talvefen.sdk.connect;

import android.os.AsyncTask;

/**
 * Base of every configuration task. Runs with (deviceSSID, apSSID, apPassword, apNetworkId) and
 * reports to its ConfigDeviceCallback.
 */
public abstract class TalvefenConfigDeviceTask extends AsyncTask<String, String, Void> {

    /**
     * Stops the task: cancels it, closes its sockets and releases its waiting worker.
     */
    public abstract void finish();
}
