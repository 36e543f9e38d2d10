/*
 * Shows a long toast with the message, and does nothing when the message is null.
 */
package com.telrorio.basic.util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun toast(context: Context, message: String?) {
        message?.let {
            val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
            toast.show()
        }
    }
}
