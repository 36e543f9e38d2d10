/*
 * Holds one record row's display data. The fields are mutable, so the view model's like updates
 * isLike and like in place on the stored instance.
 */
package com.telrorio.viewmodels.homepage

import com.telrorio.models.api.Homepage.InformationTopic

data class InformationRecordShow(
    var id: Int,
    var title: String?, var author: String, var avatar: String, var imgUrl: ArrayList<String>?, var vedio: String?, var text: String, var createtime: String, var ismember: Int, var type: Int, var like: Int, var visitnum: Int, var top: Boolean, var duration: String?,
    var isLike: Boolean,
    var topics: ArrayList<InformationTopic>?,
    var showType: InformationRecordShowType,
    var isGifs:ArrayList<Boolean>?
)
