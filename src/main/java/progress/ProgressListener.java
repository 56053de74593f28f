package progress;

/**
 * Two-stage progress hook; onFinish gets the reward amount.
 */
public interface ProgressListener {
    void onStart();
    void onFinish(int reward);
}
