/*
 * Fills one recycled list row with a feed entry: author avatar and name, date, text, at most one
 * picture (static or GIF), video marker, and like state. bind copies fields from an
 * InformationRecordShow into views looked up once in the constructor, and must run again each time
 * the row is reused. User actions are not handled here; each tap posts an InformationRecordEvent
 * carrying the adapter position to the default EventBus. The like button also changes the icon and
 * count on screen at once, while the event is still pending.
 */
package com.telrorio.fireeye.homepage.informationRecord

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationUtils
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
import com.test.expandtextview.ExpandTextView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.basic.util.isWifiConnected
import com.telrorio.fireeye.util.MyNotWiftGifListener
import com.telrorio.fireeye.util.MyScalImageListener
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.homepage.InformationRecordShow

import org.greenrobot.eventbus.EventBus

/**
 * Every view is looked up once at construction, so the inflated layout must contain each of these
 * ids or findViewById yields null and construction fails on the non-null property.
 */
class ViewHolderMediaOneImage(context: Context, view: View) : RecyclerView.ViewHolder(view) {
    companion object{
        const val tag = "ViewHolderMediaOneImage"
    }

    private val rlytMain: RelativeLayout = view.findViewById(R.id.rlytMain)
    private val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
    private val tvNickname: TextView = view.findViewById(R.id.tvNickname)
    private val tvDate: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvDate)
    private val tvContent: ExpandTextView = view.findViewById(com.telrorio.fireeye.R.id.tvContent)
    private val ivContentOne: ImageView = view.findViewById(com.telrorio.fireeye.R.id.ivContentOne)
    private val rlytShare: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytShare)
    private val rlytComment: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytComment)
    private val rlytPraise: RelativeLayout = view.findViewById(com.telrorio.fireeye.R.id.rlytPraise)

    private val imgBtnPlay: ImageButton = view.findViewById(com.telrorio.fireeye.R.id.imgBtnPlay)
    private val ivPraise: ImageView = view.findViewById(com.telrorio.fireeye.R.id.ivPrasie)

    private val flytTime: FrameLayout = view.findViewById(com.telrorio.fireeye.R.id.flytTime)
    private val tvTime: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvTime)

    private val tvPraiseNum: TextView = view.findViewById(com.telrorio.fireeye.R.id.tvPraiseNum)


    //GIF标识
    private val flytGif1: FrameLayout = view.findViewById(com.telrorio.fireeye.R.id.flytGif1)

    /**
     * Kept for Glide requests, the asset typeface, the Wi-Fi check, the like animation and the
     * toast.
     */
    private var mContext = context



    /**
     * Click listeners are set again on every call, replacing the ones from the last bind, so each
     * event reports the position and info passed here.
     */
    fun bind(position: Int, info: InformationRecordShow) {

        // Circle-cropped avatar, with a placeholder drawable shown until the image arrives.
        var options: RequestOptions = RequestOptions.circleCropTransform()

        Glide.with(mContext)
                .load(info.avatar)
                .apply(options)
                .placeholder(com.telrorio.fireeye.R.mipmap.me_combined)
                .into(ivAvatar)

        // The font is read from assets on every bind.
        val typeface:Typeface = Typeface.createFromAsset(mContext.assets, "pf_medium_black.ttf")
        tvNickname.typeface = typeface
        tvNickname.text = info.author
        tvDate.text = info.createtime

        // Removes only the exact two-character pair, so a lone line feed stays in the text.
        val content = info.text.replace("\r\n","")

        tvContent.setCurrentText(content)

        // The picture block runs only when both lists are present; only the first entry of each is
        // used, and first() throws on an empty list.
        if (info.imgUrl != null && info.isGifs != null){

            options = RequestOptions.bitmapTransform(RoundedCorners(10))
            options = options.transform(CenterCrop(), RoundedCorners(10))

            // The first flag picks the GIF path, which shows the GIF badge; otherwise the badge is
            // hidden but keeps its layout space.
            if (info.isGifs!!.first()){
                flytGif1.visibility = View.VISIBLE
                // Both branches load the same URL and options; they differ only in the listener
                // attached to the request.
                if (mContext.isWifiConnected()) {
                    Glide.with(mContext)
                            .load(info.imgUrl!!.first())
                            .placeholder(com.telrorio.fireeye.R.mipmap.ph_one_big)
                            .apply(options)
                            .listener(MyScalImageListener(ivContentOne))
                            .into(ivContentOne)

                } else {
                    Glide.with(mContext)
                            .load(info.imgUrl!!.first())
                            .placeholder(com.telrorio.fireeye.R.mipmap.ph_one_big)
                            .apply(options)
                            .listener(MyNotWiftGifListener(ivContentOne))
                            .apply(options)
                            .into(ivContentOne)
                }

            }else{

                flytGif1.visibility = View.INVISIBLE
                Glide.with(mContext)
                        .load(info.imgUrl!!.first())
                        .apply(options)
                        .placeholder(com.telrorio.fireeye.R.mipmap.ph_one_big)
                        .listener(MyScalImageListener(ivContentOne))
                        .listener(MyScalImageListener(ivContentOne))
                        .into(ivContentOne)
            }

        }

        // A null or empty video string hides the play button and the duration box; otherwise
        // duration is shown as given.
        if (info.vedio == null || info.vedio!!.isEmpty()){

            imgBtnPlay.visibility = View.INVISIBLE
            flytTime.visibility = View.INVISIBLE

        }else{

            imgBtnPlay.visibility = View.VISIBLE
            flytTime.visibility = View.VISIBLE
            tvTime.text = info.duration
        }

        // Icon shows the liked state as given in info.
        if (info.isLike){

            ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise_selected)
        }else{

            ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise)
        }

        tvPraiseNum.text = "${info.like}"

        // Share and Comment taps only post their event type with the position.
        rlytShare.setOnClickListener {

            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Share,position))

        }

        imgBtnPlay.setOnClickListener {

            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.SelectContent,position))

        }

        rlytMain.setOnClickListener {

            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.SelectContent,position))
        }

        rlytComment.setOnClickListener {

            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Comment,position))

        }

        // Not logged in: no event is posted and only a toast is shown.
        rlytPraise.setOnClickListener {

            if (ModelManager.shared.isLogin()){
                EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Like,position))

                // info itself is not changed here, so until the row is bound again every tap reads
                // the same isLike and like values.
                if (!info.isLike){

                    ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise_selected)
                    val animation = AnimationUtils.loadAnimation(mContext,com.telrorio.fireeye.R.anim.like)
                    ivPraise.startAnimation(animation)
                    // Example: like is 5 and isLike is false, so the label reads 6 after the tap;
                    // with isLike true it would read 4.
                    tvPraiseNum.text = "${info.like + 1}"

                }else{

                    ivPraise.setImageResource(com.telrorio.fireeye.R.mipmap.praise)
                    tvPraiseNum.text = "${info.like - 1}"
                }


            }else {

                ToastUtil.toast(mContext,"请登录后再点赞.")
            }


        }

    }

}
