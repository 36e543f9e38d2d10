/*
 * Sets the typeface on both the drawing paint and the measuring paint, so laid-out widths match
 * what is drawn.
 */
package com.telrorio.fireeye.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/** Draws its range in the given typeface. */
class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) = apply(ds)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        val old = paint.typeface?.style ?: 0
        // Style bits that the old typeface had and the new one lacks are faked: regular replacing
        // bold gives fake bold, while bold replacing bold gives none.
        val fake = old and newType.style.inv()
        if (fake and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (fake and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = newType
    }
}
