/*
 * A lifecycle observer that acts only on stop and destroy. On stop it pauses the background music
 * and reports the money state; on destroy it releases the music player that MainLifecycleHelper
 * initialises in its own onCreate.
 */
package com.teldania.sweat.step

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.cashout.ui.CashOutPreferences
import app.cashout.ui.MoneyFormatter
import app.common.lib.core.analytics.Analytics
import app.minigame.bubble.MoneyUtils
import app.sound.BgmHelper
import com.ss.baselib.base.util.LogUtil

class AppLifecycleHelper : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        BgmHelper.getInstance().pause()
        // The coin count and the compact-formatted bonus balance are logged, then sent as the two
        // string values of the user_account analytics event, balance first and count second.
        val totalCount = MoneyUtils.getTotalCount()
        val bonusBalanceDec = CashOutPreferences.instance.getBonus()
        val bonusBalance: String = MoneyFormatter.formatCompactFixed(bonusBalanceDec)
        LogUtil.i("TAG", "onStop: --------------- $totalCount ---- coin = $bonusBalance")
        Analytics.reportEvent(
            "user_account", null, bonusBalance, totalCount.toString())

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        BgmHelper.getInstance().release()
    }

}
