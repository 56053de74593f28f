package task.reward

interface TaskClickListener {
    /**
     * isToday is the adapter's isToday at click time, passed through unchanged.
     */
    fun onTaskClick(isToday: Boolean, position: Int, taskBean: TaskBean)
}
