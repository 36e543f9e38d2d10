// Stand-in for AndroidSwipeLayout 1.2's SwipeLayout (com.daimajia.swipe): a row whose top (last) child slides left to uncover the views beneath it
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startX = 0f
    private var dragging = false

    fun getSurfaceView(): View = getChildAt(childCount - 1)

    /** How far the surface can slide: the width of the widest view beneath it. */
    private fun reach() = (0 until childCount - 1).maxOfOrNull { getChildAt(it).width }?.toFloat() ?: 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                startX = getSurfaceView().translationX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > slop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val surface = getSurfaceView()
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> onInterceptTouchEvent(ev)
            MotionEvent.ACTION_MOVE -> surface.translationX = (startX + ev.x - downX).coerceIn(-reach(), 0f)
            // Jumps straight to open or shut; the library's SwipeLayout slides there with an
            // animation through ViewDragHelper.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                surface.translationX = if (surface.translationX < -reach() / 2) -reach() else 0f
        }
        return true
    }
}
