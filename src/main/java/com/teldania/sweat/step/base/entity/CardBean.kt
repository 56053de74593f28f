package com.teldania.sweat.step.base.entity

/**
 * One cell of the scratch card: cardType 0 is a winning value, 1 a decoy, 2 the multiplier
 * (multiple); rewardCount is the value shown.
 */
data class CardBean(val cardType: Int, val rewardCount: Int, val multiple: Int)
