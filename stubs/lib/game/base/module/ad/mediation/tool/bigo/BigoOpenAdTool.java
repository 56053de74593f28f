// Stand-in for the maker's Bigo open-ad tool (the Bigo SDK isn't here): never ready. A load
// ends at once without an ad (reported to OpenAdManager, so the launch doesn't wait for it);
// a show asked anyway reports onFailed.
package lib.game.base.module.ad.mediation.tool.bigo;

import com.ss.baselib.base.ad.openad.OpenAdManager;

import lib.game.base.module.ad.mediation.tool.bigo.listener.BigoOpenAdListener;

public class BigoOpenAdTool {
    public static final String TAG = "bigo_open";

    public BigoOpenAdTool(String adUnitId) {
    }

    public boolean isAdReady() {
        return false;
    }

    public void loadOpenAd() {
        OpenAdManager.getInstance().hasLoadAdEnd(TAG, false);
    }

    public void showAd(String entrance, BigoOpenAdListener listener) {
        listener.onFailed();
    }
}
