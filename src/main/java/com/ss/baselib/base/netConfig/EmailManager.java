package com.ss.baselib.base.netConfig;

/**
 * Sends the game's email text to the support endpoint of the app's server (NetConfigService) and
 * reports whether the server took it: false when it refuses or can't be reached.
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
        NetConfigService.sendText(NetConfigService::email, content, sent -> {
            if (listener != null) {
                listener.onResponse(sent);
            }
        });
    }
}
