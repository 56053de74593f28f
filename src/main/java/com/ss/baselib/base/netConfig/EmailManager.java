package com.ss.baselib.base.netConfig;

/**
 * Sends the game's email text to the support endpoint. No endpoint is configured here, so each
 * send reports failure.
 */
public final class EmailManager {

    /** Told whether the email was sent. */
    public interface EmailResponseListener {
        void onResponse(boolean success);
    }

    private static final EmailManager INSTANCE = new EmailManager();

    private EmailManager() {
    }

    public static EmailManager getInstance() {
        return INSTANCE;
    }

    public void email(String content, EmailResponseListener listener) {
        if (listener != null) {
            // No endpoint to send to.
            listener.onResponse(false);
        }
    }
}
