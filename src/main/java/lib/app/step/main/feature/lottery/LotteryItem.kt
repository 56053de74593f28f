package lib.app.step.main.feature.lottery

/**
 * One cell of the wheel: the money it gives and its weight when the target is drawn.
 */
data class LotteryItem(val reward: Int, val weight: Int)
