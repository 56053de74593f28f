package com.ss.baselib.base.netConfig;

/**
 * Sends the user's feedback text to the feedback endpoint of the app's server (NetConfigService) and
 * reports whether the server took it: false when it refuses or can't be reached.
 */
public final class FeedbackManager {

    /** Told whether the feedback was sent. */
    public interface FeedbackListener {
        void onResult(boolean success);
    }

    private static final FeedbackManager INSTANCE = new FeedbackManager();

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public void feedback(String content, FeedbackListener listener) {
        NetConfigService.sendText(NetConfigService::feedback, content, sent -> {
            if (listener != null) {
                listener.onResult(sent);
            }
        });
    }
}
