// Stand-in for AndroidSwipeLayout 1.2's RecyclerSwipeAdapter (com.daimajia.swipe.adapters): a RecyclerView adapter whose rows are SwipeLayouts
package com.daimajia.swipe.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerSwipeAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract fun getSwipeLayoutResourceId(position: Int): Int
}
