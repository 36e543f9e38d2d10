/*
 * Shows message records in a swipe-capable RecyclerView. Each row is inflated from one layout, and
 * its holder looks up the three text views once. Binding then copies a record's title, content and
 * date into those views. Rows read the list directly by position and size, so the adapter must be
 * told whenever the list changes.
 */
package com.telrorio.fireeye.me.editMaterial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.telrorio.fireeye.R
import com.telrorio.models.message.MessageTwoLevelRecord

import io.reactivex.disposables.CompositeDisposable

class MessageTwoLevelAdapter (val context:Context,private val list:ArrayList<MessageTwoLevelRecord>): RecyclerSwipeAdapter<MessageTwoLevelAdapter.ViewHolder>() {


    private val subscriptions = CompositeDisposable()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageTwoLevelAdapter.ViewHolder {

        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.message_two_level_item, parent, false)

        return ViewHolder(view)
    }
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(list[position])
    }
    override fun getItemCount(): Int = list.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        subscriptions.clear()

    }
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return position
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

        private val tvTitle: TextView = view.findViewById(com.fejj.hyjj.R.id.tvTitle)
        private val tvContent: TextView = view.findViewById(R.id.tvContent)

        private val tvDate: TextView = view.findViewById(R.id.tvDate)


        fun bind(info: MessageTwoLevelRecord){
            // Holders are reused across rows, so the other branch must set VISIBLE again.
            // Otherwise a holder that once showed an empty title would keep its title hidden.
            if (info.title.isNullOrEmpty()){
                tvTitle.visibility = View.GONE
            }else{
                tvTitle.visibility =View.VISIBLE
                tvTitle.text = info.title
            }
            // Content and date are set on every bind, so each bind overwrites the text left by the
            // previous row.
            tvContent.text = info.content
            tvDate.text = info.date
        }



    }

}
