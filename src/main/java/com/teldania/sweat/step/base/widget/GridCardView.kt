/*
 * Shows a 3-column grid of nine scratch cards from a CardAdapter and works out the prize they
 * hide. initView inflates the grid and fills it. refreshCards deals new cards and clears the
 * reveal flag. clearCards starts the adapter's reveal. getReward reads the current cards back to
 * compute the payout.
 */
package com.teldania.sweat.step.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CardAdapter
import com.ss.baselib.base.util.LogUtil
import com.teldania.sweat.step.R
import com.teldania.sweat.step.base.entity.CardBean

class GridCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var recyclerView: RecyclerView

    private lateinit var cardAdapter: CardAdapter

    init {
        initView()
    }

    /**
     * This builds nine cards: two pairs of decoys, three matching reward cards with first argument
     * 0, one multiplier card with first argument 2, and one single max-reward card. The list is
     * then shuffled. The decoy values range from 100 to 9900 and the reward from 200 to 1000, all
     * in steps of 100.
     */
    private fun getCardItemData(): MutableList<CardBean> {
        val cardList = mutableListOf<CardBean>()
        val firstDecoy = getOtherNum()
        cardList.add(CardBean(1, firstDecoy, 1))
        cardList.add(CardBean(1, firstDecoy, 1))
        var reward = getRandomRewardNum()
        // A decoy equal to the reward is pushed off it. For example, with both at 1000 the reward
        // becomes 900, and with both at 300 it becomes 400.
        if (reward == firstDecoy) {
            if (reward == 1000) {
                reward -= 100
            } else {
                reward += 100
            }
        }
        cardList.add(CardBean(0, reward, 1))
        cardList.add(CardBean(0, reward, 1))
        cardList.add(CardBean(0, reward, 1))
        val multi = getRandomMulti()
        cardList.add(CardBean(2, 100, multi))
        cardList.add(CardBean(1, getMaxReward(), 1))
        var secondDecoy = getOtherNum()
        // The second decoy is moved off the reward first and then off the first decoy. For
        // example, if both decoys are 500, the second becomes 1500, while two decoys of 2000 give
        // 1900.
        if (secondDecoy == reward) {
            secondDecoy = reward - 100
        }
        if (secondDecoy == firstDecoy) {
            if (secondDecoy <= 1100) {
                secondDecoy += 1000
            } else {
                secondDecoy -= 100
            }
        }
        cardList.add(CardBean(1, secondDecoy, 1))
        cardList.add(CardBean(1, secondDecoy, 1))
        LogUtil.i("card", "getCardItemData: 00 ------------ $reward  --- $multi ---- $firstDecoy  ---$secondDecoy")
        cardList.shuffle()
        return cardList
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadCards() {
        if (!this::cardAdapter.isInitialized) {
            cardAdapter = CardAdapter(context)
        }
        cardAdapter.cards = getCardItemData()
        cardAdapter.notifyDataSetChanged()
    }

    private fun getMaxReward(): Int {
        // This gives 10000 to 20000 in steps of 100.
        var maxReward = (100..200).random()
        maxReward *= 100
        return maxReward

    }

    private fun getOtherNum(): Int {
        var otherNum = (1..99).random()
        otherNum *= 100
        return otherNum
    }

    private fun getRandomMulti(): Int {
        // The remainder of 1 to 198 divided by 9 is 0 to 8, so the multiplier is 2 to 10.
        var multi = (1..198).random()
        multi %= 9
        multi += 2
        return multi
    }

    private fun getRandomRewardNum(): Int {
        // This gives 1 to 9, then 2 to 10 after the increment, so the result is 200 to 1000.
        var rewardNum = (1..99).random()
        rewardNum = rewardNum % 9 + 1
        rewardNum++
        return rewardNum * 100
    }

    public fun initView() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_scratch_card, this)
        recyclerView = rootView.findViewById(R.id.card_recycler)
        recyclerView.layoutManager = GridLayoutManager(rootView.context, 3)
        cardAdapter = CardAdapter(rootView.context)
        recyclerView.adapter = cardAdapter
        loadCards()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshCards(){
        cardAdapter.cards = getCardItemData()
        // Clearing this flag lets the freshly dealt cards show as unscratched.
        cardAdapter.revealing = false
        cardAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearCards() {
        if (this::cardAdapter.isInitialized) {
            cardAdapter.startReveal()
        }
    }

    /**
     * The result is the reward count times the multiplier. For example, 500 × 4 gives 2000. The
     * result is 0 if either kind of card is absent, and when several type-0 cards exist, the last
     * one's count is used.
     */
    fun getReward(): Int {
        var reward = 0
        var multi = 0

        cardAdapter.cards.forEach { card ->
            if (card.cardType == 2) {
                multi = card.multiple

            } else if (card.cardType == 0) {
                reward = card.rewardCount
            }
        }
        LogUtil.i("TAG", "getReward: --------- reward = $reward")
        return reward * multi

    }

}
