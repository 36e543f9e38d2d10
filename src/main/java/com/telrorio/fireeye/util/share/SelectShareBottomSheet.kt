/*
 * A bottom sheet that lists five share targets and emits the one tapped as a ShareType on
 * shareSubject. Because a PublishSubject only passes on values sent after a subscription, the
 * caller must subscribe before the user can tap.
 */
package com.telrorio.fireeye.util.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrorio.fireeye.R
import io.reactivex.subjects.PublishSubject

/**
 *   选择分享底部抽屉
 */
class SelectShareBottomSheet : BottomSheetDialogFragment() {

    // 抽屉的点击事件
    var shareSubject = PublishSubject.create<ShareType>()

    /**
     * No listener dismisses the sheet, so every tap emits again; for example, two taps on WeChat
     * send wechat twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it to the container, because the fragment adds
        // the returned view itself.
        val view = inflater.inflate(R.layout.dialog_share_select, container, false)

        // 微信
        view.findViewById<FrameLayout>(R.id.flytWechat).setOnClickListener {
            shareSubject.onNext(ShareType.wechat)
        }

        // 朋友圈
        view.findViewById<FrameLayout>(R.id.flytWechatFriend).setOnClickListener {
            shareSubject.onNext(ShareType.wechatFriend)
        }

        // 新浪微博
        view.findViewById<FrameLayout>(R.id.flytSinoWeibo).setOnClickListener {
            shareSubject.onNext(ShareType.sinWeibo)
        }

        // QQ好友
        view.findViewById<FrameLayout>(R.id.flytQQFriend).setOnClickListener {
            shareSubject.onNext(ShareType.qqFriend)
        }

        // QQ空间
        view.findViewById<FrameLayout>(R.id.flytQQZone).setOnClickListener {
            shareSubject.onNext(ShareType.qqZone)
        }

        return view
    }
}
