package com.telrorio.fireeye.util.share

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.mob.MobSDK

class ShareManager {

    companion object {
        /**
         * by lazy is synchronized by default, so one instance is built on first access.
         */
        val shared: ShareManager by lazy { ShareManager() }
    }

    fun share(content: ShareContent) {
        var shareType: String? = Wechat.NAME

        // The type is the ShareType's position, its tag less one; a null type falls back to 0
        // (wechat). A position with no match, e.g. 9, gives null and Wechat.NAME stays.
        when (ShareType.fromInt((content.type ?: 0) + 1)) {
            ShareType.wechat -> {
                shareType = Wechat.NAME
            }

            ShareType.wechatFriend -> {
                shareType = WechatMoments.NAME
            }

            ShareType.sinWeibo -> {
                shareType = SinaWeibo.NAME
            }

            ShareType.qqFriend -> {
                shareType = QQ.NAME
            }

            ShareType.qqZone -> {
                shareType = QZone.NAME
            }
            else -> {}
        }

        // 打开分享
        val oks = OnekeyShare()
        shareType?.let {
            oks.setPlatform(it)
        }

        // 分享 URL
        oks.setTitle(content.title)
        oks.setTitleUrl(content.url)
        oks.setText(content.content)
        oks.setImageUrl(content.image)
        oks.setUrl(content.url)

        oks.show(MobSDK.getContext())
    }
}
