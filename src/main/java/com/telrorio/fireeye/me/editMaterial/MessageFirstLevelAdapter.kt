/*
 * Shows first-level message records as swipeable rows and reports taps through EventBus.
 * onBindViewHolder fills each row via ViewHolder.bind, then subscribes to the delete button and to
 * the swipe layout's surface view. These post a Delete or Select MessageRecordEvent carrying the
 * row's position. Each click subscription is held both in the shared CompositeDisposable and in
 * its holder's clicks list, so a rebind can dispose the old pair. Detaching from the RecyclerView
 * clears them all, and onCreateViewHolder must run before any bind because it sets the context
 * that bind needs.
 */
package com.telrorio.fireeye.me.editMaterial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.telrorio.fireeye.R
import com.telrorio.models.message.MessageFirstLevelRecord
import com.telrorio.fireeye.me.Message.MessageRecordEvent
import com.telrorio.fireeye.me.Message.MessageRecordEventType

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import org.greenrobot.eventbus.EventBus

class MessageFirstLevelAdapter(val context: Context, private val list: ArrayList<MessageFirstLevelRecord>)
    : RecyclerSwipeAdapter<MessageFirstLevelAdapter.ViewHolder>() {

    private val subscriptions: CompositeDisposable = CompositeDisposable()
    /**
     * Null until onCreateViewHolder sets it, and onBindViewHolder throws a NullPointerException if
     * it is still null.
     */
    private var mContext: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = context
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.message_first_level_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val messageFirstLevelRecord: MessageFirstLevelRecord = list[position]
        viewHolder.bind(mContext ?: throw NullPointerException(), messageFirstLevelRecord)
        val item: View = viewHolder.itemView
        // The holder's clicks from its last bind are disposed first, so they do not pile up.
        viewHolder.clicks.forEach { subscriptions.remove(it) }
        viewHolder.clicks.clear()
        RxView.clicks(item.findViewById<Button>(R.id.btnDelete))
                .subscribe {
                    // The event carries the position this row had when it was last bound.
                    val event = MessageRecordEvent(MessageRecordEventType.Delete, position)
                    EventBus.getDefault().post(event)
                }
                .addTo(subscriptions).also { viewHolder.clicks.add(it) }
        val swipeLayout = item.findViewById<SwipeLayout>(R.id.swipeLayout)
        RxView.clicks(swipeLayout.getSurfaceView())
                .subscribe{
                    val event = MessageRecordEvent(MessageRecordEventType.Select, position)
                    EventBus.getDefault().post(event)
                }.addTo(subscriptions).also { viewHolder.clicks.add(it) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        subscriptions.clear()
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return position
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Disposables of this holder's current click subscriptions, emptied and refilled on each
         * bind.
         */
        val clicks = ArrayList<Disposable>()
        private val ivAvatar: ImageView = view.findViewById(com.fejj.hyjj.R.id.ivAvatar)
        private val tvTitle: TextView = view.findViewById(com.fejj.hyjj.R.id.tvTitle)
        private val tvContent: TextView = view.findViewById(R.id.tvContent)
        private val flytOfficial: FrameLayout = view.findViewById(R.id.flytOfficial)
        private val tvTime: TextView = view.findViewById(R.id.tvTime)
        private val tvNotReadNum: TextView = view.findViewById(R.id.tvNotReadNum)
        private val flytUnRead: FrameLayout = view.findViewById(R.id.flytUnRead)

        fun bind(context: Context, info: MessageFirstLevelRecord) {
            val avatar = R.mipmap.ic_launcher_round
            ivAvatar.setImageResource(avatar)
            // A null title adds nothing, so the author alone is shown. Text longer than 10
            // characters is cut: a 14-character title shows its first 10 characters followed by
            // "...".
            val title = info.author + (info.title ?: "")
            if (title.length > 10) {
                tvTitle.text = title.substring(0, 10) + "..."
            } else {
                tvTitle.text = title
            }
            tvContent.text = info.content
            tvTime.text = info.time
            // INVISIBLE hides the badge but keeps its space in the layout, and the count text is
            // set only when the badge is shown.
            if (info.notReadCount == 0) {
                flytUnRead.visibility = View.INVISIBLE
            } else {
                flytUnRead.visibility = View.VISIBLE
                tvNotReadNum.text = info.notReadCount.toString() + ""
            }
        }
    }
}
