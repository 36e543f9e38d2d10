// Stands in for gcssloop's pager-layoutmanager 2.x PagerGridLayoutManager: a grid of rows x columns per page, pages stacked by orientation.
package com.gcssloop.widget

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PagerGridLayoutManager(private val rows: Int, private val columns: Int, private val orientation: Int) :
    RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    companion object {
        const val VERTICAL = 0
        const val HORIZONTAL = 1
    }

    private var offsetX = 0
    private var offsetY = 0

    val pageSize get() = rows * columns
    private val pageWidth get() = width - paddingLeft - paddingRight
    private val pageHeight get() = height - paddingTop - paddingBottom
    val pageCount get() = (itemCount + pageSize - 1) / pageSize
    /** The scroll distance from one page to the next. */
    val pageExtent get() = if (orientation == VERTICAL) pageHeight else pageWidth

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollVertically() = orientation == VERTICAL
    override fun canScrollHorizontally() = orientation == HORIZONTAL

    /** The offset at which the page holding [position] is shown. */
    fun pageOffset(position: Int): Int = (position / pageSize) * pageExtent

    fun currentOffset() = if (orientation == VERTICAL) offsetY else offsetX

    private fun maxOffset() = maxOf(0, pageCount - 1) * pageExtent

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        offsetX = minOf(offsetX, if (orientation == HORIZONTAL) maxOffset() else 0)
        offsetY = minOf(offsetY, if (orientation == VERTICAL) maxOffset() else 0)
        fill(recycler)
    }

    /** Lays out the items that cross the visible page area at the current offset. */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0 || pageWidth <= 0 || pageHeight <= 0) return
        val w = pageWidth / columns
        val h = pageHeight / rows
        for (i in 0 until itemCount) {
            val index = i % pageSize
            val page = i / pageSize
            val left = paddingLeft + (index % columns) * w + (if (orientation == HORIZONTAL) page * pageWidth else 0) - offsetX
            val top = paddingTop + (index / columns) * h + (if (orientation == VERTICAL) page * pageHeight else 0) - offsetY
            if (left >= width || top >= height || left + w <= 0 || top + h <= 0) continue
            val child = recycler.getViewForPosition(i)
            addView(child)
            child.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            layoutDecorated(child, left, top, left + w, top + h)
        }
    }

    private fun scrollBy(delta: Int, current: Int, recycler: RecyclerView.Recycler): Int {
        val consumed = maxOf(-current, minOf(delta, maxOffset() - current))
        if (orientation == VERTICAL) offsetY += consumed else offsetX += consumed
        fill(recycler)
        return consumed
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dy, offsetY, recycler)

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dx, offsetX, recycler)

    override fun scrollToPosition(position: Int) {
        if (orientation == VERTICAL) offsetY = minOf(pageOffset(position), maxOffset()) else offsetX = minOf(pageOffset(position), maxOffset())
        requestLayout()
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
        val sign = Integer.signum(pageOffset(targetPosition) - currentOffset()).toFloat()
        return if (orientation == VERTICAL) PointF(0f, sign) else PointF(sign, 0f)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State) = offsetY
    override fun computeVerticalScrollRange(state: RecyclerView.State) = if (orientation == VERTICAL) pageCount * pageHeight else pageHeight
    override fun computeVerticalScrollExtent(state: RecyclerView.State) = pageHeight
    override fun computeHorizontalScrollOffset(state: RecyclerView.State) = offsetX
    override fun computeHorizontalScrollRange(state: RecyclerView.State) = if (orientation == HORIZONTAL) pageCount * pageWidth else pageWidth
    override fun computeHorizontalScrollExtent(state: RecyclerView.State) = pageWidth
}
