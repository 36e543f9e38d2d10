/*
 * Shows a list of teams. onCreateViewHolder inflates team_main_item, and onBindViewHolder passes
 * the TeamShow at that index, together with the stored context, to ViewHolder.bind. bind loads the
 * logo through Glide, writes the name and four stats, and colours the stats by isTopThree. It also
 * sets a row click that posts a TeamMainEvent of type Select with the row index to the default
 * EventBus. getItemCount follows the size of the list passed in, so any changes to that list must
 * be followed by a notify call.
 */
package com.telrorio.fireeye.me.editMaterial

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.telrorio.fireeye.R
import com.telrorio.fireeye.game_events.ui.view.CustomTextView
import com.telrorio.viewmodels.team.TeamShow

import io.reactivex.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus

import com.telrorio.fireeye.team.TeamMainEvent
import com.telrorio.fireeye.team.TeamMainEventType

/**
 * @DESC 战队列表
 */
class TeamMainAdapter(val context: Context, private val list: ArrayList<TeamShow>) : RecyclerSwipeAdapter<TeamMainAdapter.ViewHolder>() {

    /**
     * Filled from the constructor's context in onCreateViewHolder. onBindViewHolder reads it with
     * !!.
     */
    private var mContext: Context? = null

    private val subscriptions = CompositeDisposable()

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = context
        // Inflates with the parent's context and attachToRoot false. The item gets layout params
        // from the RecyclerView, which adds the view itself.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.team_main_item, parent, false)
        return TeamMainAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val info = list[position]
        // mContext is set by now, because RecyclerView creates each holder through
        // onCreateViewHolder before binding it.
        viewHolder.bind(mContext!!, position, info)
    }

    override fun getItemCount(): Int = list.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        subscriptions.clear()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val llytMain: LinearLayout = view.findViewById(R.id.llytMain)
        private val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
        private val tvName: TextView = view.findViewById(R.id.tvName)
        private val tvWinRate: CustomTextView = view.findViewById(R.id.tvWinRate)
        private val tvKDA: CustomTextView = view.findViewById(R.id.tvKDA)
        private val tvAverageKill: CustomTextView = view.findViewById(R.id.tvAverageKill)
        private val tvAverageDeath: CustomTextView = view.findViewById(R.id.tvAverageDeath)

        @SuppressLint("SetTextI18n")
        fun bind(context: Context, position: Int, info: TeamShow) {
            Glide.with(context).load(info.logo).into(ivAvatar) //加载头像
            tvName.text = info.name //名字
            // The value is written as-is with a percent sign appended, so a winRate of 62 displays
            // as "62%".
            tvWinRate.text = "${info.winRate}%"
            tvKDA.text = "${info.kda}"
            tvAverageKill.text = "${info.killAverage}"
            tvAverageDeath.text = "${info.deathAverage}"

            // Each bind sets all four colours in both branches because holders are recycled.
            // Without the else branch, a row reused from a top-three team would keep the top
            // colour.
            if (info.isTopThree) {
                tvWinRate.setTextColor(ContextCompat.getColor(context, R.color.teamDetailTopColor))
                tvKDA.setTextColor(ContextCompat.getColor(context, R.color.teamDetailTopColor))
                tvAverageKill.setTextColor(ContextCompat.getColor(context, R.color.teamDetailTopColor))
                tvAverageDeath.setTextColor(ContextCompat.getColor(context, R.color.teamDetailTopColor))
            } else {
                tvWinRate.setTextColor(ContextCompat.getColor(context, R.color.teamDetailNormalColor))
                tvKDA.setTextColor(ContextCompat.getColor(context, R.color.teamDetailNormalColor))
                tvAverageKill.setTextColor(ContextCompat.getColor(context, R.color.teamDetailNormalColor))
                tvAverageDeath.setTextColor(ContextCompat.getColor(context, R.color.teamDetailNormalColor))
            }

            // The listener is replaced on every bind. It captures the position given to bind, so
            // the event carries the index the row had when it was last bound.
            llytMain.setOnClickListener {
                EventBus.getDefault().post(TeamMainEvent(TeamMainEventType.Select, position))
            }
        }
    }
}
