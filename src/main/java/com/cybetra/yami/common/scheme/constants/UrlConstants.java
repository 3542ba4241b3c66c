/*
 * Web page addresses built by appending fixed paths to the H5 base URLs in AppEnvironment.
 * Interface fields are implicitly static and final and get their values when the interface is
 * initialised. A later change to AppEnvironment.h5Url or h5ShareUrl therefore does not change
 * them.
 */
package com.cybetra.yami.common.scheme.constants;

import com.cybetra.yami.common.environment.AppEnvironment;

public interface UrlConstants {
    String REAL_NAME_AUTH = AppEnvironment.h5Url + "/protocol/realnameAuth";//实名认证
    String APPROVE_INDEX = AppEnvironment.h5Url + "/approve/index";
    String ANCHOR_AUTH = AppEnvironment.h5Url + "/approve/anchorAuth";//我的认证
    /**
     * FANS_MEDAL_SETUP and the three ranking-list entries use h5ShareUrl; all the rest use h5Url.
     */
    String FANS_MEDAL_SETUP = AppEnvironment.h5ShareUrl + "/fansMedal/setup";//粉丝勋章
    String NOBLE_INDEX = AppEnvironment.h5Url + "/noble/index";//贵族身份
    String SIGN_IN = AppEnvironment.h5Url + "/activity/signIn";//每日签到
    /**
     * The ranking-list entries differ only in the id query value: 3, 2 and 1.
     */
    String INDEX_RANKING_LIST_3 = AppEnvironment.h5ShareUrl + "/indexrankinglist?id=3";
    String INDEX_RANKING_LIST_2 = AppEnvironment.h5ShareUrl + "/indexrankinglist?id=2";
    String INDEX_RANKING_LIST_1 = AppEnvironment.h5ShareUrl + "/indexrankinglist?id=1";
    String PROTOCOL_PLATFORM = AppEnvironment.h5Url + "/protocol/platform";//平台规则
    String PROTOCOL_SOUND = AppEnvironment.h5Url + "/protocol/sound";
    String PROTOCOL_RECHARGE = AppEnvironment.h5Url + "/protocol/recharge";//充值规则
    String PROTOCOL_USER_PRIVACY = AppEnvironment.h5Url + "/protocol/userPrivacy";//隐私政策
    String HELP_WALLET = AppEnvironment.h5Url + "/help/wallethelp";//我的钱包介绍
    String HELP_RECHARGE = AppEnvironment.h5Url + "/help/recharge";//充值说明
    String HELP_LUCKY_REWARD_TREASURE_QUEST = AppEnvironment.h5Url + "/help/luckyRewardTreaQuesHelp";
    String HELP_TREASURE_QUEST = AppEnvironment.h5Url + "/help/treasureQuestHelp";//答题宝箱介绍
    String RANK_TREASURE_QUEST = AppEnvironment.h5Url + "/rank/treasureQuestRank";//答题宝箱排行榜
    String DRAW_AWARD = AppEnvironment.h5Url + "/activity/drawAward";//奖励下发
}
