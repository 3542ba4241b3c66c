/*
 * Renders one voice-chat seat in an activity room: avatar, nickname and seat label, speaking wave,
 * mute icon, cap badge, love value, card effect and a per-seat countdown. setMicData stores the
 * bean and seat index and then calls bindMic. bindMic first resets every part to the empty-seat
 * look and then applies the branch for the seat state (0 idle, 1 occupied, 2 locked).
 * updateLoveValue, refreshCap and onCapLevelChanged reuse the stored bean, so setMicData must run
 * first. Countdown timers sit in a static map on ChatRoomHeadView keyed by seat number, so each
 * rebind cancels the seat's earlier timer.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.core.room.mic.MicCapView;
import com.cybetra.yami.core.chatroom.callback.MicSeatCallback;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.GiftHighestUserBean;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;
import com.cybetra.yami.ui.chatroom.widget.nickname.NicknameStyler;
import com.cybetra.yami.ui.community.utils.GradientUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

/**
 * 麦位头像控件
 */
public class CRMicActivityUserView extends BaseMicUserView implements MicCapView, MicSeatCallback {

    @BindView(R.id.iv_mic_headImage)
    DynamicImageView mHeadView;
    @BindView(R.id.iv_user_cap)
    ImageView mHeadCap;
    @BindView(R.id.ivStateView)
    ImageView ivStateView;
    @BindView(R.id.tvNickLabel)
    TextView tvNickLabel;
    @BindView(R.id.iv_mic_nickname)
    TextView mNickName;
    @BindView(R.id.hwv_mic_voice)
    HeadWaveView mHeadWaveView;
    @BindView(R.id.iv_mic_statue)
    ImageView mMicOpen;
    @BindView(R.id.ll_timer)
    LinearLayout mLlTimer;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    private final Context context;
    private final View contentView;
    /**
     * True once the cap has been shown, so later refreshes show the static last frame instead of
     * replaying the animation. It is cleared when the cap is hidden.
     */
    private boolean capShown;
    /**
     * Last bean passed to setMicData. updateCapView and updateLoveValue dereference it, so calling
     * them before any setMicData throws NullPointerException.
     */
    private CRMicListBean micListBean;
    @BindView(R.id.iv_user_headFrameUrl)
    ImageView ivUserHeadFrameUrl;
    @BindView(R.id.tvMvp)
    View tvMvp;


    @BindView(R.id.tv_LoveValue)
    TextView tvLoveValue;

    /**
     * Seat number minus one: 0 is the host seat, and 1 upwards are the numbered guest seats.
     */
    int micIndex;
    /**
     * 15dp in pixels, used as the corner radius of the three label backgrounds below.
     */
    private int labelSize;
    int frameSize;
    /**
     * Translucent white for default and empty-seat labels; the boy and girl variants are picked by
     * sex in the occupied branch.
     */
    private final Drawable labelBackgroundDefault;
    private final Drawable labelBackgroundBoy;
    private final Drawable labelBackgroundGirl;
    private boolean showLoveValue;
    /**
     * 特效展示控件
     */
    @BindView(R.id.view_svga_emoji)
    SvgaEmojiView view_svga_emoji;

    /**
     * Screen coordinates of the effect view; getLocationOnScreen fills the first two entries.
     */
    int[] locations = new int[3];

    private GiftHighestUserBean giftHighestUser;

    private int micPosition = 0;
    /**
     * Timer started by the latest bind; the same instance is also stored in the shared map under
     * the seat number.
     */
    private CountDownTimer countDownTimer;

    public CRMicActivityUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_activity_mic, this);
        ButterKnife.bind(this, contentView);

        labelSize = DensityUtils.dp2px(this.context, 15);
        frameSize = DensityUtils.dp2px(this.context, 50);
        labelBackgroundDefault = GradientUtils.createRoundDrawable("#33FFFFFF", labelSize);
        labelBackgroundBoy = GradientUtils.createRoundDrawable("#31B3FF", labelSize);
        labelBackgroundGirl = GradientUtils.createRoundDrawable("#FF5E95", labelSize);
        mHeadWaveView.setWaveViewListener(this);
    }



    /**
     * 更新麦皇标识显示
     */
    private void updateCapView() {
        // When hasCap is false the cap is hidden and capShown is reset, so the next time the cap
        // appears it animates again.
        if (micListBean.hasCap) {
            mHeadCap.setVisibility(VISIBLE);
            // The cap is already showing, so jump straight to the static frame for its level.
            // Levels outside 1 to 3 keep whatever image was there.
            if (capShown) {
                switch (micListBean.capLevel) {
                    case 1:
                        mHeadCap.setImageResource(R.mipmap.icon_cr_cap_style01_0016);
                        break;
                    case 2:
                        mHeadCap.setImageResource(R.mipmap.icon_cr_cap_style02_0016);
                        break;
                    case 3:
                        mHeadCap.setImageResource(R.mipmap.icon_cr_cap_style03_0016);
                        break;
                }
            } else {
                switch (micListBean.capLevel) {
                    case 1:
                        mHeadCap.setImageResource(R.drawable.anim_cr_gift_cap_style_01);
                        break;
                    case 2:
                        mHeadCap.setImageResource(R.drawable.anim_cr_gift_cap_style_02);
                        break;
                    case 3:
                        mHeadCap.setImageResource(R.drawable.anim_cr_gift_cap_style_03);
                        break;
                }

                // If the current drawable is null or not an AnimationDrawable, the exception is
                // caught and printed so binding carries on.
                try {
                    AnimationDrawable drawable = (AnimationDrawable) mHeadCap.getDrawable();
                    // One-shot, so the cap animation plays once and stops on its final frame.
                    drawable.setOneShot(true);
                    if (!drawable.isRunning()) {
                        drawable.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            capShown = true;
        } else {
            mHeadCap.setVisibility(INVISIBLE);
            capShown = false;
        }
    }

    private void getLocationXY() {
        // Waits for a layout pass because the on-screen position only makes sense once the view
        // has been measured and placed.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the position is read once per request and not
                // on every later layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //获取在整个屏幕内的绝对坐标
                view_svga_emoji.getLocationOnScreen(locations);
            }
        });
    }

    @Override
    public boolean isLocked() {
        // Always false here, even for a seat whose micState is 2.
        return false;
    }

    @Override
    public CRMicListBean getData() {
        return micListBean;
    }

    @Override
    public void setBossSeat() {
    }

    @Override
    public void setArguments(Bundle bundle) {

    }

    @Override
    public void setPlaceholder(boolean isPlaceholder) {

    }

    @Override
    public SvgaEmojiView getTargetUserView() {
        return view_svga_emoji;
    }

    @Override
    public void setHeightConsumeUser(GiftHighestUserBean highestUserBean) {

    }

    @Override
    public void setGiftHighestUser(GiftHighestUserBean bean) {
        this.giftHighestUser = bean;
    }

    @Override
    public void setLoveValue(CRMicListBean micListBean, TextView tvLoveValue, boolean showLoveValue) {
        /*控制红心显示*/
        if (!showLoveValue || micListBean.micState != 1) {
            tvLoveValue.setVisibility(View.GONE);
            micListBean.loveValue = 0;

        } else {
            tvLoveValue.setVisibility(View.VISIBLE);
            tvLoveValue.setText(NumberFormatUtils.formatWLong(micListBean.loveValue));

            // Zero and positive values get pink text and icon, negatives blue; for example 120
            // shows pink and -30 shows blue.
            if (micListBean.loveValue >= 0) {
                tvLoveValue.setTextColor(getResources().getColor(R.color.color_FF84A5));
                tvLoveValue.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_room_love_value_pink_label), null, null, null);
            } else {
                tvLoveValue.setTextColor(getResources().getColor(R.color.color_6BBAFF));
                tvLoveValue.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_room_love_value_blue_label), null, null, null);
            }
        }
    }


    @Override
    public void setMicData(CRMicListBean micBean, int position, boolean showLoveValue) {
        this.micListBean = micBean;
        // Seat numbers start at 1, so number 1 gives micIndex 0, the host seat.
        this.micIndex = micListBean.number - 1;
        micPosition = position;
        this.showLoveValue = showLoveValue;
        // Asks for a fresh screen-position capture whenever any stored coordinate is still zero.
        if (locations[0] == 0 || locations[1] == 0 || locations[2] == 0) {
            getLocationXY();
        }
        bindMic(micListBean);
    }

    public void bindMic(CRMicListBean micBean) {
        int roomMicState = micBean.micState;
        // Seat number 0 hides the wave. For other seats the wave is made visible again only if an
        // earlier bind had hidden it.
        if (micBean.number == 0) {
            mHeadWaveView.setVisibility(INVISIBLE);
        } else {
            if (mHeadWaveView.getVisibility() == INVISIBLE) {
                mHeadWaveView.setVisibility(VISIBLE);
            }
        }
        //0：空闲，1：有人使用，2：锁定
        //默认麦位恢复
        if (micIndex == 0) {
            tvNickLabel.setText("主持");
            tvNickLabel.setBackground(labelBackgroundDefault);
            setNickLabelCompact(false);
            mNickName.setText("主持人");
        } else {
            tvNickLabel.setText(String.valueOf(micIndex));
            tvNickLabel.setBackground(labelBackgroundDefault);
            setNickLabelCompact(true);
            mNickName.setText(micIndex + "号麦位");
        }
        ivUserHeadFrameUrl.setVisibility(GONE);
        mMicOpen.setVisibility(GONE);
        mHeadCap.setVisibility(GONE);
        if (roomMicState != 1) {
            capShown = false;
        }
        tvLoveValue.setVisibility(View.GONE);

        // A non-empty cardUrl shows the card effect; an empty or null one clears any effect left
        // from a previous bind.
        if (!TextUtils.isEmpty(micBean.cardUrl)) {
            view_svga_emoji.showImage(micBean.cardUrl);

        } else {
            view_svga_emoji.clear();
        }

        // The red wave runs only when the mic is switched on, the user is not banned and volume is
        // above 10. Otherwise any running wave is reset.
        if (micBean.micSwitch != 0 && micBean.banMicState != 1 && micBean.volume > 10) {
            mHeadWaveView.setColor(R.color.color_FF4050);
            mHeadWaveView.setInitialRadius(DensityUtils.dp2px(context, 30));
            mHeadWaveView.start();
        } else {
            mHeadWaveView.stopAndClear();
        }

        tvMvp.setVisibility(View.GONE);
        // The countdown runs only for a non-idle seat that has both a positive start time and a
        // positive duration.
        if (roomMicState != 0) {
            long mCurrentTime = System.currentTimeMillis();
            // countdown is treated as a start time in epoch milliseconds, so between is the time
            // already elapsed.
            long between = mCurrentTime - micBean.countdown;
            if (micBean.countdown > 0 && micBean.seconds > 0) {

                mLlTimer.setVisibility(View.VISIBLE);
                // Remaining seconds are the duration minus the whole elapsed seconds. For example,
                // seconds 30 with countdown set 5400 ms ago gives 30 - 5 = 25, shown as 25s.
                int newLast_time = micBean.seconds - (int) between / 1000;
                mTvTimer.setText(newLast_time + "s");
                micBean.isCountDown = true;
                // Cancels and drops any timer already registered for this seat number, so the old
                // one stops before the new one starts.
                if (ChatRoomHeadView.countDownTimers.get(micBean.number) != null) {
                    ChatRoomHeadView.countDownTimers.get(micBean.number).cancel();
                    ChatRoomHeadView.countDownTimers.remove(micBean.number);
                }

                // Ticks every second from the remaining time, rewriting the label; onFinish hides
                // the timer row.
                CountDownTimer countDownTimer = new CountDownTimer(newLast_time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mTvTimer.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        mLlTimer.setVisibility(View.GONE);
                        mTvTimer.setText("");
                    }
                };
                this.countDownTimer = countDownTimer;
                countDownTimer.start();


                // Registered by seat number so the next bind of this seat can cancel it.
                ChatRoomHeadView.countDownTimers.put(micBean.number, countDownTimer);
            } else {
                // Non-idle seat without a countdown: hide the timer and cancel any timer still
                // registered for the seat.
                mLlTimer.setVisibility(View.GONE);
                mTvTimer.setText("");
                if (ChatRoomHeadView.countDownTimers.get(micBean.number) != null) {
                    ChatRoomHeadView.countDownTimers.get(micBean.number).cancel();
                    ChatRoomHeadView.countDownTimers.remove(micBean.number);
                    // Clears this view's field, because no local timer exists in this branch.
                    countDownTimer = null;
                }
            }
        } else {
            // Idle seat: the same timer cleanup as above.
            mLlTimer.setVisibility(View.GONE);
            mTvTimer.setText("");
            if (ChatRoomHeadView.countDownTimers.get(micBean.number) != null) {
                ChatRoomHeadView.countDownTimers.get(micBean.number).cancel();
                ChatRoomHeadView.countDownTimers.remove(micBean.number);
                countDownTimer = null;
            }
        }

        switch (roomMicState) {
            case 0://空闲
                if (micIndex != 0) {
                    // Guest seats 1 to 4 get the red idle icon and higher seats the blue one; the
                    // host seat keeps its current icon.
                    if (micIndex <= 4) {
                        ivStateView.setImageResource(R.mipmap.icon_cr_up_mic_rich_red);
                    } else {
                        ivStateView.setImageResource(R.mipmap.icon_cr_up_mic_rich_blue);
                    }
                }

                // Clears the avatar left by a previous occupant.
                mHeadView.setImageDrawable(null);

                //默认麦位恢复
                if (micIndex != 0) {

                    // Guest label hidden; the nickname returns to the seat placeholder in dimmed
                    // white.
                    setNickLabelCompact(false);

                    tvNickLabel.setVisibility(GONE);
                    mNickName.setText(micIndex + "号麦位");
                    mNickName.setTextColor(this.context.getResources().getColor(R.color.white50));

                }
                break;
            case 1://用户占位
                ivStateView.setImageDrawable(null);

                mHeadView.loadImageWithWidth(micBean.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man, 150);
                if (micIndex == 0) {
                    tvNickLabel.setText("主持");
                    setNickLabelCompact(false);
                } else {
                    // Shown again because the idle and locked branches hide the guest label.
                    tvNickLabel.setVisibility(VISIBLE);
                    tvNickLabel.setText(String.valueOf(micIndex));
                    setNickLabelCompact(true);
                }
                // Sex 1 gets the boy background; every other value, including unset, gets the girl
                // one.
                if (micBean.sex == 1) {
                    tvNickLabel.setBackground(labelBackgroundBoy);
                } else {
                    tvNickLabel.setBackground(labelBackgroundGirl);
                }
                mNickName.setText(micBean.nickName);
                mNickName.setTextColor(ContextCompat.getColor(context, R.color.white));
                setMicOpenState(micBean.banMicState);
                if (micBean.mvpFlag) {
                    tvMvp.setVisibility(View.VISIBLE);
                } else {
                    tvMvp.setVisibility(View.GONE);
                }
                /*头顶标识显示*/
                updateCapView();
                // The frame view is shown only when a URL exists, and only then is an image loaded
                // into it.
                ivUserHeadFrameUrl.setVisibility(TextUtils.isEmpty(micBean.headFrameUrl) ? GONE : View.VISIBLE);

                if (!TextUtils.isEmpty(micBean.headFrameUrl)) {
                    ImageLoader.load(ivUserHeadFrameUrl, micBean.headFrameUrl);
                }

                /*控制红心显示*/
                setLoveValue(micBean, tvLoveValue, showLoveValue);
                break;
            case 2://锁麦位
                // A locked seat shows the lock icon and, for guest seats, the same placeholder
                // name and hidden label as an idle seat.
                ivStateView.setImageResource(R.mipmap.icon_cr_suoding);
                mHeadView.setImageDrawable(null);
                if (micIndex != 0) {
                    setNickLabelCompact(false);
                    tvNickLabel.setVisibility(GONE);
                    mNickName.setText(micIndex + "号麦位");
                    mNickName.setTextColor(this.context.getResources().getColor(R.color.white50));
                }
                break;
        }

        // Applied last for every state, after the nickname text and color have been set above.
        NicknameStyler.setNickname(mNickName, micBean.namingRelation, micBean.nickName,0);
    }


    @Override
    public void refreshCap() {
        //更新头像帽子信息
        updateCapView();
    }

    /**
     * 设置禁言状态
     */
    @Override
    public void setMicOpenState(int isOpen) {
        // 1 means banned, so the mute icon appears; other values make it invisible while it keeps
        // its layout space.
        if (isOpen == 1) {
            mMicOpen.setVisibility(View.VISIBLE);
        } else {
            mMicOpen.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * user_cap 1 shows the cap icon and 2 the wings icon, but only for an MVP; a non-MVP makes the
     * view invisible. Any other user_cap leaves the view unchanged.
     */
    private void setCapOrWingsIcon(ImageView imageView, int user_cap, boolean mUserIsMVP) {
        if (user_cap == 1) {
            if (!mUserIsMVP) {
                imageView.setVisibility(View.INVISIBLE);
                return;
            }
            imageView.setImageResource(R.mipmap.icon_cr_cap_0011);
            imageView.setVisibility(View.VISIBLE);
        } else if (user_cap == 2) {
            if (!mUserIsMVP) {
                imageView.setVisibility(View.INVISIBLE);
                return;
            }
            imageView.setImageResource(R.mipmap.icon_cr_wings_0012);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 累加爱心值
     */

    @Override
    public void updateLoveValue(int loveValue, boolean showLoveValue) {
        // Adds the delta to the stored bean before rendering, so 100 plus 20 gives 120. If love
        // values are hidden or the seat is not occupied, setLoveValue then resets it to 0.
        micListBean.setLoveValue(micListBean.loveValue + loveValue);
        if (tvLoveValue != null) {

            setLoveValue(micListBean, tvLoveValue, showLoveValue);
        }
    }

    @Override
    public void resetWave() {
        mHeadWaveView.stopAndClear();
    }

    @Override
    public void startWaveIfSpeaking(CRMicListBean micBean) {
        // Green wave, unlike the red one in bindMic, and it needs banMicState exactly 0 and an
        // occupied seat. It never stops a running wave; resetWave does that.
        if (micBean.banMicState == 0 && micBean.micState == 1 && micBean.volume > 10) {
            mHeadWaveView.setColor(R.color.color_47D68F);
            mHeadWaveView.setInitialRadius(DensityUtils.dp2px(context, 30));
            mHeadWaveView.start();
        }
    }

    private void setNickLabelCompact(boolean isCompact) {
        // If the label has no layout params, nothing changes.
        ViewGroup.LayoutParams lp = tvNickLabel.getLayoutParams();
        if (lp != null) {
            // Compact mode is a fixed 12dp square with no padding, for a seat digit. Otherwise the
            // label wraps its text, such as the host tag, with 4dp by 1dp padding.
            if (isCompact) {
                lp.width = DensityUtils.dp2px(12);
                lp.height = DensityUtils.dp2px(12);
                tvNickLabel.setPadding(0, 0, 0, 0);
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvNickLabel.setPadding(DensityUtils.dp2px(4), DensityUtils.dp2px(1), DensityUtils.dp2px(4), DensityUtils.dp2px(1));
            }
            // Setting the params again makes the label request a new layout at the changed size.
            tvNickLabel.setLayoutParams(lp);
        }
    }

    @Override
    public void onCapLevelChanged(int level) {
        //更新麦皇标识
        updateCapView();
    }


}
