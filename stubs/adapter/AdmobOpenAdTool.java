// Stand-in for the maker's AdMob open-ad tool (the AdMob SDK isn't here): never ready. A load
// ends at once without an ad and a show fails, both reported to OpenAdManager under
// "admob_open"; with no load pending it never holds up the launch.
package adapter;

import android.content.Context;

import com.ss.baselib.base.ad.openad.OpenAdManager;

public class AdmobOpenAdTool {
    public static final String TAG = "admob_open";

    public AdmobOpenAdTool(String adUnitId) {
    }

    public void loadOpenAd(Context context) {
        OpenAdManager.getInstance().hasLoadAdEnd(TAG, false);
    }

    public boolean isLoadFinished() {
        return true;
    }

    public void showOpenAd(String entrance) {
        OpenAdManager.getInstance().onShowOpenAdResult(TAG, false);
    }
}
