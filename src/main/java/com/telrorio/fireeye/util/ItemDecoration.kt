/*
 * getItemOffsets reserves the gap and onDraw fills it before the rows are drawn; both use the same
 * position rule.
 */
package com.telrorio.fireeye.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A divider [height] px high below each row but the last. */
class ItemDecoration(private val height: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get the gap and 4 gets none; a removed row's -1 falls
        // outside the range.
        outRect.set(0, 0, 0, if (position in 0 until state.itemCount - 1) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= state.itemCount - 1) continue
            // The bar starts at the child's layout bottom, so it ignores any translation of the
            // row, and it spans the width inside the list's padding.
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
