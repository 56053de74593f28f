// Stand-in for the maker's Bigo interstitial tool (the Bigo SDK isn't here): never ready, so
// routing falls back to MAX; a show asked anyway ends at once in adClose(false).
package lib.game.base.module.ad.mediation.tool.bigo;

import com.ss.baselib.base.ad.common.adListener.AdCloseListener;

public class BigoInterTool {

    public BigoInterTool(String adUnitId) {
    }

    public boolean isAdReady() {
        return false;
    }

    public void showAd(String entrance, AdCloseListener listener) {
        if (listener != null) {
            listener.adClose(false);
        }
    }
}
