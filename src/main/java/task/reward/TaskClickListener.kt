package task.reward

interface TaskClickListener {
    /**
     * enabled is the adapter's clickEnabled at click time, passed through unchanged.
     */
    fun onTaskClick(enabled: Boolean, position: Int, taskBean: TaskBean)
}
