// Stand-in for the AppLovin MAX SDK (not served here): the view of a native ad, a plain
// coloured box, 120 dp high.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
    }
}
