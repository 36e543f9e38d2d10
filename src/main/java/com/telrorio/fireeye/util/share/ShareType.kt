/*
 * Share targets tagged 1 to 5; fromInt returns the matching target, or null for any other tag such
 * as 6.
 */
package com.telrorio.fireeye.util.share

enum class ShareType(var tag: Int) {
    wechat(1),  // 微信
    wechatFriend(2),  // 朋友圈
    sinWeibo(3),  // 新浪
    qqFriend(4),  // QQ好友
    qqZone(5);  // QQ空间

    companion object {
        fun fromInt(value: Int) = values().firstOrNull { it.tag == value }
    }
}
