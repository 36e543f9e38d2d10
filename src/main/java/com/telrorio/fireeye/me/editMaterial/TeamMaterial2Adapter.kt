/*
 * Lists team members, with each item a quarter of the screen wide. onCreateViewHolder inflates
 * team_material_item, and onBindViewHolder hands the Member at that index to ViewHolder.bind. bind
 * sizes the item, loads the avatar, sets the nickname and position, and wires a click that posts a
 * TeamMaterialEvent of type Select with the index to the default EventBus.
 */
package com.telrorio.fireeye.me.editMaterial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.telrorio.basic.util.getScreentWidth
import com.telrorio.fireeye.R
import com.telrorio.models.team.Member

import io.reactivex.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus

import com.telrorio.fireeye.team.detail.material.TeamMaterialEvent
import com.telrorio.fireeye.team.detail.material.TeamMaterialEventType

class TeamMaterial2Adapter(val context: Context, private val list: ArrayList<Member>) : RecyclerSwipeAdapter<TeamMaterial2Adapter.ViewHolder>() {

    private var mContext: Context? = null

    private val subscriptions = CompositeDisposable()

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = context
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.team_material_item, parent, false)
        return TeamMaterial2Adapter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val info = list[position]
        // mContext has been assigned by onCreateViewHolder, which always runs for a holder before
        // it is bound.
        viewHolder.bind(mContext!!, position, info)
    }

    override fun getItemCount(): Int = list.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        subscriptions.clear()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rlytMain: RelativeLayout = view.findViewById(R.id.rlytMain)
        private val tvNick: TextView = view.findViewById(R.id.tvNick)
        private val tvReal: TextView = view.findViewById(R.id.tvReal)
        private val tvPosition: TextView = view.findViewById(R.id.tvPosition)
        private val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)

        fun bind(context: Context, position: Int, info: Member) {
            // Integer division truncates. A screen 1080 wide gives items 270 wide, and 1083 still
            // gives 270, so four items fit across one screen width.
            val width = getScreentWidth() / 4
            rlytMain.layoutParams.width = width

            // me_combined is shown while the avatar loads. This also clears the image left over
            // from the member this holder last showed.
            Glide.with(context).load(info.avatar).placeholder(R.mipmap.me_combined).into(ivAvatar) //加载头像
            tvNick.text = info.nickName //名字
            tvPosition.text = info.position //位置

            // The click captures the bind-time position. Receivers use it as an index into the
            // member list.
            rlytMain.setOnClickListener {
                EventBus.getDefault().post(TeamMaterialEvent(TeamMaterialEventType.Select, position))
            }
        }
    }
}
