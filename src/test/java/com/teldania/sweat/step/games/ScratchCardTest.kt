package com.teldania.sweat.step.games

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import analytics.StepEvent
import app.card.CardAdapter
import lib.sdk.core.support.ads.AdUtil
import app.card.CardManager
import app.card.WebpGifPlayer
import app.databinding.GridCardBindingBase
import app.minigame.bubble.MoneyUtils
import app.sound.guide.grid.BaseListAdapter
import app.ui.util.PreferenceStore
import com.ss.baselib.base.util.AppUtils
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.scratchCard.dailog.CardMultiRewardDialog
import com.teldania.sweat.step.base.scratchCard.dailog.CdDialog
import progress.ProgressListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

    /** Runs the main looper, giving Glide's threads real time, until done() or 5 s of looper time. */
    private fun runUntil(done: () -> Boolean) {
        repeat(250) {
            if (done()) return
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun aScratchedCardPaysTheWinTimesTheMultiplierOnceWhenTheAnimationEnds() {
        val grid = DataBindingUtil.inflate<GridCardBindingBase>(
            LayoutInflater.from(activity), R.layout.layout_scratch_card, null, false
        ).cardRewardView
        val cards = (grid.recyclerView.adapter as CardAdapter).cards
        val wins = cards.filter { it.cardType == 0 }
        assertEquals(3, wins.size)
        assertEquals(1, wins.map { it.rewardCount }.toSet().size)
        val reward = grid.getReward()
        assertEquals(wins[0].rewardCount * cards.single { it.cardType == 2 }.multiple, reward)

        // What ScratchActivity does when the reward animation ends: a card is used, the reward paid.
        val money = MoneyUtils.getTotalCount()
        val image = ImageView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(image, FrameLayout.LayoutParams(100, 100)) })
        var ends = 0
        WebpGifPlayer.getInstance().startAnimSafe(activity, image, R.drawable.anim_reward_money, R.drawable.anim_reward_money, 33) {
            ends++
            CardManager.getInstance().useCard()
            MoneyUtils.addMoney(reward)
        }
        assertEquals(money, MoneyUtils.getTotalCount())
        runUntil { ends > 0 }
        runUntil { false }
        assertEquals(1, ends)
        assertEquals(money + reward, MoneyUtils.getTotalCount())
        assertEquals(CardManager.maxCards - 1, CardManager.getInstance().cardCount)
    }

    private val events = ArrayList<Int>()

    @Subscribe
    fun onStepEvent(event: StepEvent) {
        events.add(event.type)
    }

    @Test
    fun aDaysCardsRunOutIntoTheCooldownWhoseAdRefillsThem() {
        val cards = CardManager.getInstance()
        repeat(CardManager.maxCards) { cards.useCard() }
        assertEquals(0, cards.cardCount)
        assertEquals(CardManager.maxCards, cards.showCountToday)

        // ScratchActivity opens the cooldown screen; its Get plays a rewarded ad, whose reward
        // posts the refill event.
        AdUtil.initAdSdk(activity)
        val cd = CdDialog(activity)
        cd.show()
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().register(this)
        try {
            Thread.sleep(510) // past MoneyUtils' click debounce
            cd.findViewById<View>(R.id.btn_get).performClick()
            runUntil { events.isNotEmpty() }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals(listOf(5), events)
        // ScratchActivity's answer to the event: the cards are refilled.
        cards.resetCardCount()
        assertEquals(CardManager.claimRewardCards, cards.cardCount)
    }

    @Test
    fun theMoreRewardOfferPaysFiveTimesTheRewardAfterTheAd() {
        AdUtil.initAdSdk(activity)
        val reported = ArrayList<String>()
        val offer = CardMultiRewardDialog(activity, 300, object : ProgressListener {
            override fun onStart() { reported.add("start") }
            override fun onFinish(time: Int) { reported.add("finish $time") }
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
        assertEquals(1, cards.incrementCardClaim1Count())
        assertEquals(2, cards.incrementCardClaim1Count())
    }

    @Test
    fun removingTheLastPositionOfAListAdapterIsIgnored() {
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
    }
}
