/*
 * Stand-in for the GeTui (个推) push SDK's com.igexin.sdk.PushManager. The client SDK is served by
 * no public registry (only the vendor's own repository), and its push service could not be reached
 * here anyway. This plain stand-in keeps the calls the app makes, records what it was given and
 * talks to no network: initialize(Context) remembers the application context, and
 * sendFeedbackMessage(...) records a receipt for a pass-through message and reports it accepted.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {

    /** The range of action ids the push SDK accepts for a third-party receipt. */
    public static final int MIN_FEEDBACK_ACTION = 90001;
    public static final int MAX_FEEDBACK_ACTION = 90999;

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private final List<Feedback> feedback = new ArrayList<Feedback>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push service for this app: here, only remembers the application context. */
    public synchronized void initialize(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }

    /**
     * Reports that the pass-through message {@code messageid} of push task {@code taskid} was
     * handled with action {@code actionid}. Accepted (recorded, true) when both ids are given and
     * the action id lies in 90001..90999; anything else is refused (false) and not recorded.
     */
    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid,
                                                    int actionid) {
        if (context == null || taskid == null || taskid.length() == 0
                || messageid == null || messageid.length() == 0
                || actionid < MIN_FEEDBACK_ACTION || actionid > MAX_FEEDBACK_ACTION) {
            return false;
        }
        feedback.add(new Feedback(taskid, messageid, actionid, System.currentTimeMillis()));
        return true;
    }

    /** The receipts accepted so far, oldest first. */
    public synchronized List<Feedback> getFeedbackMessages() {
        return Collections.unmodifiableList(new ArrayList<Feedback>(feedback));
    }

    /** One accepted receipt. */
    public static final class Feedback {
        public final String taskId;
        public final String messageId;
        public final int actionId;
        public final long time;

        Feedback(String taskId, String messageId, int actionId, long time) {
            this.taskId = taskId;
            this.messageId = messageId;
            this.actionId = actionId;
            this.time = time;
        }

        @Override
        public String toString() {
            return "Feedback{taskId=" + taskId + ", messageId=" + messageId + ", actionId=" + actionId + "}";
        }
    }
}
