/*
 * Holds one task row; status is overwritten by TaskAdapter on each bind.
 */
package task.reward

data class TaskBean(
    val tag: String,
    val resIcon: Int = -1,
    val titleId: Int,
    var progress: Int,
    val total: Int,
    var moneyRes: Int,
    val reward: Int,
    var status: Int
)
