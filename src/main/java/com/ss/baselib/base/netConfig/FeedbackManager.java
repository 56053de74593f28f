package com.ss.baselib.base.netConfig;

/**
 * Sends the user's feedback text to the feedback endpoint. No endpoint is configured here, so
 * each send reports failure.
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
        if (listener != null) {
            // No endpoint to send to.
            listener.onResult(false);
        }
    }
}
