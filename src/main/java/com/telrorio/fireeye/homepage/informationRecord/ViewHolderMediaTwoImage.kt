/*
 * Fills one row of a feed list for a record that carries two pictures: avatar, author, date,
 * expandable text, two side-by-side images and a like counter. The constructor looks up every
 * child view once, and bind is then called for each position to fill them from an
 * InformationRecordShow. Pictures load through Glide, and GIF entries show an overlay frame.
 * Share, row, comment and like taps are not handled here; each one posts an InformationRecordEvent
 * with the bound position to the default EventBus, where a subscriber acts on it.
 */
package com.telrorio.fireeye.homepage.informationRecord

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fejj.hyjj.R
import com.test.expandtextview.ExpandTextView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.basic.util.isWifiConnected
import com.telrorio.basic.util.screentWidth
import com.telrorio.fireeye.util.MyNotWiftGifListener
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.homepage.InformationRecordShow

import org.greenrobot.eventbus.EventBus

class ViewHolderMediaTwoImage(context: Context, view: View) : RecyclerView.ViewHolder(view) {

    private val rlytMain: RelativeLayout = view.findViewById(R.id.rlytMain)
    private val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
    private val tvNickname: TextView = view.findViewById(R.id.tvNickname)
    /**
     * The views above resolve their ids through the imported R class, while this one and those
     * below use the com.telrorio.fireeye R class.
     */
    private val tvDate: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvDate)
    private val tvContent: ExpandTextView = view.findViewById(com.telrorio.fireeye.R.id.tvContent)

    private val ivContentOne: ImageView = view.findViewById(com.telrorio.fireeye.R.id.ivContentOne)
    private val ivContentTwo: ImageView = view.findViewById(com.telrorio.fireeye.R.id.ivContentTwo)

    private val rlytShare: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytShare)
    private val rlytComment: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytComment)
    private val rlytPraise: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytPraise)
    private val ivPraise: ImageView = view.findViewById(com.telrorio.fireeye.R.id.ivPrasie)
    private val tvPraiseNum: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvPraiseNum)

    private val llytImage: LinearLayout = view.findViewById(com.telrorio.fireeye.R.id.llytImage)
    /**
     * These frames are shown only when the matching image is a GIF and hidden otherwise.
     */
    private val flytGif1: FrameLayout = view.findViewById(com.telrorio.fireeye.R.id.flytGif1)
    private val flytGif2: FrameLayout = view.findViewById(com.telrorio.fireeye.R.id.flytGif2)


    companion object {
        const val tag = "ViewHolderMediaTwoImage"
    }

    private var mContext: Context

    init {
        mContext = context
    }

    /**
     * Every listener is set again on each call, so a recycled holder reports the position it was
     * last bound to, not an earlier one.
     */
    fun bind(position: Int, info: InformationRecordShow) {
        // 加载头像
        val options = RequestOptions.circleCropTransform()
        Glide.with(mContext).load(info.avatar).apply(options)
            .placeholder(com.telrorio.fireeye.R.mipmap.me_combined).into(ivAvatar)

        // 设置字体
        var fontType = Typeface.createFromAsset(mContext.assets, "pf_medium_black.ttf") // 字体
        tvNickname.setTypeface(fontType);

        tvNickname.text = info.author
        tvDate.text = info.createtime
        // Only CRLF pairs are removed, so a lone \n in the text still breaks the line.
        var content = info.text.replace("\r\n", "")
        tvContent.setCurrentText(content)

        val layoutParams = llytImage.layoutParams
        // The width is the raw screentWidth value minus 48, with no unit conversion here, and the
        // height is half of that, so each of the two images is about square. For example, 1080
        // gives a 1032 by 516 strip.
        layoutParams.width = screentWidth - 48
        layoutParams.height = (screentWidth - 48) / 2
        llytImage.layoutParams = layoutParams

        val imageOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(5)) // 轮廓
        // isGifs and imgUrl must both be non-null and hold at least two entries; a null fails at
        // !! and a shorter list throws on index 1.
        if (info.isGifs!![0]) {
            flytGif1.visibility = View.VISIBLE

            // On Wi-Fi the GIF loads plainly. Otherwise, a MyNotWiftGifListener bound to the same
            // ImageView is attached to the request.
            if (isWifiConnected(mContext)) {
                Glide.with(mContext).load(info.imgUrl!![0]).apply(imageOptions)
                    .placeholder(com.telrorio.fireeye.R.mipmap.ph_three_big)
                    .into(ivContentOne)
            } else {
                Glide.with(mContext).load(info.imgUrl!![0]).apply(imageOptions)
                    .placeholder(com.telrorio.fireeye.R.mipmap.ph_three_big)
                    .listener(MyNotWiftGifListener(ivContentOne))
                    .into(ivContentOne)
            }
        } else {
            // The overlay is hidden here because a recycled holder may still show it from an
            // earlier GIF row.
            flytGif1.visibility = View.INVISIBLE

            // first() reads the same entry as index 0 in the branch above.
            Glide.with(mContext).load(info.imgUrl!!.first()).apply(imageOptions)
                .placeholder(com.telrorio.fireeye.R.mipmap.ph_three_big)
                .into(ivContentOne)
        }

        if (info.isGifs!![1]) {
            flytGif2.visibility = View.VISIBLE

            if (isWifiConnected(mContext)) {
                Glide.with(mContext).load(info.imgUrl!![1]).apply(imageOptions)
                    .placeholder(com.telrorio.fireeye.R.mipmap.ph_three_big)
                    .into(ivContentTwo)
            } else {
                Glide.with(mContext).load(info.imgUrl!![1]).apply(imageOptions)
                    .placeholder(com.telrorio.fireeye.R.mipmap.ph_three_big)
                    .listener(MyNotWiftGifListener(ivContentTwo))
                    .into(ivContentTwo)
            }
        } else {
            flytGif2.visibility = View.INVISIBLE
            Glide.with(mContext).load(info.imgUrl!![1]).apply(imageOptions)
                .placeholder(com.telrorio.fireeye.R.mipmap.ph_three_big)
                .into(ivContentTwo)
        }

        // The icon is set in both cases because a recycled holder may still show the previous
        // row's state.
        if (info.isLike) {
            ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise_selected)
        } else {
            ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise)
        }
        // Concatenating with an empty string turns the numeric count into text.
        tvPraiseNum.text = ""+info.like

        // 分享
        rlytShare.setOnClickListener {
            EventBus.getDefault()
                .post(InformationRecordEvent(InformationRecordEventType.Share, position))
        }

        // 点击Cell
        rlytMain.setOnClickListener {
            EventBus.getDefault()
                .post(InformationRecordEvent(InformationRecordEventType.SelectContent, position))
        }

        // 评论
        rlytComment.setOnClickListener {
            EventBus.getDefault()
                .post(InformationRecordEvent(InformationRecordEventType.Comment, position))
        }

        // 点赞
        rlytPraise.setOnClickListener {
            // When the user is not logged in, only a toast is shown and no event is posted.
            if (ModelManager.shared.isLogin()) {
                EventBus.getDefault()
                    .post(InformationRecordEvent(InformationRecordEventType.Like, position))

                // Only the icon and count on screen change here; info is not modified. The
                // displayed number comes from the value read at bind time, so a like count of 7 on
                // an unliked record shows 8.
                if (info.isLike == false) {
                    ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise_selected)
                    // The like animation plays only when liking, not when unliking.
                    val animation = AnimationUtils.loadAnimation(mContext, com.telrorio.fireeye.R.anim.like)
                    ivPraise.startAnimation(animation)
                    tvPraiseNum.text = "" + (info.like + 1)
                } else {
                    ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise)
                    tvPraiseNum.text = "" + (info.like - 1)
                }
            } else {
                ToastUtil.toast(mContext, "请登录后再点赞.")
            }
        }
    }
}
