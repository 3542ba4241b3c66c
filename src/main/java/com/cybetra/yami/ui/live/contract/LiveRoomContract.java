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
         * 开播/创建
         */
        void onLiveReady();

        /**
         * 显示音乐列表
         * @param list
         */
        void showMusicList(List<LiveMusicCacheEntity> list);

        /**
         * 恢复页面状态、重置数据
         */
        void resetLive();

        void showAudioList(List<AudioInfoBean> list);

        /**
         *开始直播
         */
        void onLiveStart();

        void showRedPacketWait(WaitReceiveRedpInfoBean waitReceiveRedpInfo);

        /**
         * 排行榜头像
         */
        void showRankAvatars(List<String> avatars);

        void setViewerCount(int fansVal);

        /**
         * 更新排行榜信息
         */
        void setRank(int rank);

        /**
         * Takes the same list type as showUserCards.
         */
        void appendUserCards(List<UserCardInfoBean> clientInfos);

        /**
         * 更新时间
         */
        void setTimer(int fansVal);

        /**
         * 结束直播
         */
        void finishLive(boolean allowPlay);

        /**
         * 开关连麦
         */
        void setMicSwitch(boolean iconUrl);

        void setMicEnabled(boolean isStreaming);

        /**
         * 显示结束界面
         */
        void showStopLive(int code, StopLiveInfo stopLiveInfo);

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
         * Same parameter shape as LiveInfoView.showUserCardDialog: the card bean, the play id string,
         * then an int follow status.
         */
        void showUserCardDialog(LiveUserCardBean clickUserCardBean, String playId, int followStatus);

        /**
         * 显示直播间卡片信息
         */
        void showUserCards(List<UserCardInfoBean> clientInfos);

        /**
         * 显示收益
         */
        void showEarnings(boolean isStreaming, List<LiveEarningsBean> clientInfos);

        void showAnnounce(String tip, String content);

        void showAdvertising(List<LiveAdvertisingBean> advertisingBeans);

        void setBackground(BackgroundBean background);

        /**
         * 设置等级
         * @param level
         */
        void setLevel(Integer level);

        /**
         * Counterpart to onLiveStart. The interface itself does not fix the order in which they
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

        void updateLive(String title, String cover, String remark);

        void setLiveTitle(String title, String cover);

        /**
         * Variant of startLive that also passes two int sizes. The plain version takes only the
         * Context.
         */
        void startLiveWithSize(Context activity, int designWidth, int designHeight);

        /**
         * Shows the locally cached music list.
         */
        void loadMusicList(Context activity);

        void deleteLive(String id);

        void followLive(String id, String flag);

        void queryLive(String id);

        void getUserCardList(String id, String mMatchId);

        void cacheLive(String id, String value);

        void saveLive(String mMatchId, String id);

        void fetchLive(String matchId, String play);

        void syncLive(String id, String matchId);

        /**
         *结束直播
         */
        void stopLive(String value);

        /**
         * 加入直播间
         */
        void joinLive(String id, String matchId, String manageType);


        /**
         * 分享
         */
        void submitRedPacketReceive(String id, String channelCode, String coverUrl, String roomCover, String shareTitle, String shareContent);

        void updateRoomTopic(String id, String roomId, String type);

        /**
         * 更新音乐列表
         */
        void updateMusicList(String roomId, String fref, String id, String matchId);

        void showConfirmDialog(String channelCode, ClickListener listener, ActionListener actionListener);

        /**
         * 房间加密
         */
        void loadBanList(String mMatchId);

        /**
         * 开关连麦
         */
        void setMicSwitch(String id, String content);

        /**
         * 获取音乐列表
         */
        void requestMusicList(String id, String matchId, String roomId, String fref);

        /**
         * Six string arguments. Order is the only guard against mixing up ids, title and cover.
         */
        void createLive(String id, String mMatchId, String roomTitle, String roomCover, String channelCode, String matchId2);

        /**
         * Same eight strings, in the same order, as LiveInfoPresenter.submitLiveData. All are
         * strings, so a swap still compiles.
         */
        void submitLiveInfo(String roomCover,String roomTitle, String roomNotice, String roomTags, String videoWidth, String videoHeight, String screenDirection, String videoQuality);

        /**
         * Five strings with an int last. Argument order matters because the compiler cannot tell
         * the strings apart.
         */
        void uploadLiveSetting(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int loginManageLevel);

    }
}
