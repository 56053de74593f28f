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

    private fun getCardItemData(): MutableList<CardBean> {
        val cardList = mutableListOf<CardBean>()
        val other1 = getOtherNum()
        cardList.add(CardBean(1, other1, 1))
        cardList.add(CardBean(1, other1, 1))
        var reward = getRandomRewardNum()
        if (reward == other1) {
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
        val cardItem3 = CardBean(
            2,
            100,
            multi
        )
        cardList.add(cardItem3)
        val rewardHigh = getMaxReward()
        val cardItem4 = CardBean(
            1,
            rewardHigh,
            1
        )
        cardList.add(cardItem4)
        // other2
        var other2 = getOtherNum()
        if (other2 == reward) {
            other2 = reward - 100
        }
        if (other2 == other1) {
            if (other2 <= 1100) {
                other2 += 1000
            } else {
                other2 -= 100
            }
        }
        cardList.add(CardBean(1, other2, 1))
        cardList.add(CardBean(1, other2, 1))
        LogUtil.i("card", "getCardItemData: 00 ------------ $reward  --- $multi ---- $other1  ---$other2")
        cardList.shuffle()
        return cardList
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getListData() {
        if (!this::cardAdapter.isInitialized) {
            cardAdapter = CardAdapter(context)
        }
        cardAdapter.cards = getCardItemData()
        cardAdapter.notifyDataSetChanged()
    }

    private fun getMaxReward(): Int {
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
        var multi = (1..198).random()
        multi %= 9
        multi += 2
        return multi
    }

    private fun getRandomRewardNum(): Int {
        var rewardNum = (1..99).random()
        rewardNum = rewardNum % 9 + 1
        rewardNum++
        val maxRewardNum = rewardNum * 100
        return maxRewardNum
    }

    public fun initView() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_scratch_card, this)
        recyclerView = rootView.findViewById(R.id.card_recycler)
        recyclerView.layoutManager = GridLayoutManager(rootView.context, 3)
        cardAdapter = CardAdapter(rootView.context)
        recyclerView.adapter = cardAdapter
        getListData()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshCards(){
        cardAdapter.cards = getCardItemData()
        cardAdapter.revealing = false
        cardAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearCards() {
        if (this::cardAdapter.isInitialized) {
            cardAdapter.startReveal()
        }
    }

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
