/*
 * Fills a compact list row from an InformationRecordShow. It shows the title with an optional
 * pinned icon, visit count, first topic tag, date, one small image, and a play button with
 * duration for video items. bind loads only the first image URL with 5 px rounded corners. For
 * animated images it picks the Glide listener by Wi-Fi state. Clicks post SelectContent or
 * SelectTag events with the bound position to the default EventBus.
 */
package com.telrorio.fireeye.homepage.informationRecord

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fejj.hyjj.R
import com.telrorio.basic.util.isWifiConnected
import com.telrorio.fireeye.util.MyNotWiftGifListener
import com.telrorio.fireeye.util.MyScalImageListener
import com.telrorio.viewmodels.homepage.InformationRecordShow

import org.greenrobot.eventbus.EventBus

class ViewHolderOneSmallImage(context: Context, view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        const val tag = "ViewHolderOneSmallImage"
    }

    /**
     * Views are found once per holder and reused for every item the recycled holder shows.
     */
    private val rlytMain : RelativeLayout = view.findViewById(R.id.rlytMain)
    private val tvTitle : TextView = view.findViewById(R.id.tvTitle)
    private val tvAttentionNum : TextView = view.findViewById(com.telrorio.fireeye.R.id.tvAttentionNum)
    private val tvTag: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvTag)
    private val tvDate: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvDate)

    private val ivContent: ImageView = view.findViewById(com.telrorio.fireeye.R.id.ivContent)
    private val imgBtnPlay: ImageButton = view.findViewById(com.telrorio.fireeye.R.id.imgBtnPlay)
    private val flytTime: FrameLayout = view.findViewById(com.telrorio.fireeye.R.id.flytTime)
    private val tvTime: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvTime)
    private val flytGif1: FrameLayout = view.findViewById(com.telrorio.fireeye.R.id.flytGif1)

    private var mContext:Context = context

    fun bind(position: Int, info: InformationRecordShow) {
        // The span covers only the first of three leading spaces, so the top icon replaces it and
        // two spaces separate it from the title.
        if (info.top) {
            var textTopic = SpannableString("   "+info.title)
            var drawable = mContext.resources.getDrawable(com.telrorio.fireeye.R.mipmap.top)
            // The drawable needs explicit bounds for ImageSpan to give it a size; the intrinsic
            // width and height keep the icon at its natural size.
            drawable.setBounds(Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()))
            var imgSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            textTopic.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle.text =textTopic
        } else
        tvTitle.text = info.title

        // The empty-string prefix converts visitnum to text; a null value would appear as null.
        tvAttentionNum.text = ""+info.visitnum

        // A missing or empty topic list makes the tag INVISIBLE, so it keeps its space. Otherwise
        // only the first topic's name is shown.
        if (info.topics.isNullOrEmpty()) {
            tvTag.visibility = View.INVISIBLE
        } else {
            tvTag.visibility = View.VISIBLE
            tvTag.text = info.topics!!.first().name
        }

        tvDate.text = info.createtime

        // Nothing is loaded when imgUrl or isGifs is null, and the image views are left as they
        // were. An empty list makes first() throw.
        if (info.imgUrl != null) {
            val gifs = info.isGifs
            if (gifs != null) {
                // Center-crop runs before rounding, so the 5 px corners are cut on the cropped
                // image.
                val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(5))
                // The first isGifs flag decides between the animated and static paths and whether
                // flytGif1 is visible.
                if (gifs.first()) {
                    //单张动图
                    flytGif1.visibility = View.VISIBLE
                    // Animated images use MyScalImageListener on Wi-Fi and MyNotWiftGifListener
                    // otherwise. The request options and placeholder are the same on both paths.
                    if (isWifiConnected(mContext)) {
                         Glide.with(mContext).load(info.imgUrl!!.first())
                             .apply(requestOptions)
                             .placeholder(com.telrorio.fireeye.R.mipmap.ph_one_small)
                             .listener(MyScalImageListener(ivContent))
                             .into(ivContent)
                    } else {
                         Glide.with(mContext).load(info.imgUrl!!.first())
                             .apply(requestOptions)
                             .placeholder(com.telrorio.fireeye.R.mipmap.ph_one_small).listener(MyNotWiftGifListener(ivContent)).into(ivContent)
                    }
                } else {
                    //单张图
                    flytGif1.visibility = View.INVISIBLE
                     // Static images always use MyScalImageListener.
                     Glide.with(mContext).load(info.imgUrl!!.first())
                         .apply(requestOptions).placeholder(com.telrorio.fireeye.R.mipmap.ph_one_small)
                         .listener(MyScalImageListener(ivContent)).into(ivContent)
                }
            }
        }

        // 判断是否有视频，有视频就显示图标，不是视频就隐藏图标
        if (info.vedio.isNullOrEmpty()) {
            // Without a vedio value, the play button and duration box are hidden together. With
            // one, both show and tvTime displays duration.
            imgBtnPlay.visibility = View.INVISIBLE
            flytTime.visibility = View.INVISIBLE
        } else {
            imgBtnPlay.visibility = View.VISIBLE
            flytTime.visibility = View.VISIBLE
            tvTime.text = info.duration
        }

        // Each bind replaces this listener, so the event carries this call's position. The row
        // below posts the same SelectContent event.
        imgBtnPlay.setOnClickListener {
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.SelectContent, position))
        }
        rlytMain.setOnClickListener {
            EventBus.getDefault().post(
                InformationRecordEvent(
                    InformationRecordEventType.SelectContent,
                    position
                )
            )
        }
        // Tapping the tag posts SelectTag instead.
        tvTag.setOnClickListener {
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.SelectTag, position))
        }
    }
}
