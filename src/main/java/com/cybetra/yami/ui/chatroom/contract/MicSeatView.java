package com.cybetra.yami.ui.chatroom.contract;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.GiftHighestUserBean;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;

/**
 * 聊天室麦位视图接口
 */
public interface MicSeatView {
    /**
     * 显示麦位
     * @param position 麦位编号
     */
    void showMicSeat(int position);

    /**
     * 设置麦位禁麦状态
     * @param position 麦位编号
     * @param isMuted 是否禁麦
     */
    void setMicSeatState(int position, boolean isMuted);

    /**
     * 显示麦位用户信息
     * @param mic 麦位用户数据实体
     */
    void showMicUser(CRMicListBean mic);

    /**
     * 设置麦位点击事件监听器
     * @param listener 点击事件监听器，可为null
     */
    void setOnClickListener(@Nullable View.OnClickListener listener);

    /**
     * 更新麦位用户信息
     * @param mic 麦位用户数据实体
     * @param position 麦位编号
     * @param isLightUp 是否点亮麦位
     */
    void updateMicUser(CRMicListBean mic, int position, boolean isLightUp);

    /**
     * 设置本轮最高送礼用户
     * @param giftUser 最高送礼用户信息
     */
    void setGiftHighestUser(GiftHighestUserBean giftUser);

    /**
     * 设置本轮最高消费用户
     * @param consumeUser 最高消费用户信息
     */
    void setHeightConsumeUser(GiftHighestUserBean consumeUser);

    /**
     * 清除所有麦位数据
     */
    void clearMicSeats();

    /**
     * 设置魅力值
     * @param data 麦上用户数据
     * @param loveValueTextView 魅力值显示控件
     * @param isRedMic 是否红麦
     */
    void setLoveValue(CRMicListBean data, TextView loveValueTextView, boolean isRedMic);

    /**
     * 获取目标用户视图
     * @return 目标用户视图
     */
    SvgaEmojiView getTargetUserView();

    /**
     * 设置房主麦位
     */
    void setBoosSeat();
}
