package com.telrorio.viewmodels.homepage

//对战总览实体
data class FightRecordShow(
    var matchId: Int,      // 比赛id
    var matchName: String,  // 比赛名称
    var teamOneName: String,   // 比赛队伍一名称
    var teamTwoName: String,    // 比赛队伍二名称
    var teamOneLogo: String, // 比赛队伍一照片url
    var teamTwoLogo: String,// 比赛队伍二照片url
    var teamOneScore: Int, // 比赛队伍一得分
    var teamTwoScore: Int, // 比赛队伍二得分
    var status: Int, // 比赛状态 0未开始 1进行中 2已结束
    var statusName: String // 比赛状态名
)
