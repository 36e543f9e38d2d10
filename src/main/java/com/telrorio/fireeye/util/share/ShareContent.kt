package com.telrorio.fireeye.util.share

/**
 *   分享内容
 */
data class ShareContent(
        var content: String,  // 分享的内容
        var image: String,  // 分享的图片
        var url: String,  // 分享的地址
        var title: String,  // 标题
        var type: Int?  // 分享类型
)
