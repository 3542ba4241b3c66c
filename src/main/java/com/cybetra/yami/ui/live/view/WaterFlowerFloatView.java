/*
 * Floating flower icon for a live room or chat room that shows a countdown while a watering round
 * is running. setFlowerSwitchBean sets the starting state and stores the permission flag. Later
 * flower-change events arrive through the EventBus subscriber and restart the countdown only while
 * that flag is 1. A permission of 1 disables PkStateManager; any other value, or hideFloat,
 * enables it again. The view registers on the bus when it is built, so its owner must call
 * unregisterBus and cancelTimers when done. openGameDialog needs setFragmentManager and
 * setRoomInfo to have been called first.
 */
package com.cybetra.yami.ui.live.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.emq.model.FlowerChangeMQMessage;
import com.cybetra.yami.common.utils.DateFormatUtils;
import com.cybetra.yami.ui.chatroom.view.fragment.WaterFlowerGameFragment;
import com.cybetra.yami.ui.live.model.WaterFlower;
import com.cybetra.yami.ui.live.utils.AnimUtils;
import com.cybetra.yami.ui.live.widget.pk.PkStateManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WaterFlowerFloatView extends RelativeLayout {

    @BindView(R.id.iv_close_flower)
    ImageView mIvCloseFlower;
    @BindView(R.id.rl_float_flower)
    RelativeLayout mRlFloatFlower;
    @BindView(R.id.tv_countDown)
    TextView mTvCountDown;

    /**
     * Every startCountDown call reassigns this field. cancelTimers cancels the current timer and
     * sets the field to null.
     */
    CountDownTimer countDownTimer;
    private View rootView;
    private Context context;
    private FragmentManager fragmentManager;
    private String roomName;
    private String roomId;
    private int roomType = 1; // 房间类型

    ObjectAnimator flowerAnimator;
    private ObjectAnimator shakeAnimator;

    /**
     * Copied from the last setFlowerSwitchBean call. It stays 0 until then, so updateFlowerChange
     * hides the icon for any event that arrives before that call.
     */
    private int permission;

    public WaterFlowerFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_water_flower_float_view, this);
        ButterKnife.bind(this, rootView);
        // Because registration happens in the constructor, this instance keeps receiving events
        // until unregisterBus runs.
        EventBus.getDefault().register(this);
        initAnimators();
        initClickListeners();
    }

    private void initAnimators() {
        flowerAnimator = AnimUtils.createFlowAnimator(mRlFloatFlower);
        shakeAnimator = AnimUtils.createShakeAnimator(mRlFloatFlower);
    }

    private void initClickListeners() {
        mRlFloatFlower.setOnClickListener(new FlowerFloatClickListener(this));
        mIvCloseFlower.setOnClickListener(new FlowerCloseClickListener(this));
    }

    public void postCloseFlower() {
        EventBusUtils.postObjectEvent("EVENT_CLOSE_FLOWER", "true");
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    public void openGameDialog() {
        // With no room name, roomType 1 gets "直播间" and any other value gets "聊天室".
        String defaultTitle = roomType == 1 ? "直播间" : "聊天室";
        String title = !TextUtils.isEmpty(roomName) ? roomName : defaultTitle;
        // show throws if fragmentManager has not been set.
        WaterFlowerGameFragment.newInstance(roomId, title, roomType).show(fragmentManager, "");
    }

    public void setFlowerSwitchBean(WaterFlower switchBean) {
        permission = switchBean.isPermission;
        if (permission == 1) {
            PkStateManager.getInstance().setEnabled(false);
            if (switchBean.isChange == 1) {
                mRlFloatFlower.setVisibility(View.VISIBLE);
                // The remaining seconds are changeTimeConfig minus the diffSeconds result for now
                // and changeTime. For example, with changeTimeConfig 300 and diffSeconds returning
                // 120, a 180-second countdown starts.
                long count = DateFormatUtils.diffSeconds(System.currentTimeMillis(), switchBean.changeTime);
                long irrigateTime = switchBean.changeTimeConfig - count; // 倒计时秒数
                startCountDown((int) irrigateTime);
                // The text is set straight away so the icon shows the time before the timer's
                // first tick.
                mTvCountDown.setText(DateFormatUtils.formatCountDown((int) irrigateTime)); // 赋值UI
            } else {
                mRlFloatFlower.setVisibility(View.GONE);
            }
        } else {
            PkStateManager.getInstance().setEnabled(true);
            mRlFloatFlower.setVisibility(View.GONE);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setRoomInfo(String roomName, String roomId, int roomType) {
        this.roomName = roomName;
        this.roomId = roomId;
        this.roomType = roomType;
    }

    @Subscriber(tag = "RECEIVE_FLOWER_CHANGE_MESSAGE")
    public void updateFlowerChange(Object content) {
        if (permission == 1) {
            // The payload must be a FlowerChangeMQMessage.ContentBean, or the cast throws.
            FlowerChangeMQMessage.ContentBean messageNewsBean = (FlowerChangeMQMessage.ContentBean) content;
            // The icon shakes when a change arrives. The remaining time is worked out as in
            // setFlowerSwitchBean, from getFlowerSecond and getFlowerTime.
            shakeAnimator.start();
            mRlFloatFlower.setVisibility(View.VISIBLE);
            long count = DateFormatUtils.diffSeconds(System.currentTimeMillis(), messageNewsBean.getFlowerTime());
            long irrigateTime = messageNewsBean.getFlowerSecond() - count; // 倒计时秒数
            startCountDown((int) irrigateTime);
            mTvCountDown.setText(DateFormatUtils.formatCountDown((int) irrigateTime)); // 赋值UI
        } else {
            mRlFloatFlower.setVisibility(View.GONE);
        }
    }

    public void cancelTimers() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (shakeAnimator != null)
            shakeAnimator.cancel();
        if (flowerAnimator != null)
            flowerAnimator.cancel();
    }

    public void hideFloat() {
        mRlFloatFlower.setVisibility(GONE);
        PkStateManager.getInstance().setEnabled(true);
    }

    private void startCountDown(int second) {
        // Seconds are turned into milliseconds, with a one-second tick. A remaining time of zero
        // or less makes CountDownTimer finish at once. The int multiplication overflows only
        // beyond about 24 days.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new FlowerCountDownTimer(this, second * 1000, 1000).start();
    }

}
