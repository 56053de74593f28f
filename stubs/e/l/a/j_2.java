/*
 * Stand-in for the shrunk status-bar helper (a library not available here), with the members the
 * app's chains call. A chain collects the settings and b1() applies them to the activity's window:
 * bar colours and alpha, dark status-bar icons, hidden bars, fitsSystemWindows, and a top margin
 * of the status-bar height on a title view.
 */
package e.l.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class j_2 {

    private final Activity activity;
    private b hideBar;
    private boolean darkStatusFont;
    private boolean fitsSystemWindows;
    private String navigationBarColor;
    private boolean darkNavigationIcon;
    private String statusBarColor;
    private float statusBarAlpha;
    private View titleView;

    private j_2(Activity activity) {
        this.activity = activity;
    }

    /** Starts a chain on the activity. */
    public static j_2 r3(Activity activity) {
        return new j_2(activity);
    }

    /** Height of the status bar in pixels. */
    public static int I0(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return activity.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Bars to hide. */
    public j_2 X0(b bars) {
        hideBar = bars;
        return this;
    }

    /** Dark status-bar icons. */
    public j_2 U2(boolean dark) {
        darkStatusFont = dark;
        return this;
    }

    /** Title view that gets a top margin of the status-bar height. */
    public j_2 e3(View view) {
        titleView = view;
        return this;
    }

    /** fitsSystemWindows of the content view. */
    public j_2 T(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Navigation-bar colour, "#RRGGBB" or "#AARRGGBB". */
    public j_2 y1(String color) {
        navigationBarColor = color;
        return this;
    }

    /** Dark navigation-bar icons. */
    public j_2 H1(boolean dark) {
        darkNavigationIcon = dark;
        return this;
    }

    /** Status-bar colour, "#RRGGBB" or "#AARRGGBB". */
    public j_2 R2(String color) {
        statusBarColor = color;
        return this;
    }

    /** Share of black mixed into the status-bar colour (0 keeps the colour). */
    public j_2 G2(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    /** Applies the chain to the window. */
    public void b1() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColor != null) {
            window.setStatusBarColor(blendBlack(Color.parseColor(statusBarColor), statusBarAlpha));
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(Color.parseColor(navigationBarColor));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkStatusFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (darkNavigationIcon) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        if (hideBar == b.FLAG_HIDE_NAVIGATION_BAR || hideBar == b.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (hideBar == b.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (titleView != null && titleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            lp.topMargin = I0(activity);
            titleView.setLayoutParams(lp);
        }
    }

    private static int blendBlack(int color, float alpha) {
        float keep = 1f - Math.max(0f, Math.min(1f, alpha));
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
