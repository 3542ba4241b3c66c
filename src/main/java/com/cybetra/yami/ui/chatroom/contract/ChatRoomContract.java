package com.cybetra.yami.ui.chatroom.contract;

import android.app.Activity;
import android.content.Context;

import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.CRMicLoveResultBean;
import com.cybetra.yami.ui.chatroom.model.CRMicWaitBean;
import com.cybetra.yami.ui.chatroom.model.CRRankInfoBean;
import com.cybetra.yami.ui.chatroom.model.CRSelectResultBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLikeValueBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserMateBean;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.PartyDetailBean;
import com.cybetra.yami.ui.user.bean.User;

import java.util.List;

/**
 * 聊天室页面MVP接口定义
 */
public interface ChatRoomContract {

    /**
     * 聊天室视图接口
     * 负责聊天室页面的UI展示
     */
    interface ChatRoomView extends BaseView {
        /**
         * 显示背景图片
         * @param bean 背景图片数据
         */
        void showBackground(BackgroundBean bean);

        /**
         * 显示聊天室基本信息
         * @param bean 聊天室信息数据
         * @param code 失败码，成功时为 "0"
         * @param error 失败信息，成功时为 "0"
         */
        void showRoomInfo(CRBean bean, String code, String error);

        /**
         * 显示麦位魅力值结果
         * @param bean 魅力值结果数据
         */
        void showMicLoveResult(CRMicLoveResultBean bean);

        /**
         * 显示等待麦位列表
         * @param bean 等待麦位数据
         * @param showDialog 是否弹出上麦管理弹窗
         */
        void showMicWait(CRMicWaitBean bean, boolean showDialog);

        /**
         * 显示排行榜
         * @param bean 排行榜数据
         */
        void onRankInfo(CRRankInfoBean bean);

        /**
         * 显示选择结果
         * @param bean 选择结果数据
         */
        void showSelectResult(CRSelectResultBean bean);

        /**
         * 显示用户勋章
         * @param bean 勋章信息数据
         */
        void showMedal(CurrentMedalInfo bean);

        /**
         * 显示首充信息
         * @param bean 首充信息
         */
        void showFirstCharge(DisplayFirstCharge bean);

        /**
         * 显示首充奖励
         * @param bonus 首充奖励信息
         */
        void showFirstChargeBonus(FirstChargeBonus bonus);

        /**
         * 显示飘屏
         * @param drifts 飘屏数据
         */
        void showAdvertising(List<LiveAdvertisingBean> drifts);

        /**
         * 显示麦位列表
         * @param list 麦位列表数据
         * @param myUpdate 是否同时刷新自己的麦位与开麦状态
         */
        void showMicList(List<CRMicListBean> list, boolean myUpdate);

        /**
         * 显示用户卡片信息
         * @param bean 用户卡片数据
         */
        void showUserCardDialog(LiveUserCardBean bean, String text, int value);

        /**
         * 显示魅力值更新
         * @param bean 魅力值数据
         */
        void onLikeValue(MessageLikeValueBean bean);

        /**
         * 显示麦位用户信息变化
         * @param bean 变化信息数据
         */
        void showUserMate(MessageUserMateBean bean);

        /**
         * 显示聊天室详细信息
         * @param bean 详细信息数据
         */
        void showPartyDetail(PartyDetailBean bean);

        /**
         * 显示用户信息
         * @param user 用户信息
         */
        void showUser(User user);

        /**
         * 显示红包等待信息
         * @param bean 红包信息
         */
        void showRedPacketWait(WaitReceiveRedpInfoBean bean);

        /**
         * 更新自己的开麦状态
         * @param enabled 是否开麦
         */
        void updateMicView(boolean enabled);

        /**
         * 显示未读消息红点
         * @param count 未读消息数
         */
        void showUnreadCount(int count);

        /**
         * 显示话题列表
         * @param wordsList 话题列表数据
         */
        void showHotWords(List<LiveHotWordsBean> wordsList);

        /**
         * 移除已领取的红包
         * @param sendNo 红包编号
         * @param sendType 红包类型
         */
        void removeRedPacket(String sendNo, String sendType);

        /**
         * 设置魅力值开关
         * @param loveValueSwitch 是否显示魅力值
         */
        void setLoveValueSwitch(boolean loveValueSwitch);

        /**
         * 设置自己的禁麦状态
         * @param banMicState 禁麦状态
         */
        void setBanMicState(int banMicState);

        /**
         * 显示点歌列表
         * @param data 点歌列表
         */
        void showMusicList(List<LiveMusicCacheEntity> data);

        /**
         * 保存任务配置
         * @param config 任务配置状态
         */
        void saveUserTaskConfig(int config);

        /**
         * 显示用户卡片列表
         * @param data 用户卡片数据
         */
        void showUserCardList(List<UserCardInfoBean> data);

        /**
         * 显示任务红点
         * @param status 任务红点状态，0 为不显示
         */
        void showTaskPoint(int status);

        /**
         * 显示在线用户列表
         * @param data 在线用户列表
         */
        void showOnlineUsers(List<UserCardInfoBean> data);

        /**
         * 从在线用户列表移除选中的用户
         */
        void removeSelectedOnlineUser();

        /**
         * Read back from the view, so the result reflects whatever the view holds at call time.
         */
        CRMicListBean getCurrentMic();

        /**
         * 获取礼物动画数据
         */
        MessageGiftAnimationBean getGiftAnimation();

        void openMusicDialog();

        /**
         * 从用户卡片列表移除选中的用户
         */
        void removeSelectedUser();

        CRBean getRoomBean();

        /**
         * The array is passed by reference, so the receiver and caller share it and later writes
         * to it are seen by both.
         */
        void onMicUserLocationBack(int[] location);
    }

    /**
     * 聊天室回调接口
     */
    interface ChatRoomCallback {

        /**
         * Activity 就绪回调
         *
         * @param activity 页面 Activity 实例
         */
        void onActivityReady(Activity activity);
        /**
         * 加载点歌列表
         *
         * @param context 页面 Context 实例
         */
        void loadMusicList(Context context);
        /**
         * 加载勋章信息
         */
        void loadMedalInfo();

        /**
         * 操作成员
         * @param data 操作数据
         */
        void onOperateMember(OperateMemberInfo data);

        /**
         * 加载在线用户列表
         * @param roomId 房间ID
         */
        void loadOnlineUsers(String roomId);

        /**
         * 加载任务配置
         * @param userId 用户ID
         * @param entranceType 入口类型
         */
        void loadTaskConfig(String userId, int entranceType);

        /**
         * loadAdvertising, loadHotWords, loadMicLoveValues, onPairRemoved and cacheEmojiList all take
         * (String, String). A call to the wrong one still compiles, so the method name is the only
         * check on intent.
         */
        void loadAdvertising(String appId, String typeId);

        /**
         * Unlike showShareDialog and loadUserCard, the int here is the third argument, not the last.
         */
        void setBlacklist(String loginCustomerId, String customerId, int type, String roomId);

        /**
         * Same signature as onTripleCleared. The three Strings are told apart only by position, so
         * swapped arguments compile silently.
         */
        void loadBackground(String roomId, String typeId, String liveType);

        void saveFootmark(String unused, String anchorUid, String roomId, String footmarkPath);

        /**
         * Same signature as kickMember, with the int last. Keep the four Strings in matching
         * order on both sides.
         */
        void showShareDialog(String shareUrl, String shareTitle, String shareDescription, String thumbUrl, int thumbResId);

        /**
         * Five Strings precede the int. This is one more than showShareDialog, so the two calls are
         * not interchangeable.
         */
        void loadUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int loginManageLevel);

        /**
         * Eight String parameters in a row. A misordered argument compiles without any warning.
         */
        void setShutUp(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state, String minute, String loginManageLevel);

        /**
         * Only method here taking a boolean. The String comes first.
         */
        void loadMicList(String roomId, boolean showLove);

        /**
         * openOnlineUsers, loadRoomInfo, loadWaitRedPacket, loadRankInfo, onFinished and
         * syncRoomState each take a single String, so choosing among them relies on the name alone.
         */
        void openOnlineUsers(String roomId);

        void loadHotWords(String appId, String typeId);

        void onTripleCleared(String first, String second, String third);

        void kickMember(String loginCustomerId, String customerId, String type, String roomId, int minute);

        void loadRoomInfo(String roomId);

        void loadMicLoveValues(String roomId, String customerIds);

        void loadWaitRedPacket(String roomId);

        void onPairRemoved(String first, String second);

        void loadRankInfo(String roomId);

        void cacheEmojiList(String roomId, String roomTypeId);

        void loadUserCardList(String chatRoomId);

        void followUser(String type);

        void syncRoomState(String roomId);
    }
}
