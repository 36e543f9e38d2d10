package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  轮播图片
 */

data class Banner(
        var id: Int,  // 轮播 id
        var type: Int,  // 轮播类型
        @SerializedName("imgurl")
        var imageUrl: String,  // 图片地址
        var href: String  // 去向
) : Serializable
