/*
 * Gives every RecyclerView item the same interval inset on all four sides, so neighbouring items
 * end up two intervals apart and edge items sit one interval from the border.
 */
package app.sound.guide.grid

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val context: Context,
    private val interval: Int,
    private val margin: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.set(interval, interval, interval, interval)
    }
}
