// Stand-in for the maker's Bigo rewarded-ad tool (the Bigo SDK isn't here): never ready, so
// routing falls back to MAX; a show asked anyway ends at once in adClose(false, 0).
package lib.game.base.module.ad.mediation.tool.bigo;

import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;

public class BigoRewardTool {

    public BigoRewardTool(String adUnitId) {
    }

    public boolean isAdReady() {
        return false;
    }

    public boolean checkIsAdReadyNoLoad() {
        return false;
    }

    public void showAd(String entrance, RewardAdCloseListener listener) {
        if (listener != null) {
            listener.adClose(false, 0);
        }
    }
}
