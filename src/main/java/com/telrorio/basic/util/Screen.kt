/*
 * Reads the screen width in pixels from the system Resources' display metrics.
 */
package com.telrorio.basic.util

import android.content.res.Resources

/** Screen width in px. */
val screentWidth: Int
    @JvmName("screentWidthValue") get() = getScreentWidth()

fun getScreentWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
