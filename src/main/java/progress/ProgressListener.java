package progress;

/**
 * Two-stage progress hook; onFinish gets a time value whose unit the caller sets.
 */
public interface ProgressListener {
    void onStart();
    void onFinish(int time);
}
