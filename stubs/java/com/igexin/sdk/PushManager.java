/*
 * Stand-in for the push service's client, com.igexin.sdk.PushManager: the push SDK is served by no
 * public registry and its service can't be reached here. This plain stand-in keeps the calls the app
 * makes and talks to no network: initialize(Context) starts nothing but remembers the application,
 * and sendFeedbackMessage(...) takes the receipt of a pass-through message and reports it sent.
 * Pushes reach the app as the broadcast its manifest registers PushDemoReceiver for.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push service for this app: here, only remembers the application. */
    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sends the receipt of the pass-through message messageid of task taskid; true when sent. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return this.context != null && taskid != null && messageid != null;
    }
}
