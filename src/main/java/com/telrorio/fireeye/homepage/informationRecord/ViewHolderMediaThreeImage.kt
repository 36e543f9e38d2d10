/*
 * Binds one feed record with three image thumbnails to a RecyclerView row. The holder looks up its
 * child views once, when it is built. bind then fills in the avatar, author, date, text, three
 * rounded thumbnails with GIF badges, the praise state and an image-count badge, and wires up the
 * clicks. Each click posts an InformationRecordEvent carrying the bound position to the default
 * EventBus, and subscribers do the handling. A like tap changes only the icon and count on screen,
 * working from info.like and info.isLike without changing info.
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

/**
 * The inflated layout must contain every id looked up below, because each lookup is assigned to a
 * non-null property and a missing view fails at construction.
 */
class ViewHolderMediaThreeImage(
    context: Context,
    view: View
) : RecyclerView.ViewHolder(view) {

    private val rlytMain: RelativeLayout = view.findViewById(R.id.rlytMain)
    private val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
    private val llytImage: LinearLayout = view.findViewById(R.id.llytImage)
    private val tvNickname: TextView = view.findViewById(R.id.tvNickname)
    private val tvDate: TextView = view.findViewById(R.id.tvDate)
    private val tvContent: ExpandTextView = view.findViewById(R.id.tvContent)
    private val ivThumbnailOne: ImageView = view.findViewById(R.id.ivThumbnailOne)
    private val ivThumbnailTwo: ImageView = view.findViewById(R.id.ivThumbnailTwo)
    private val ivThumbnailThree: ImageView = view.findViewById(R.id.ivThumbnailThree)
    private val rlytShare: RelativeLayout = view.findViewById(R.id.rlytShare)
    private val rlytComment: RelativeLayout = view.findViewById(R.id.rlytComment)
    private val rlytPraise: RelativeLayout = view.findViewById(R.id.rlytPraise)
    private val ivPraise: ImageView = view.findViewById(R.id.ivPrasie)
    private val tvPraiseNum: TextView = view.findViewById(R.id.tvPraiseNum)
    private val flytImageNum : FrameLayout = view.findViewById(R.id.flytImageNum)
    private val tvImageNum: TextView = view.findViewById(R.id.tvImageNum)
    private val flytGif1 : FrameLayout = view.findViewById(R.id.flytGif1)
    private val flytGif2 : FrameLayout = view.findViewById(R.id.flytGif2)
    private val flytGif3 : FrameLayout = view.findViewById(R.id.flytGif3)

    private var mContext = context

    companion object {
        const val tag = "ViewHolderMediaThreeImage"
    }

    /**
     * The click lambdas capture position at bind time. info.isGifs and info.imgUrl must be
     * non-null and hold at least three entries each, or the !! and indexing below throw.
     */
    fun bind(position: Int, info: InformationRecordShow) {

        // 加载头像
        val requestOption = RequestOptions.circleCropTransform()
        Glide.with(mContext).load(info.avatar).apply(requestOption).placeholder(R.mipmap.me_combined).into(ivAvatar)
        // The font is read from assets on every bind, and the asset must exist or createFromAsset
        // throws.
        val typeFace = Typeface.createFromAsset(mContext.assets, "pf_medium_black.ttf")
        tvNickname.typeface = typeFace
        tvNickname.text = info.author
        tvDate.text = info.createtime
        // Only CRLF pairs are removed, so a lone newline stays in the displayed text.
        val content = info.text.replace("\r\n","")
        tvContent.setCurrentText(content)

        val params = llytImage.layoutParams
        // The strip is the screen width minus 48 pixels, with a height of a third of that, so each
        // of the three thumbnails is roughly square. For example, a width of 1080 gives 1032 by
        // 344.
        params.width = (screentWidth - 48)
        params.height = (screentWidth - 48) / 3
        llytImage.layoutParams = params

        // CenterCrop fills the view first, then RoundedCorners rounds the cropped bitmap by 5
        // pixels.
        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(5))

        // The GIF badge is shown. On Wi-Fi the image loads plainly; otherwise the request also
        // gets a MyNotWiftGifListener for this thumbnail.
        if (info.isGifs!![0]) {
            flytGif1.visibility = View.VISIBLE
            if (isWifiConnected(mContext)) {
                Glide.with(mContext).load(info.imgUrl!![0])
                    .apply(options)
                    .placeholder(R.mipmap.ph_three_big).into(ivThumbnailOne)
            } else {
                Glide.with(mContext).load(info.imgUrl!![0])
                    .apply(options)
                    .placeholder(R.mipmap.ph_three_big)
                    .listener(MyNotWiftGifListener(ivThumbnailOne)).into(ivThumbnailOne)
            }

        } else {
            // INVISIBLE keeps the badge's space reserved. Every branch sets visibility because
            // recycled holders would otherwise keep a badge from an earlier row.
            flytGif1.visibility = View.INVISIBLE
            Glide.with(mContext).load(info.imgUrl!!.first())
                .apply(options)
                .placeholder(R.mipmap.ph_three_big)
                .into(ivThumbnailOne)
        }


        if (info.isGifs!![1]) {
            flytGif2.visibility = View.VISIBLE
            if (isWifiConnected(mContext)) {
                Glide.with(mContext).load(info.imgUrl!![1]).apply(options)
                    .placeholder(R.mipmap.ph_three_big).into(ivThumbnailTwo)
            } else {
                Glide.with(mContext).load(info.imgUrl!![1]).apply(options)
                    .placeholder(R.mipmap.ph_three_big)
                    .listener(MyNotWiftGifListener(ivThumbnailTwo)).into(ivThumbnailTwo)
            }
        } else {
            flytGif2.visibility = View.INVISIBLE
            Glide.with(mContext).load(info.imgUrl!![1]).apply(options)
                .placeholder(R.mipmap.ph_three_big).into(ivThumbnailTwo)
        }

        if (info.isGifs!![2]) {
            flytGif3.visibility = View.VISIBLE
            if (isWifiConnected(mContext)) {
                Glide.with(mContext).load(info.imgUrl!![2]).apply(options)
                    .placeholder(R.mipmap.ph_three_big).into(ivThumbnailThree)
            } else {
                Glide.with(mContext).load(info.imgUrl!![2]).apply(options)
                    .placeholder(R.mipmap.ph_three_big)
                    .listener(MyNotWiftGifListener(ivThumbnailThree)).into(ivThumbnailThree)
            }
        } else {
            flytGif3.visibility = View.INVISIBLE
            Glide.with(mContext).load(info.imgUrl!![2]).apply(options)
                .placeholder(R.mipmap.ph_three_big).into(ivThumbnailThree)
        }


        if (info.isLike){
            ivPraise.setImageResource(R.mipmap.praise_selected)
        }else{
            ivPraise.setImageResource(R.mipmap.praise)
        }
        tvPraiseNum.text = info.like.toString()

        // An imgUrl of 5 entries shows "5张图". Exactly three hides the badge, since only counts
        // above 3 show it.
        var imageCount: Int = info.imgUrl?.size?:3
        if (imageCount >3){
            flytImageNum.visibility = View.VISIBLE
            tvImageNum.text = "${imageCount}张图"
        }else{
            flytImageNum.visibility = View.INVISIBLE
        }


        // Listeners are replaced on every bind, so a recycled holder posts its new position and
        // not the old one.
        rlytShare.setOnClickListener {
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Share,position))
        }

        rlytMain.setOnClickListener {
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.SelectContent,position))
        }

        rlytComment.setOnClickListener {
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Comment,position))
        }

        rlytPraise.setOnClickListener {

            // The Like event is posted only for a logged-in user; otherwise a toast appears and
            // nothing changes.
            if (ModelManager.shared.isLogin){
                EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Like,position))
                // The displayed state flips against info.isLike, which this code never updates.
                // With like 10 and not liked, a tap shows 11, and later taps show 11 again until
                // the row is rebound with new data.
                if (info.isLike==false){
                    ivPraise.setImageResource(R.mipmap.praise_selected)
                    var animation = AnimationUtils.loadAnimation(mContext, R.anim.like)
                    ivPraise.startAnimation(animation)
                    tvPraiseNum.text=(info.like+1).toString()
                }else{
                    ivPraise.setImageResource(R.mipmap.praise)
                    tvPraiseNum.text=(info.like-1).toString()
                }
            }else {
                ToastUtil.toast(mContext,"请登录后再点赞.")
            }
        }
    }
}
