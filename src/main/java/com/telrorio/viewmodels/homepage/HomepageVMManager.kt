/*
 * Converts API news and match records into homepage display entities. Each news record gets a
 * layout type from its membership flag, type code or image count. It also gets base-prefixed image
 * URLs with matching GIF flags, tag-free text and '#'-prefixed topics. Match records get a status
 * label, and those with status 2 are left out.
 */
package com.telrorio.viewmodels.homepage

import com.telrorio.models.api.Homepage.FightRecord
import com.telrorio.models.api.Homepage.InformationRecord
import com.telrorio.models.api.Homepage.InformationTopic
import com.telrorio.models.base.ModelManager

/*
 * 将资讯记录实体转换为资讯展示实体
 */
fun transferInformationRecordToShow(informationRecords: ArrayList<InformationRecord>): List<InformationRecordShow> {
    return informationRecords.map {
        // Member records must have type 1 to 4; otherwise this stays null, the !! below throws and
        // the whole conversion fails.
        val showType: InformationRecordShowType?
        var mediaCnt = 0
        val imageUrl = ArrayList<String>()
        val isGif = ArrayList<Boolean>()
        if (it.ismember == 1) {
            if (it.type == 1 || it.type == 4) {
                showType = InformationRecordShowType.officialOneBigImage
            } else if (it.type == 2) {
                showType = InformationRecordShowType.officialThreeImage
            } else if (it.type == 3) {
                showType = InformationRecordShowType.officialOneSmallImage
            } else {
                showType = null
            }
        } else {
            // A missing image list counts as 0, and 3 or more images share the three-image layout,
            // e.g. 5 URLs gives mediaThreeImage.
            mediaCnt = it.imgUrl?.size ?: 0
            if (mediaCnt == 0) {
                showType = InformationRecordShowType.mediaNoImage
            } else if (mediaCnt == 1) {
                showType = InformationRecordShowType.mediaOneImage
            } else if (mediaCnt == 2) {
                showType = InformationRecordShowType.mediaTwoImage
            } else if (mediaCnt >= 3) {
                showType = InformationRecordShowType.mediaThreeImage
            } else {
                showType = null
            }
        }
        // Both lists grow in the same order, so index i of each describes the same image; '.gif'
        // anywhere in the path, in any case, sets the flag.
        it.imgUrl?.map { url ->
            if (url.contains(".gif", true)) {
                isGif.add(true)
            } else {
                isGif.add(false)
            }
            // The path is appended to ModelManager's base URL with no separator added.
            imageUrl.add(ModelManager.shared.url + url)
        }
        // Strips each tag between angle brackets (non-greedy) and every newline, then trims, e.g.
        // '<p>Hi</p>\n' becomes 'Hi'.
        var text = it.text.replace("\\<.*?>|\\n".toRegex(), "")
        text = text.trim()
        val topics = ArrayList<InformationTopic>()
        it.topics?.map {
            // Here it is each topic, not the record; 'news' becomes '#news'.
            topics.add(InformationTopic(it.id, "#" + it.name))
        }
        InformationRecordShow(
            id = it.id,
            title = it.title,
            author = it.author,
            avatar = it.avatar,
            imgUrl = imageUrl,
            vedio = it.vedio,
            text = text,
            createtime = it.createtime,
            ismember = it.ismember,
            type = it.type,
            like = it.like,
            visitnum = it.visitnum,
            top = it.top,
            duration = it.duration,
            isLike = it.isLike,
            topics = topics,
            showType = showType!!,
            isGifs = isGif
        )
    }
}

/*
 * 将对战总览记录实体转换为展示实体
 */
fun transferFightRecordToShow(fightRecords: ArrayList<FightRecord>): List<FightRecordShow> {
    val records = ArrayList<FightRecordShow>()
    fightRecords.forEach{
        // Any status besides 0 and 1 gets the finished label.
        val statusName: String = if(it.status == 0){
            "未开始"
        } else if(it.status == 1){
            "进行中"
        }else{
            "已结束"
        }
        //已结束的比赛不展示
        if(it.status != 2)
            // Only status 2 is skipped; other values, even unknown ones labelled finished above,
            // are kept in input order.
            records.add(
                FightRecordShow(
                    it.matchId,      // 比赛id
                    it.matchName,  // 比赛名称
                    it.teamOneName,   // 比赛队伍一名称
                    it.teamTwoName,    // 比赛队伍二名称
                    it.teamOneLogo, // 比赛队伍一照片url
                    it.teamTwoLogo,// 比赛队伍二照片url
                    it.teamOneScore, // 比赛队伍一得分
                    it.teamTwoScore, // 比赛队伍二得分
                    it.status, // 比赛状态 0未开始 1进行中 2已结束
                    statusName // 比赛状态名
                )
            )
    }
    return records
}
