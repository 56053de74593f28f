/*
 * Drops repeated clicks on the same view within one second and forwards the rest to
 * onDebouncedClick. A click on a different view always passes and becomes the new reference. A
 * blocked click does not restart the window, so with taps 0.6 s apart, every second one passes, at
 * 0 s, 1.2 s and so on.
 */
package ui.click;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long CLICK_INTERVAL_MS = 1000;
    private long lastClickTime;
    private View lastClickView;

    /**
     * The one and only method we're interested in.
     *
     * @param view the view clicked
     */
    public abstract void onDebouncedClick(View view);

    private boolean isDoubleClick(View v) {
        if (lastClickView != v) {
            lastClickView = v;
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;

        // A negative delta, such as after the clock moves back, lets the click through.
        if (delta >= 0 && delta <= CLICK_INTERVAL_MS) {
            return true;
        }

        lastClickTime = now;
        return false;
    }

    @Override
    public void onClick(View view) {
        if (!isDoubleClick(view)) {
            onDebouncedClick(view);
        }
    }
}
