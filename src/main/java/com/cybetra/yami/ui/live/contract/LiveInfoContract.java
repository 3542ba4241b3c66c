package com.cybetra.yami.ui.live.contract;

import android.app.Activity;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.DailyTaskResultBean;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.User;

import java.util.List;

public interface LiveInfoContract {

    /**
     * View half of the live info screen. Apart from getGiftAnimation and getSourcePage, every
     * method here returns void.
     */
    interface LiveInfoView extends BaseView {

        /**
         * 显示主播信息
         */
        void showLiveInfo(CurrentLiveInfoBean liveInfoBean, boolean isCanShow);

        /**
         * 更新粉丝数量
         */
        void updateFans(int fansVal);

        /**
         * 设置关注人数
         */
        void setFollowCount(int count);

        void showTags(String[] tags);

        /**
         * 设置用户信息
         */
        void showUser(User loginUserBean);

        /**
         * 设置公告
         */
        void showAnnouncement(String title,String content);

        void showTimer(int fansVal);

        /**
         * 显示背景
         */
        void setBackground(BackgroundBean background);

        /**
         * 显示任务红点
         */
        void showTaskPoint(int level);

        /**
         * 显示排行榜头像
         */
        void showRankAvatars(List<String> avatars);

        /**
         * 退出房间
         */
        void exitRoom(int type);

        /**
         * 显示红包倒计时
         */
        void showRedPacketWait(WaitReceiveRedpInfoBean redPacketInfo);

        /**
         * 显示广告位
         */
        void showAdvertising(List<LiveAdvertisingBean> advertisingBeans);

        /**
         * 显示用户卡片
         */
        void showUserCardDialog(LiveUserCardBean clickUserCardBean,String playId, int followStatus);

        /**
         * 会员升级
         */
        void showFansUpgrade(MessageFansUpgradeBean messageFansUpgrade);

        /**
         * Takes the same bean type as RoomMessageCallback.showVoiceNumber, so one voice number
         * message fits both callbacks.
         */
        void showVoiceNumber(MessageVoiceNumberBean messageVoiceNumber);

        void showWelcome(int type, String nickName);

        /**
         * 显示热词
         */
        void showHotWords(List<LiveHotWordsBean> hotWordsBeans);

        /**
         * 恢复按钮状态
         */
        void resetState();

        void resetDailyTask();

        void refreshTaskStatus();

        void showFirstCharge(DisplayFirstCharge firstChargeBean);

        void showChargeBonus(FirstChargeBonus chargeBonus);

        void showMedal(CurrentMedalInfo bean);

        /**
         * 显示任务结果
         */
        void showTaskResult(DailyTaskResultBean bean);

        void startUnreadPolling();

        void switchToNextRoom();

        void showTopicIfLive();

        /**
         * Only view method here that returns a bean. The contract does not say whether it may be
         * null, so callers should check.
         */
        MessageGiftAnimationBean getGiftAnimation();

        void clearCache();

        void showDailyTips();

        @Override
        String getSourcePage();

    }


    interface LiveInfoPresenter {

        void startMediaEngine();

        void openLive(Activity activity);

        /**
         * 获取直播间信息
         */
        void loadRoom(String id);

        /**
         * 加载广告位
         */
        void loadAdvertising(String id, String text);

        /**
         * Both trailing arguments are plain strings, so a swap still compiles. Keep their order at
         * every call site.
         */
        void joinRoom(String id, String password, String pwd);

        /**
         * 举报
         */
        void reportRoom(String id, String extra12, String extra13, String extra16);

        void reportTask(String id, String roomId, String roomTitle, String ShareType, String msg);

        /**
         * Takes the same eight strings, in the same order, as LiveRoomPresenter.requestMemberManager.
         * Change both together when adding a field.
         */
        void submitLiveData(String roomCover,String roomTitle, String roomNotice, String roomTags, String videoWidth, String videoHeight, String screenDirection, String videoQuality);

        /**
         * Five strings and then an int. Argument order is the only guard against mixing the
         * strings up.
         */
        void checkAuthority(String code, String drainageType, String drainageId, String content, String matchId, int manageType);

        void requestCard(String userId, String matchId, String roomId, String roomTitle, int manageType);

        void setAllowPlay(String id, boolean isPlay);

        void setRoomLevel(String url, int bottomHeight);

        /**
         * 显示直播间信息
         */
        void showRoomInfo(int align, String align2, String anchorAvatar, String measureAge);

        /**
         * 加载排行榜头像
         */
        void loadRankPhotos(String mMatchId);

        /**
         * 拉黑
         */
        void loadHotWords(String uId, String roomId);

        /**
         * 取消订单
         */
        void cancelOrder(String uId, String content, String roomId);

        void leaveRoom(String roomBg);

        void changeRoom(String roomId, String code);

        void loadLiveInfo(String dicCode);

        void dispatchEvent(String openId, String rankId);

        /**
         * 通知公告
         */
        void showNotice(String msg);

        /**
         * Declared apart from the view's hooks of the same name. Calling one side does not reach
         * the other.
         */
        void onSuccess();

        void loadDailyTips();

        /**
         * Takes one OperateMemberInfo rather than loose strings, unlike the other member actions
         * above.
         */
        void operateMember(OperateMemberInfo memberInfo);
    }
}
