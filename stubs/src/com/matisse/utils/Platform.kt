// Stand-in for Matisse-Kotlin 1.1's platform helper (com.matisse.utils)
package com.matisse.utils

import android.content.Context

object Platform {
    fun getPackageName(context: Context?): String? = context?.packageName
}
