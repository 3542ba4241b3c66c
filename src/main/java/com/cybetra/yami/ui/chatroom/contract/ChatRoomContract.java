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
         * @param password 房间密码
         * @param info 完整信息字符串
         */
        void showRoomInfo(CRBean bean, String password, String info);

        /**
         * 显示麦位魅力值结果
         * @param bean 魅力值结果数据
         */
        void showMicLoveResult(CRMicLoveResultBean bean);

        /**
         * 显示等待麦位列表
         * @param bean 等待麦位数据
         * @param isAdd 是否是增加
         */
        void showMicWait(CRMicWaitBean bean, boolean isAdd);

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
         * @param isLightUp 是否是点亮
         */
        void showMicList(List<CRMicListBean> list, boolean isLightUp);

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
         * 设置提示框显示状态
         * @param isShow 是否显示提示框
         */
        void setTipVisible(boolean isShow);

        /**
         * 显示在线人数
         * @param count 人数数量
         */
        void showOnlineCount(int count);

        /**
         * 显示话题列表
         * @param wordsList 话题列表数据
         */
        void showHotWords(List<LiveHotWordsBean> wordsList);

        /**
         * 显示点对点消息
         * @param userName 对方用户名
         * @param roomInfo 房间信息
         */
        void showPairMessage(String userName, String roomInfo);

        /**
         * 设置聊天框是否可以发言
         * @param isForbidden 是否禁言
         */
        void setChatEnabled(boolean isForbidden);

        /**
         * 显示聊天室麦位数量
         * @param count 麦位数量
         */
        void setMicCount(int count);

        /**
         * 显示点歌列表
         * @param data 点歌列表
         */
        void showMusicList(List<LiveMusicCacheEntity> data);

        /**
         * 设置麦位编号
         * @param index 麦位编号
         */
        void saveUserTaskConfig(int index);

        /**
         * 显示用户卡片列表
         * @param data 用户卡片数据
         */
        void showUserCardList(List<UserCardInfoBean> data);

        /**
         * 显示红包数量
         * @param count 红包数量
         */
        void setRedPacketCount(int count);

        /**
         * 显示在线用户列表
         * @param data 在线用户列表
         */
        void showOnlineUsers(List<UserCardInfoBean> data);

        /**
         * 显示房间被关闭
         */
        void onRoomClosed();

        /**
         * Read back from the view, so the result reflects whatever the view holds at call time.
         */
        CRMicListBean getCurrentMic();

        /**
         * 获取礼物动画数据
         */
        MessageGiftAnimationBean getGiftAnimation();

        void onPageShow();

        void onPageHide();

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
         * Context 就绪回调
         *
         * @param context 页面 Context 实例
         */
        void onContextReady(Context context);
        /**
         * 聊天室加载完成
         */
        void onChatRoomLoaded();

        /**
         * 操作成员
         * @param data 操作数据
         */
        void onOperateMember(OperateMemberInfo data);

        /**
         * 收到消息
         * @param data 消息数据
         */
        void onMessageReceived(String data);

        /**
         * 数量更新
         * @param userId 用户ID
         * @param type 类型
         */
        void onCountChanged(String userId, int type);

        /**
         * onPairUpdated, onPairCleared, onPairChanged, onPairRemoved and cacheEmojiList all take
         * (String, String). A call to the wrong one still compiles, so the method name is the only
         * check on intent.
         */
        void onPairUpdated(String first, String second);

        /**
         * Unlike onFiveUpdated and onSixUpdated, the int here is the third argument, not the last.
         */
        void onActionWithTarget(String first, String second, int third, String fourth);

        /**
         * Same signature as onTripleCleared. The three Strings are told apart only by position, so
         * swapped arguments compile silently.
         */
        void onTripleUpdated(String first, String second, String third);

        void onQuadUpdated(String first, String second, String third, String fourth);

        /**
         * Same signature as onFiveCleared, with the int last. Keep the four Strings in matching
         * order on both sides.
         */
        void onFiveUpdated(String first, String second, String third, String fourth, int fifth);

        /**
         * Five Strings precede the int. This is one more than onFiveUpdated, so the two calls are
         * not interchangeable.
         */
        void onSixUpdated(String first, String second, String third, String fourth, String fifth, int sixth);

        /**
         * Eight String parameters in a row. A misordered argument compiles without any warning.
         */
        void onEightUpdated(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth);

        /**
         * Only method here taking a boolean. The String comes first.
         */
        void onFlagUpdated(String value, boolean flag);

        /**
         * onTipShown, onStatusChanged, onRemoved, onCancelled, onFinished and onReset each take a
         * single String, so choosing among them relies on the name alone.
         */
        void onTipShown(String message);

        void onPairCleared(String first, String second);

        void onTripleCleared(String first, String second, String third);

        void onFiveCleared(String first, String second, String third, String fourth, int fifth);

        void onStatusChanged(String status);

        void onPairChanged(String first, String second);

        void onRemoved(String message);

        void onPairRemoved(String first, String second);

        void onCancelled(String type);

        void cacheEmojiList(String first, String second);

        void loadUserCardList(String chatRoomId);

        void followUser(String type);

        void onReset(String type);
    }
}
