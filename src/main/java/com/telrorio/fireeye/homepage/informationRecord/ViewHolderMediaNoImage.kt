/*
 * Binds one text-only record row: a circle-cropped avatar, the nickname in an asset font, the
 * date, the content text and the like state. Each tappable area posts an InformationRecordEvent
 * with the bound position to the default EventBus, so a subscriber elsewhere does the work. The
 * holder itself only updates the like icon and count on screen. Listeners are replaced on every
 * bind, so they always carry the latest position and info.
 */
package com.telrorio.fireeye.homepage.informationRecord

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fejj.hyjj.R
import com.test.expandtextview.ExpandTextView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.homepage.InformationRecordShow
import org.greenrobot.eventbus.EventBus

class ViewHolderMediaNoImage(context: Context, view: View) : RecyclerView.ViewHolder(view) {
    private val rlytMain: RelativeLayout = view.findViewById(R.id.rlytMain)
    private val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
    private val tvNickname: TextView = view.findViewById(R.id.tvNickname)
    private val tvDate: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvDate)

    private val tvContent: ExpandTextView = view.findViewById(com.telrorio.fireeye.R.id.tvContent)
    private val rlytShare: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytShare)
    private val rlytComment: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytComment)

    private val rlytPraise: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytPraise)
    private val ivPraise: ImageView = view.findViewById(com.telrorio.fireeye.R.id.ivPrasie)
    private val tvPraiseNum: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvPraiseNum)

    /**
     * Used for Glide, the font asset, the like animation and the login toast.
     */
    private var mContext: Context = context

    companion object {
        const val tag = "ViewHolderMediaNoImage"
    }

    fun bind(position: Int, info: InformationRecordShow) {
        // 头像
        val options = RequestOptions.circleCropTransform()
        // Glide shows the placeholder while the avatar loads.
        Glide.with(mContext).load(info.avatar).apply(options).placeholder(com.telrorio.fireeye.R.mipmap.me_combined)
            .into(ivAvatar)
        // 昵称
        val face = Typeface.createFromAsset(mContext.assets, "pf_medium_black.ttf")
        tvNickname.typeface = face
        tvNickname.text = info.author
        //分享时间
        tvDate.text = info.createtime
        //日志内容
        val sampleText = info.text.replace("\r\n", "")
        tvContent.setCurrentText(sampleText)

        if (info.isLike) {
            ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise_selected)
        } else {
            ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise)
        }
        // String concatenation turns the Int count into text.
        tvPraiseNum.text = "" + info.like
        //分享
        rlytShare.setOnClickListener {
            // The listener captures the position given to this bind call, and that position is the
            // index the event carries.
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Share, position))
        }
        // 查看文章
        rlytMain.setOnClickListener {
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.SelectContent, position))
        }
        // 进入评论界面
        rlytComment.setOnClickListener {
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Comment, position))
        }
        // 点赞
        rlytPraise.setOnClickListener {
            // The Like event is posted only for a logged-in user; otherwise only a toast appears
            // and the view stays as it is.
            if (ModelManager.shared.isLogin()) {
                EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Like, position))
                // The update is based on info as it was at bind time, and info itself is not
                // changed here; e.g. like = 5 and not liked shows the selected icon with the
                // animation and 6.
                if (!info.isLike) {
                    ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise_selected)
                    val animation = AnimationUtils.loadAnimation(mContext, com.telrorio.fireeye.R.anim.like)
                    ivPraise.startAnimation(animation)
                    tvPraiseNum.text = "" + (info.like + 1)
                } else {
                    ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise)
                    // Unliking shows the plain icon and one less, e.g. 5 becomes 4.
                    tvPraiseNum.text = "" + (info.like - 1)
                }
            } else {
                ToastUtil.toast(mContext, "请登录后再点赞.")
            }
        }
    }
}
