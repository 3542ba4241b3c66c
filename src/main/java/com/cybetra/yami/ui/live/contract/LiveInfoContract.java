/*
 * Ties the live room's information layer to its presenter. The presenter joins and leaves rooms
 * and loads room data such as live info, red packets, ads, hot words, backgrounds, rank photos,
 * medals, voice numbers and task configs. It also reports tasks, footmarks and member changes, and
 * its results come back through LiveInfoView's show, set, update and remove methods. The view
 * hands values back through getGiftAnimation and getSourcePage, and exposes navigation through
 * exitRoom and the room-switching methods.
 */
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

    interface LiveInfoView extends BaseView {

        /**
         * 显示主播信息
         */
        void showLiveInfo(CurrentLiveInfoBean liveInfoBean, boolean isCanShow);

        /**
         * 切换到相邻房间
         */
        void switchToAdjacentRoom(int position);

        /**
         * 保存任务配置状态
         */
        void saveTaskConfigStatus(int status);

        void updateServerRoomList(String[] roomIds);

        /**
         * 设置用户信息
         */
        void showUser(User loginUserBean);

        /**
         * 移除已领取的红包
         */
        void removeRedPacket(String sendNo, String sendType);

        void updateUnreadDot(int unreadCount);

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
        void showUserCardDialog(LiveUserCardBean cardBean, String roomId, int loginManageLevel);

        /**
         * 会员升级
         */
        void showFansUpgrade(MessageFansUpgradeBean messageFansUpgrade);

        /**
         * Receives the same MessageVoiceNumberBean type that
         * ChatRoomCallbacks.RoomMessageCallback.showVoiceNumber receives.
         */
        void showVoiceNumber(MessageVoiceNumberBean messageVoiceNumber);

        /**
         * The task type is an int here, while LiveInfoPresenter.reportTask takes its task type as
         * a string, so a caller moving between them must convert.
         */
        void reportDailyTask(int taskType, String content);

        /**
         * 显示热词
         */
        void showHotWords(List<LiveHotWordsBean> hotWordsBeans);

        /**
         * 恢复按钮状态
         */
        void resetState();

        void resetDailyTask();

        void checkGuideState();

        void showFirstCharge(DisplayFirstCharge firstChargeBean);

        void showChargeBonus(FirstChargeBonus chargeBonus);

        /**
         * Takes the same CurrentMedalInfo type as MedalCardView.showCurrentMedal and
         * MedalView.setCurrentMedalInfo.
         */
        void showMedal(CurrentMedalInfo bean);

        /**
         * 显示任务结果
         */
        void showTaskResult(DailyTaskResultBean bean);

        void startUnreadPolling();

        void switchToNextRoom();

        void showTopicIfLive();

        /**
         * Lets the presenter read a MessageGiftAnimationBean held by the view, rather than the
         * presenter keeping that state itself.
         */
        MessageGiftAnimationBean getGiftAnimation();

        void dismissPopupsAndGuide();

        void showDailyTips();

        /**
         * Redeclaring this BaseView method here without a body makes it abstract for LiveInfoView.
         * Each implementation must therefore supply it, even if BaseView gives it a default.
         */
        @Override
        String getSourcePage();

    }


    interface LiveInfoPresenter {

        void startMediaEngine();

        /**
         * Takes a plain Activity, while ActivityContract.ActivityPresenter.bindActivity takes a
         * BaseActivity.
         */
        void attachActivity(Activity activity);

        /**
         * 获取待领取红包
         */
        void loadWaitReceiveRedPacket(String roomId);

        /**
         * 加载广告位
         */
        void loadAdvertising(String appId, String liveTypeId);

        /**
         * The id, password and pwd parameters are all strings, so their order is the only thing
         * telling them apart.
         */
        void joinRoom(String id, String password, String pwd);

        /**
         * 保存足迹
         */
        void saveFootmark(String distinctId, String anchorId, String roomId, String path);

        /**
         * All five values, watchTime included, are passed as strings, so callers convert any
         * numbers before the call.
         */
        void reportTask(String anchorCustomerId, String customerId, String roomId, String taskType, String watchTime);

        /**
         * Takes the same eight strings, in the same order, as LiveRoomPresenter.requestMemberManager.
         * Change both together when adding a field.
         */
        void setMemberManager(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state, String minute, String loginManageLevel);

        /**
         * Shares its first five string parameters, in the same order, with setMemberManager.
         * Unlike setMemberManager, it takes the manage level as an int rather than a string.
         */
        void loadUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int roomManageLevel);

        void shareLive(String shareUrl, String shareTitle, String shareContent, String shareImgUrl, int iconId);

        void loadCurrentLiveInfo(String roomId, boolean allowPlay);

        void loadTaskConfig(String customerId, int type);

        /**
         * 显示直播间信息
         */
        void showRoomInfo(int align, String align2, String anchorAvatar, String measureAge);

        /**
         * 加载排行榜头像
         */
        void loadRankPhotos(String roomId);

        /**
         * 获取热词
         */
        void loadHotWords(String appId, String liveTypeId);

        /**
         * 获取房间背景
         */
        void loadRoomBackground(String roomId, String typeId, String liveType);

        void leaveRoom(String roomId);

        void loadVoiceNumber(String roomId, String customerId);

        /**
         * Takes only the room id, while loadCurrentLiveInfo also takes an allowPlay flag.
         */
        void loadLiveInfo(String currentRoomId);

        void submitTaskRecord(String roomId, String customerId);

        /**
         * 通知公告
         */
        void showNotice(String msg);

        /**
         * 加载勋章信息
         */
        void loadMedalInfo();

        void loadDailyTips();

        /**
         * Takes a single OperateMemberInfo object, unlike setMemberManager, which spreads its
         * values over eight strings.
         */
        void operateMember(OperateMemberInfo memberInfo);
    }
}
