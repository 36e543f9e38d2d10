/*
 * Binds one InformationRecordShow item into a RecyclerView row with a title, visit count, first
 * topic tag, creation time and three image thumbnails. bind fills the views in a fixed order: the
 * title (with a pinned icon when the item is top), the text fields, the image strip size from
 * screen width, then each of the three images through Glide. For each image, the GIF flag sets a
 * badge, and Wi‑Fi state decides whether a listener is attached. Clicks on the row or tag post an
 * InformationRecordEvent on the default EventBus carrying the bound position.
 */
package com.telrorio.fireeye.homepage.informationRecord

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telrorio.fireeye.R
import com.telrorio.basic.util.isWifiConnected
import com.telrorio.basic.util.screentWidth
import com.telrorio.fireeye.util.MyNotWiftGifListener
import com.telrorio.viewmodels.homepage.InformationRecordShow

import org.greenrobot.eventbus.EventBus

class ViewHolderThreeImage(
    context: Context,
    view: View
) : RecyclerView.ViewHolder(view) {
    companion object {
        const val tag = "ViewHolderThreeImage"
    }

    private val rlytMain: RelativeLayout = view.findViewById(com.fejj.hyjj.R.id.rlytMain)
    private val tvTitle: TextView = view.findViewById(com.fejj.hyjj.R.id.tvTitle)
    private val tvAttentionNum: TextView = view.findViewById(R.id.tvAttentionNum)
    private val tvTag: TextView = view.findViewById(R.id.tvTag)
    private val tvDate: TextView = view.findViewById(R.id.tvDate)
    private val ivThumbnailOne: ImageView = view.findViewById(R.id.ivThumbnailOne)
    private val ivThumbnailTwo: ImageView = view.findViewById(R.id.ivThumbnailTwo)
    private val ivThumbnailThree: ImageView = view.findViewById(R.id.ivThumbnailThree)
    private val llytImage: LinearLayout = view.findViewById(R.id.llytImage)
    private val flytGif1:FrameLayout=view.findViewById(R.id.flytGif1)
    private val flytGif2:FrameLayout=view.findViewById(R.id.flytGif2)
    private val flytGif3:FrameLayout=view.findViewById(R.id.flytGif3)
    /**
     * Used for resource lookup, the Wi‑Fi check and every Glide request in bind.
     */
    private var mContext: Context = context

    fun bind(position: Int, info: InformationRecordShow) {
        //标题
        if (info.top) {
            // The three leading spaces make room for the icon: the span below replaces only the
            // first space, so the title starts after the other two.
            val str = "   " + info.title
            val span = SpannableString(str)
            val drawable = mContext.resources.getDrawable(R.mipmap.top)
            // An ImageSpan draws its drawable at its bounds, so they are set to the drawable's
            // intrinsic size here.
            drawable.setBounds(
                Rect(
                    0,
                    0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
            )
            // The span covers index 0 to 1, the first space only.
            span.setSpan(ImageSpan(drawable), 0, 1, 1)
            tvTitle.text = span
        } else {
            // Assigning the plain title also drops any span left from an earlier bind of this
            // recycled holder.
            tvTitle.text = info.title
        }
        //浏览人数
        tvAttentionNum.text = "" + info.visitnum
        //标签
        if (info.topics.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the tag's space, so row layout does not shift
            // between items with and without topics.
            tvTag.visibility = View.INVISIBLE
        } else {
            tvTag.visibility = View.VISIBLE
            tvTag.text = info.topics!!.first().name
        }
        //发布时间
        tvDate.text = info.createtime
        //发布图片
        val params = llytImage.layoutParams
        // The strip is screen width minus 48, in the same unit screentWidth uses.
        params.width = screentWidth - 48
        // Integer math runs left to right: for a width of 1032, 1032/3 = 344, then 344*6 = 2064,
        // then 2064/11 = 187.
        params.height = (screentWidth - 48) / 3 * 6 / 11
        llytImage.layoutParams = params
        //第一张图片
        if (info.isGifs!![0]) {
            flytGif1.visibility=View.VISIBLE
            // On Wi‑Fi the image loads with no listener; the other branch differs only by
            // attaching MyNotWiftGifListener for this ImageView.
            if (mContext.isWifiConnected()) {//wifi连接情况下正常显示gif图片
                Glide.with(mContext)
                    .load(info.imgUrl!!.first())
                    .transform(CenterCrop(), RoundedCorners(5))
                    .placeholder(R.mipmap.ph_three_small)
                    .into(ivThumbnailOne)
            } else { //Gif非wifi状态下的显示
                Glide.with(mContext)
                    .load(info.imgUrl!!.first())
                    .transform(CenterCrop(), RoundedCorners(5))
                    .placeholder(R.mipmap.ph_three_small)
                    .listener(MyNotWiftGifListener(ivThumbnailOne))
                    .into(ivThumbnailOne)

            }
        } else {
            // Non-GIF images hide the badge explicitly, because a recycled holder may still show
            // it from a previous GIF item.
            flytGif1.visibility=View.INVISIBLE
            Glide.with(mContext)
                .load(info.imgUrl!!.first())
                .transform(CenterCrop(), RoundedCorners(5))
                .placeholder(R.mipmap.ph_three_small)
                .into(ivThumbnailOne)
        }
        //第二张图片
        if (info.isGifs!![1]) {
            // The second slot repeats the first slot's logic for index 1.
            flytGif2.visibility=View.VISIBLE
            if (mContext.isWifiConnected()) {//wifi连接情况下正常显示gif图片
                Glide.with(mContext)
                    .load(info.imgUrl!![1])
                    .transform(CenterCrop(), RoundedCorners(5))
                    .placeholder(R.mipmap.ph_three_small)
                    .into(ivThumbnailTwo)
            } else { //Gif非wifi状态下的显示
                Glide.with(mContext)
                    .load(info.imgUrl!![1])
                    .transform(CenterCrop(), RoundedCorners(5))
                    .placeholder(R.mipmap.ph_three_small)
                    .listener(MyNotWiftGifListener(ivThumbnailTwo))
                    .into(ivThumbnailTwo)
            }
        } else {
            // The badge is reset here for the same reason as the first slot.
            flytGif2.visibility=View.INVISIBLE
            Glide.with(mContext)
                .load(info.imgUrl!![1])
                .transform(CenterCrop(), RoundedCorners(5))
                .placeholder(R.mipmap.ph_three_small)
                .into(ivThumbnailTwo)
        }
        //第三张图片
        if (info.isGifs!![2]) {
            // The third slot repeats the same logic for index 2.
            flytGif3.visibility=View.VISIBLE
            if (mContext.isWifiConnected()) {
                //wifi连接情况下正常显示gif图片
                Glide.with(mContext)
                    .load(info.imgUrl!![2])
                    .transform(CenterCrop(), RoundedCorners(5))
                    .placeholder(R.mipmap.ph_three_small)
                    .into(ivThumbnailThree)
            } else { //Gif非wifi状态下的显示
                Glide.with(mContext)
                    .load(info.imgUrl!![2])
                    .transform(CenterCrop(), RoundedCorners(5))
                    .placeholder(R.mipmap.ph_three_small)
                    .listener(MyNotWiftGifListener(ivThumbnailThree))
                    .into(ivThumbnailThree)
            }
        } else {
            flytGif3.visibility=View.INVISIBLE
            Glide.with(mContext)
                .load(info.imgUrl!![2])
                .transform(CenterCrop(), RoundedCorners(5))
                .placeholder(R.mipmap.ph_three_small)
                .into(ivThumbnailThree)
        }
        // Listeners are replaced on every bind, so each click reports the position passed to the
        // latest bind call.
        rlytMain.setOnClickListener {
            EventBus.getDefault()
                .post(InformationRecordEvent(InformationRecordEventType.SelectContent, position))
        }
        // Tag clicks post SelectTag, separate from the row's SelectContent event, with the same
        // position.
        tvTag.setOnClickListener {
            EventBus.getDefault()
                .post(InformationRecordEvent(InformationRecordEventType.SelectTag, position))
        }
    }
}
