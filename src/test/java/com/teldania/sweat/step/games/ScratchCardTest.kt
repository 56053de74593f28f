package com.teldania.sweat.step.games

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import lib.sdk.core.support.ads.AdUtil
import app.card.CardManager
import app.sound.guide.grid.BaseListAdapter
import app.ui.util.PreferenceStore
import com.ss.baselib.base.util.AppUtils
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.scratchCard.dailog.CardMultiRewardDialog
import progress.ProgressListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScratchCardTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * UnityTool drops an ad asked for within 500 ms (SystemClock, which restarts with each test) of
     * the last one: each test here starts and ends with no last ask.
     */
    @Before
    @After
    fun forgetLastAdAsk() = AppUtils::class.java.getDeclaredField("lastClickTime").run {
        isAccessible = true
        setLong(null, 0L)
    }

    /** Runs the main looper until done() or 5 s of its time. */
    private fun runUntil(done: () -> Boolean) {
        repeat(250) {
            if (done()) return
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun theMoreRewardOfferPaysFiveTimesTheRewardAfterTheAd() {
        AdUtil.initAdSdk(activity)
        val reported = ArrayList<String>()
        val offer = CardMultiRewardDialog(activity, 300, object : ProgressListener {
            override fun onStart() { reported.add("start") }
            override fun onFinish(reward: Int) { reported.add("finish $reward") }
        })
        offer.show()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(510) // past MoneyUtils' click debounce
        offer.findViewById<View>(R.id.btn_claim_multi).performClick()
        runUntil { reported.isNotEmpty() }
        assertEquals(listOf("start", "finish 1500"), reported)
        assertFalse(offer.isShowing)
    }

    @Test
    fun cardsComeBackTheNextDay() {
        val cards = CardManager.getInstance()
        repeat(CardManager.maxCards) { cards.useCard() }
        cards.saveCdEndTime()

        // The next day: a full set of cards, and the cooldown read back as the long it is.
        PreferenceStore.getInstance().putLong(CardManager.appNewestDateKey, System.currentTimeMillis() - 86_400_000L)
        assertEquals(CardManager.maxCards, cards.cardCount)
        assertEquals(0L, cards.cdTimeToday)
        assertEquals(0, cards.showCountToday)
    }

    @Test
    fun claimCounterCountsClaimsNotShows() {
        val cards = CardManager.getInstance()
        repeat(3) { cards.incrementShowCount() }
        assertEquals(1, cards.incrementCardClaimCount())
        assertEquals(2, cards.incrementCardClaimCount())
    }

    @Test
    fun aListAdapterRemovesOnlyThePositionsAskedFor() {
        val adapter = object : BaseListAdapter<String>() {
            override fun getItemIdAt(position: Int) = position.toLong()
            override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun createItemViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(View(container.context)) {}
        }
        adapter.setItems(mutableListOf("a", "b"))
        adapter.removeItemAt(2)
        adapter.removeItemAt(1)
        assertEquals(listOf("a"), adapter.getItems())
        // An equal item outside the range stays.
        adapter.setItems(mutableListOf("a", "b", "a"))
        adapter.removeRange(0, 1)
        assertEquals(listOf("b", "a"), adapter.getItems())
    }
}
