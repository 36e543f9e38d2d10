// Stand-in for Matisse-Kotlin 1.1's picker listeners (com.matisse.listener)
package com.matisse.listener

import android.net.Uri

interface OnSelectedListener {
    fun onSelected(uriList: List<Uri>, pathList: List<String>)
}

interface OnCheckedListener {
    fun onCheck(isChecked: Boolean)
}
