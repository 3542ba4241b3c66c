/*
 * Mutable, serializable state for one seat in a room game, holding the occupant's profile, game
 * role and phase, quiz answers and scores, voting selections and mic flags. Code sets the fields
 * directly. leave() clears most of them so the same seat object can stand empty or take the next
 * occupant without being rebuilt.
 */
package com.quatatec.lib_component_common.vo

import java.io.Serializable

class CanvasSeatInfoVo : Serializable {

    var uid: String = ""
    var customerId: String = ""
    var nickName: String = ""
    var headPortraitUrl: String = ""
    var headFrameUrl: String = ""
    var sex: Int = 0
    var startTime: Long = 0
    var witchState: Int = 0
    var second: Int = 0
    /**
     * Nullable with a null default, so an unset value stays separate from 0. leave() keeps it.
     */
    var number: Int? = null
    var scoreLevel: Int = 0
    var checkState: Int = 0
    var operateType = 0          //   当前成员执行的操作 字典值 0：无操作 1：静音 2：禁言 3：封麦 4：解封 5：除皇冠以外的踢出 6：皇冠踢出 7：游戏踢出
    var showIdentity: Int = 0   //是否展示身份标签 //0:默认 1:值班员 2:嘉宾 3:直播会长 4:直播会长

    var pkState: Int = 0 // 第一阶段pk 0:待开启，1:第一阶段pk进行中，2:审判环节进行中，3:无PK
    var identity: Int = 0  // 用户身份 0:参谋 1:警长  2:狼人 3:预言家 4:'女巫' 5:猎人 6:守卫 7:平民
    var age: Int = 0  //参谋的年龄大小
    var health: Int = 0
    var gameSeq: Int = 0 //游戏进行数
    var killType: Int = 0  //死亡类型 (夜间死亡：1刀 2毒 ，猎人射杀：3，警长选举信号枪自杀警徽转移：4 ，放逐(公投)：5，OPK放逐:6)
    var deathType: Int = 0  //夜间死亡类型 (刀：1 ，毒药：2)

    var rank: Int = 0 //排名

    var voteHeadPortraitUrl: ArrayList<String>? = null  //当前成员在投票环节被选中
    var voteSeatInfo: ArrayList<WolfVoteSeatVo>? = null //当前成员在投票环节被选中

    var online: Boolean = false            //当前成员是否在线
    var subjectId: Int = 0            //当前题目的id
    var subjectAnswer: String = ""  //该题真实答案
    var hintOne: String = ""
    var hintTwo: String = ""
    var timestamp: Long = 0
    /**
     * The default is 1, the normal state, not 0. leave() restores 1, so an empty seat reads as
     * normal.
     */
    var liveState: Int = 1    //用户状态在直播间中 1:正常 2:已退出 3:回看'
    var agoraUserId: String = ""    //声网用户id

    /**
     * 以下为固定游戏类型属性
     */
    val micState: Int? = null  //只在麦上  1:正常 2:离麦
    /**
     * These nullable fields are declared val with null defaults, so no Kotlin code in this class
     * can assign them, and leave() skips them.
     */
    val banMicState: Int? = null  //自由麦上  1:正常 2:离麦 3:禁麦
    val micSwitch: Int? = null     //观察员语音开关  0关闭 1开启

    /**
     * 以下为固定游戏类型属性
     */

    val seconds: Int? = null   //翻牌充能时长（翻牌类型）
    val countdown: Int? = null    //特质剩余使用时间（翻牌类型）
    var state: Int = 0 // 状态 0:默认 1:正常 2:退出 3:踢出

    var answer: String = ""  // 当前成员当前题目下选择的答案
    var roundId: Int = 0 // 当前成员当前所处的轮次
    var totalScore: Int = 0  //总分数
    var roundScore: Int = 0 //当前轮次积分
    var gameState: Int = 0  //房间游戏状态  0：游戏尚未开始 2：第一阶段pk  1：第二阶段pk 1：答题  6：结算
    /**
     * leave() never clears seatNum, so a vacated object keeps its seat position.
     */
    var seatNum: Int = 0  //成员座位号 ，第一个为房主  seatNum = 1      -2 对应为选手人数满座后的 其他嘉宾 (8人模式)
    var loveValue: Long = 0  //默契值
    var loveValueSwitch: Boolean = false  //默契值开关
    /**
     * Resets occupant fields to their declared defaults, such as empty strings, zeros, false and a
     * null voteHeadPortraitUrl. It leaves the seat index and the fields number, operateType, age,
     * health, rank, voteSeatInfo and loveValueSwitch as they were.
     */
    fun leave() {
        uid = ""
        customerId = ""
        nickName = ""
        headPortraitUrl = ""
        headFrameUrl = ""
        sex = 0
        startTime = 0
        witchState = 0
        second = 0
        checkState = 0
        showIdentity = 0
        gameState = 0
        state = 0
        totalScore = 0
        roundScore = 0
        scoreLevel = 0
        answer = ""
        roundId = 0
        online = false
        subjectId = 0
        subjectAnswer = ""
        hintOne = ""
        hintTwo = ""
        timestamp = 0
        liveState = 1
        identity = 0
        pkState = 0
        voteHeadPortraitUrl = null
        agoraUserId = ""
        killType = 0
        deathType = 0
        gameSeq = 0
        loveValue = 0
    }
}
