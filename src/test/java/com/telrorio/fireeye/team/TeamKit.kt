package com.telrorio.fireeye.team

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The bound rows of a list, in order. */
fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }.sortedBy { getChildAdapterPosition(it) }

fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

fun View.text(id: Int): String = find<TextView>(id).text.toString()
