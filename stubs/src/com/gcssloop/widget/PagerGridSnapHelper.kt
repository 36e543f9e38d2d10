// Stands in for gcssloop's pager-layoutmanager 2.x PagerGridSnapHelper: a fling or a drag settles on a whole page.
package com.gcssloop.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class PagerGridSnapHelper : SnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val lm = layoutManager as PagerGridLayoutManager
        val distance = lm.pageOffset(lm.getPosition(targetView)) - lm.currentOffset()
        return if (lm.canScrollVertically()) intArrayOf(0, distance) else intArrayOf(distance, 0)
    }

    /** The first item of the page nearest to the current offset. */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val lm = layoutManager as PagerGridLayoutManager
        var best: View? = null
        for (i in 0 until lm.childCount) {
            val child = lm.getChildAt(i)!!
            val distance = Math.abs(lm.pageOffset(lm.getPosition(child)) - lm.currentOffset())
            if (best == null || distance < Math.abs(lm.pageOffset(lm.getPosition(best)) - lm.currentOffset())) best = child
        }
        return best
    }

    /** A fling moves one page on from the page shown first, in the fling's direction. */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val lm = layoutManager as PagerGridLayoutManager
        if (lm.itemCount == 0 || lm.pageExtent <= 0) return RecyclerView.NO_POSITION
        val velocity = if (lm.canScrollVertically()) velocityY else velocityX
        val page = lm.currentOffset() / lm.pageExtent + (if (velocity > 0) 1 else 0)
        return minOf(page, lm.pageCount - 1) * lm.pageSize
    }
}
