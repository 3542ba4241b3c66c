package com.cybetra.yami.ui.live.contract;

import android.content.Context;

import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.live.callback.ActionListener;
import com.cybetra.yami.ui.live.callback.ClickListener;
import com.cybetra.yami.ui.live.model.AudioInfoBean;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveEarningsBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.StopLiveInfo;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;

import java.util.List;

public interface LiveRoomContract {

    /**
     * View side of the room screen. Every method returns void, so the presenter gets nothing back
     * from it.
     */
    interface LiveRoomView extends BaseView {

        void showTagList(List<String> tagList, int idx);

        /**
         * 显示音乐弹窗
         */
        void openMusicPopup();

        /**
         * 显示音乐列表
         * @param list
         */
        void showMusicList(List<LiveMusicCacheEntity> list);

        /**
         * 从禁言名单移除所选用户
         */
        void removeSelectedBanned();

        void showAudioList(List<AudioInfoBean> list);

        /**
         * 直播被停止
         */
        void onLiveStopped();

        void showRedPacketWait(WaitReceiveRedpInfoBean waitReceiveRedpInfo);

        /**
         * 排行榜头像
         */
        void showRankAvatars(List<String> avatars);

        void removeSelectedManager(int count);

        /**
         * 更新未读消息红点
         */
        void updateUnreadDot(int unreadCount);

        /**
         * Takes the same list type as showManagerList.
         */
        void showBanList(List<UserCardInfoBean> clientInfos);

        /**
         * 获取收益
         */
        void loadEarnings(int page);

        /**
         * 结束直播
         */
        void finishLive(boolean allowPlay);

        /**
         * 开关连麦
         */
        void setMicSwitch(boolean wasMicOpen);

        void showEffectBar(boolean show);

        /**
         * 分享本场直播
         */
        void shareToPlatform(int shareType, StopLiveInfo stopLiveInfo);

        /**
         * 显示结束直播界面
         */
        void showStopInfo(StopLiveInfo stopLiveInfo);

        /**
         * Asks the anchor to confirm ending the live.
         */
        void confirmEndLive();

        void showGiftPanel();

        /**
         * Same parameter shape as LiveInfoView.showUserCardDialog: the card bean, the room id string,
         * then the int manage level of the logged-in user.
         */
        void showUserCardDialog(LiveUserCardBean cardBean, String roomId, int loginManageLevel);

        /**
         * 显示管理员名单
         */
        void showManagerList(List<UserCardInfoBean> clientInfos);

        /**
         * 显示收益
         */
        void showEarnings(boolean firstPage, List<LiveEarningsBean> clientInfos);

        void removeRedPacket(String sendNo, String sendType);

        void showAdvertising(List<LiveAdvertisingBean> advertisingBeans);

        void setBackground(BackgroundBean background);

        /**
         * 设置等级
         * @param level
         */
        void setLevel(Integer level);

        /**
         * Counterpart to onLiveStopped. The interface itself does not fix the order in which they
         * are called.
         */
        void onLiveEnd();

        void setAnchorAsGiftRecipient();
    }

    interface LiveRoomPresenter {


        /**
         * Returns the same bean type that StartLiveView.showLiveToStart receives.
         */
        LiveToStartBean getLiveToStart();

        void loadRoomBackground(String roomId, String typeId, String liveType);

        void sendHeartbeat(String state, String roomId);

        /**
         * Handles a tap on an item of the anchor's more menu.
         */
        void handleMoreClick(Context activity, int clickType, int earMonitoring);

        /**
         * Shows the locally cached music list.
         */
        void loadMusicList(Context activity);

        void loadManagerList(String roomId);

        void loadAdvertising(String appId, String liveTypeId);

        void loadRankPhotos(String roomId);

        void loadEarnings(String roomId, String page);

        void loadStopLiveInfo(String loginUid, String loginCustomerId);

        void applyLive(String anchorUid, String anchorCustomerId);

        void fetchLive(String anchorUid, String anchorCustomerId);

        void loadAudioList(String anchorUid, String anchorCustomerId);

        /**
         * 获取待领取红包
         */
        void loadWaitReceiveRedPacket(String roomId);

        /**
         * 音效排序
         */
        void sortAudioList(String anchorUid, String anchorCustomerId, String sort);


        /**
         * 领取红包
         */
        void submitRedPacketReceive(String roomId, String customerId, String uid, String sendType, String sendNo, String reditPacketNo);

        void updateRoomTopic(String anchorUid, String anchorCustomerId, String roomTopic);

        /**
         * 更新音乐列表
         */
        void updateMusicList(String anchorCustomerId, String anchorUid, String type, String musicIds);

        void showConfirmDialog(String content, ClickListener confirmListener, ActionListener cancelListener);

        /**
         * 获取禁言名单
         */
        void loadBanList(String roomId);

        /**
         * 开关连麦
         */
        void setMicSwitch(String roomId, String micSwitch);

        /**
         * 获取音乐列表
         */
        void requestMusicList(String anchorUid, String anchorCustomerId, String page, String pageSize);

        /**
         * Six string arguments. Order is the only guard against mixing up the viewed and the
         * logged-in user's ids.
         */
        void requestMemberConnectMic(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state);

        /**
         * Same eight strings, in the same order, as LiveInfoPresenter.setMemberManager. All are
         * strings, so a swap still compiles.
         */
        void requestMemberManager(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state, String nMinute, String loginManageLevel);

        /**
         * Five strings with an int last. Argument order matters because the compiler cannot tell
         * the strings apart.
         */
        void loadUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int loginManageLevel);

    }
}
