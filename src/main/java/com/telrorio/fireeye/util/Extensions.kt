package com.telrorio.fireeye.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

fun Activity.hideKeyboard() {
    (currentFocus ?: window.decorView).hideKeyboard()
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/** Opens the soft keyboard for the focused view; safe to call from any thread (e.g. a JS bridge). */
fun showKeyboard(activity: Activity) {
    activity.runOnUiThread {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(activity.currentFocus ?: activity.window.decorView, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** Adds a child fragment to the container, hidden until [show] picks it. */
fun Fragment.add(containerId: Int, fragment: Fragment) {
    childFragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit()
}

/** Shows this child fragment and hides the other children. */
fun Fragment.show(fragment: Fragment) {
    val transaction = childFragmentManager.beginTransaction()
    childFragmentManager.fragments.filter { it !== fragment }.forEach { transaction.hide(it) }
    transaction.show(fragment).commit()
}

/** Empties the image memory cache now, and the image disk cache and the app's cache folders in the background. */
fun clearCache(context: Context) {
    val glide = Glide.get(context)
    glide.clearMemory()
    Thread {
        glide.clearDiskCache()
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.filter { it.name != DiskCache.Factory.DEFAULT_DISK_CACHE_DIR }?.forEach(File::deleteRecursively)
        }
    }.start()
}
