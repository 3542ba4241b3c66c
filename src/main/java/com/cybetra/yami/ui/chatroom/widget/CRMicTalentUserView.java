/*
 * Renders one chat-room mic seat from a CRMicListBean. The seat can be the host seat (number 1) or
 * a numbered guest seat, and each can be empty, occupied or locked. Callers push data through
 * setMicData, which stores the bean, position and love-value flag and then rebuilds every child
 * view in updateMicView. Later calls such as setHeightConsumeUser, addLoveValue and
 * startWaveIfSpeaking patch single parts of that state and read the stored mMicData. Seat
 * countdowns live in the static ChatRoomHeadView.countDownTimers registry keyed by seat number, so
 * a redraw cancels and replaces any timer another view instance started for the same seat. Cap and
 * wing decorations compare the current top consumer and receiver ids with those seen on the
 * previous call to decide whether to replay their one-shot animations.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cybetra.yami.core.widget.listener.WaveViewListener;
import com.cybetra.yami.core.chatroom.callback.MicSeatCallback;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.GiftHighestUserBean;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;
import com.cybetra.yami.ui.chatroom.widget.nickname.NicknameStyler;
import com.cybetra.yami.ui.community.utils.GradientUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

/**
 * Acts as both the seat callback and the wave listener; the constructor registers this view as the
 * listener of mHeadWaveView.
 */
public class CRMicTalentUserView extends BaseMicUserView implements MicSeatCallback, WaveViewListener {

    @BindView(R.id.iv_mic)
    ImageView ivMic;//坐位
    @BindView(R.id.iv_mic_headImage)
    DynamicImageView mHeadView;
    @BindView(R.id.img_boos_up_button)
    ImageView img_boos_up_button;
    @BindView(R.id.iv_mic_nickname)
    TextView mNickName;
    @BindView(R.id.hwv_mic_voice)
    HeadWaveView mHeadWaveView;
    @BindView(R.id.ll_timer)
    LinearLayout mLlTimer;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.view_svga_emoji)
    SvgaEmojiView view_svga_emoji;
    @BindView(R.id.iv_mic_boos_oval)
    ImageView ivMicBoosOval;
    @BindView(R.id.iv_mic_lock)
    ImageView ivMicLock;
    @BindView(R.id.iv_user_wings)
    ImageView mHeadWings;
    @BindView(R.id.iv_user_cap)
    ImageView mHeadCap;
    @BindView(R.id.tv_LoveValue)
    TextView tvLoveValue;
    @BindView(R.id.tvNickLabel)
    TextView tvNickLabel;
    @BindView(R.id.iv_mic_statue)
    ImageView mMicOpen;
    @BindView(R.id.tv_union_name)
    TextView mUnionName;
    @BindView(R.id.tv_set_skill)
    TextView mTvSetSkill;
    @BindView(R.id.tv_set_status)
    TextView mTvSetStatus;
    @BindView(R.id.fl_identity)
    LinearLayout mTagIdentity;
    @BindView(R.id.fl_skill)
    LinearLayout mTAgSkill;
    @BindView(R.id.iv_user_headFrameUrl)
    ImageView ivUserHeadFrameUrl;
    final Context mContext;
    private boolean mShowLoveValue;
    private CRMicListBean mMicData;
    private int mPosition;
    private View mRootView;
    /**
     * Pixel padding placed around the avatar for empty and locked seats; the occupied branch sets
     * it back to zero.
     */
    private int mHeadPadding;
    /**
     * Read by the empty, locked and occupied branches of updateMicView to choose between boss-seat
     * art and the plain seat icons.
     */
    private boolean mIsBossSeat;//是否为上庄坐位
    /**
     * Starts as the layout attribute value, then each setMicData replaces it with the bean's
     * number, so host checks follow the data.
     */
    int mSeatNumber;//麦位序号，1为主持人
    /**
     * Looping frame animation built once for an empty boss seat and then reused; the other states
     * only stop it, so a later empty draw restarts the same instance without reloading frames.
     */
    private AnimationDrawable mMicAnimation;
    /**
     * Last timer this view started; the same instance also goes into the shared registry, and
     * later redraws cancel it through that registry.
     */
    private CountDownTimer mCountDownTimer;
    int mItemHeight;
    private int mCornerRadius;
    /**
     * Three rounded label backgrounds built once with radius mCornerRadius and reused: the neutral
     * one for empty and host labels, blue for occupied seats with sex 1, and pink for any other
     * sex value.
     */
    private final Drawable mLabelBgTransparent;
    private final Drawable mLabelBgBlue;
    private final Drawable mLabelBgPink;
    private final int mViewType = 1;
    /**
     * Latest top consumer and receiver record; updateMicView reads it to draw the cap and wings on
     * an occupied seat.
     */
    private GiftHighestUserBean mGiftHighestUser;
    /**
     * Ids kept from the previous setHeightConsumeUser call that had both a record and seat data; a
     * change against these is what replays the one-shot animations.
     */
    private String mLastConsumerId = null;
    private String mLastIncomerId = null;


    public CRMicTalentUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Index 1 of the CRMicUserWeddingView styleable is read as the seat number, defaulting to
        // 0; before any data arrives, only the value 1 marks the host seat.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CRMicUserWeddingView);
        mSeatNumber = ta.getInt(1, 0);
        ta.recycle();

        // Inflating with this view as root attaches the layout directly to it, so ButterKnife has
        // to bind against mRootView after this call; binding earlier would leave every @BindView
        // field null.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_talent_mic, this);
        // The host seat gets no background; every other seat gets the talent seat background.
        if (mSeatNumber != 1) {
            setBackgroundResource(R.drawable.bg_mic_talent);
        }
        ButterKnife.bind(this, mRootView);
        mHeadPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_19);
        mCornerRadius = mContext.getResources().getDimensionPixelSize(R.dimen.dp_15);
        mItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dp_60);
        mLabelBgTransparent = GradientUtils.createRoundDrawable("#33FFFFFF", mCornerRadius);
        mLabelBgBlue = GradientUtils.createRoundDrawable("#31B3FF", mCornerRadius);
        mLabelBgPink = GradientUtils.createRoundDrawable("#FF5E95", mCornerRadius);

        // Registering here lets wave callbacks reach this view from the start, before any seat
        // data is set.
        mHeadWaveView.setWaveViewListener(this);
    }

    @Override
    public void setArguments(Bundle arguments) {

    }

    @Override
    public void setBossSeat() {

    }

    @Override
    public void addChildClickListener(View.OnClickListener listener) {
        // Only the set-skill button receives the listener; a null listener leaves any earlier one
        // in place.
        if (listener != null) {
            mTvSetSkill.setOnClickListener(listener);
        }
    }

    @Override
    public CRMicListBean getData() {
        return mMicData;
    }

    @Override
    public SvgaEmojiView getTargetUserView() {
        return view_svga_emoji;
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public boolean isSpeaking() {
        return false;
    }

    private void getLocationXY() {
        // Adds a new listener on every call; setMicData calls this only while mLocationXY still
        // holds a zero.
        getViewTreeObserver().addOnGlobalLayoutListener(new MicLayoutListener(this));
    }

    /**
     * Three coordinate slots; setMicData keeps registering a layout listener while any slot is
     * zero, so zero is treated as not yet measured.
     */
    int[] mLocationXY = new int[3];

    @Override
    public void setGiftHighestUser(GiftHighestUserBean giftHighestUser) {
        this.mGiftHighestUser = giftHighestUser;
    }

    @Override
    public void setHeightConsumeUser(GiftHighestUserBean highestUser) {
        // Stores the record and, when seat data exists, updates the cap for the top consumer and
        // the wings for the top receiver directly, without a full redraw.
        this.mGiftHighestUser = highestUser;
        if (mGiftHighestUser != null && mMicData != null) {
            // The cap is hidden when the ids differ, the seat has no customer, or the position is
            // outside 0, 2, 3, 5 and 6. For example, position 4 with matching ids still hides it.
            // Only a visible cap is switched to INVISIBLE, so a cap left GONE by updateMicView
            // stays GONE.
            if (!TextUtils.equals(mGiftHighestUser.consumerId, mMicData.customerId)
                    || TextUtils.isEmpty(mMicData.customerId)
                    || mPosition != 0 && mPosition != 2 && mPosition != 3 && mPosition != 5 && mPosition != 6) {
                if (mHeadCap.getVisibility() == View.VISIBLE) {
                    mHeadCap.setVisibility(View.INVISIBLE);
                }
            } else {
                mHeadCap.setVisibility(View.VISIBLE);
                // The static frame is set first. When the consumer id differs from the last one
                // seen, it is replaced by the one-shot animation, so a repeat call with the same
                // id only shows the static cap.
                mHeadCap.setImageResource(R.mipmap.icon_cr_cap_0011);
                if (!TextUtils.equals(mGiftHighestUser.consumerId, mLastConsumerId)) {
                    mHeadCap.setImageResource(R.drawable.anim_cr_gift_cap);
                    // The cast holds because the view's drawable is the animation-list set on the
                    // line above.
                    AnimationDrawable mAnimationDrawable = (AnimationDrawable) mHeadCap.getDrawable();
                    mAnimationDrawable.setOneShot(true);
                    if (!mAnimationDrawable.isRunning()) {
                        mAnimationDrawable.start();
                    }
                }
            }

            // Wings follow the same position set and customer checks as the cap, but match
            // incomerId instead of consumerId.
            if (TextUtils.equals(mGiftHighestUser.incomerId, mMicData.customerId)
                    && !TextUtils.isEmpty(mMicData.customerId)
                    && (mPosition == 0 || mPosition == 2 || mPosition == 3 || mPosition == 5 || mPosition == 6)) {
                mHeadWings.setVisibility(View.VISIBLE);
                mHeadWings.setImageResource(R.mipmap.icon_cr_wings_0012);
                if (!TextUtils.equals(mGiftHighestUser.incomerId, mLastIncomerId)) {
                    mHeadWings.setImageResource(R.drawable.anim_cr_gift_wings);
                    AnimationDrawable mAnimationWings = (AnimationDrawable) mHeadWings.getDrawable();
                    mAnimationWings.setOneShot(true);
                    if (!mAnimationWings.isRunning()) {
                        mAnimationWings.start();
                    }
                }
                // Both ids are recorded in either branch, so the next call's cap and wing checks
                // compare against this call's ids.
                mLastConsumerId = mGiftHighestUser.consumerId;
                mLastIncomerId = mGiftHighestUser.incomerId;
            } else {
                if (mHeadWings.getVisibility() == View.VISIBLE) {
                    mHeadWings.setVisibility(View.INVISIBLE);
                }
                mLastConsumerId = mGiftHighestUser.consumerId;
                mLastIncomerId = mGiftHighestUser.incomerId;
            }

        } else {
            // With no record or no seat data, both decorations are hidden and the last-seen ids
            // stay as they were. A later record carrying those same ids therefore does not replay
            // the animations.
            mHeadCap.setVisibility(View.INVISIBLE);
            mHeadWings.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setLoveValue(CRMicListBean micData, TextView love, boolean mShowLoveValue) {
        // Shows the formatted value only when the flag is on, the seat is occupied (micState 1)
        // and the position is 0, 4, 5, 6, 7 or 10. In any other case it hides the view and zeroes
        // the bean's value, so a later addLoveValue counts up from zero.
        if (mShowLoveValue && micData.micState == 1 && (mPosition == 0 || mPosition == 10 || mPosition == 4 || mPosition == 7 || mPosition == 5 || mPosition == 6)) {
            love.setVisibility(View.VISIBLE);
            love.setText(NumberFormatUtils.formatCompactLong(micData.loveValue));
            // Zero counts with the positives: 0 and 15 get the pink color and icon, while -3 gets
            // the blue ones.
            if (micData.loveValue >= 0) {
                love.setTextColor(getResources().getColor(R.color.color_FF84A5));
                love.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_room_love_value_pink_label), null, null, null);
            } else {
                love.setTextColor(getResources().getColor(R.color.color_6BBAFF));
                love.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_room_love_value_blue_label), null, null, null);
            }
        } else {
            love.setVisibility(View.GONE);
            micData.loveValue = 0;
        }
    }

    @Override
    public void setMicData(CRMicListBean micData, int mPosition, boolean mShowLoveValue) {
        // Must run before addLoveValue and setHeightConsumeUser, since both read mMicData. It also
        // overwrites mSeatNumber with the bean's number.
        mMicData = micData;
        mSeatNumber = mMicData.number;
        this.mPosition = mPosition;
        this.mShowLoveValue = mShowLoveValue;
        if (mLocationXY[0] == 0 || mLocationXY[1] == 0 || mLocationXY[2] == 0) {
            getLocationXY();
        }
        // Rebuilds the whole seat from the bean just stored, using the position and flag set
        // above.
        updateMicView(mMicData);
    }

    public void updateMicView(CRMicListBean micData) {
        // Rebuilds in a fixed order: reset shared views to a neutral state, resolve the timer,
        // apply state-specific parts in the switch, then style the nickname. The reset comes first
        // because the same view is reused when a seat changes state, and each switch branch
        // assumes frame, mute icon, cap, wings and love value start hidden.
        int micState = micData.micState;
        // Seat number 0 hides the wave view; any other number only brings it back from INVISIBLE,
        // so GONE stays GONE.
        if (micData.number == 0) {
            mHeadWaveView.setVisibility(INVISIBLE);
        } else {
            if (mHeadWaveView.getVisibility() == INVISIBLE) {
                mHeadWaveView.setVisibility(VISIBLE);
            }
        }
        // Host names get up to 78dp of width, numbered seats 58dp.
        int maxWidthId = mSeatNumber == 1 ? R.dimen.dp_78 : R.dimen.dp_58;
        mNickName.setMaxWidth(mContext.getResources().getDimensionPixelSize(maxWidthId));

        if (mSeatNumber == 1) {
            mNickName.setText("主持人");
            tvNickLabel.setText("主持");
            tvNickLabel.setBackground(mLabelBgTransparent);
            setNickLabelSize(false);
        } else {
            // Guest labels show the seat number minus one, so seat 2 shows 1 and seat 9 shows 8.
            tvNickLabel.setText(String.valueOf(mSeatNumber - 1));
            tvNickLabel.setBackground(mLabelBgTransparent);
            setNickLabelSize(true);
            mNickName.setText(null);
        }
        ivUserHeadFrameUrl.setVisibility(View.GONE);
        mMicOpen.setVisibility(View.GONE);
        mHeadWings.setVisibility(View.GONE);
        mHeadCap.setVisibility(View.GONE);
        tvLoveValue.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(micData.cardUrl)) {
            view_svga_emoji.showImage(micData.cardUrl);
        } else {
            view_svga_emoji.clear();
        }

        // The red wave runs only when the mic switch is on, the mic is not banned and volume is
        // above 10; a volume of 10 or less resets it. The color is passed as a resource id.
        if (micData.micSwitch == 0 || micData.banMicState == 1 || micData.volume <= 10) {
            mHeadWaveView.stopAndClear();
        } else {
            mHeadWaveView.setColor(R.color.color_FF4050);
            mHeadWaveView.setInitialRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dp_30));
            mHeadWaveView.start();
        }

        // Union name and tag rows are cleared only for guest seats; the occupied host branch never
        // fills them.
        if (mSeatNumber != 1) {
            mUnionName.setText(null);
            if (mTagIdentity.getChildCount() > 0) {
                mTagIdentity.removeAllViews();
            }

            if (mTAgSkill.getChildCount() > 0) {
                mTAgSkill.removeAllViews();
            }
        }

        // Both skill controls start hidden, and only the occupied guest branch may show them
        // again.
        mTvSetSkill.setVisibility(GONE);
        mTvSetStatus.setVisibility(GONE);

        // A non-empty seat whose countdown and seconds are both positive gets a running timer.
        // Otherwise the timer row is hidden, and any timer registered under this seat number is
        // cancelled and removed.
        if (micState != 0) {
            // countdown is used as the start time in epoch milliseconds, so this is the time
            // elapsed since the countdown began.
            long timeDifferenceMilli = System.currentTimeMillis() - micData.countdown;
            if (micData.countdown <= 0 || micData.seconds <= 0) {
                mLlTimer.setVisibility(View.GONE);
                mTvTimer.setText("");
                if (ChatRoomHeadView.countDownTimers.get(micData.number) != null) {
                    ChatRoomHeadView.countDownTimers.get(micData.number).cancel();
                    ChatRoomHeadView.countDownTimers.remove(micData.number);
                    mCountDownTimer = null;
                }
            } else {
                mLlTimer.setVisibility(VISIBLE);
                // Remaining seconds are the total minus the whole elapsed seconds. Example:
                // seconds 60 with 15 500 ms elapsed gives 60 - 15 = 45, shown as 45s and run as a
                // 45 000 ms timer ticking each 1000 ms.
                int countdownSeconds = micData.seconds - (int) timeDifferenceMilli / 1000;
                mTvTimer.setText(countdownSeconds + "s");
                micData.isCountDown = true;

                // Any timer already registered for this seat number, possibly by another view, is
                // cancelled first, so only one timer ticks per seat.
                if (ChatRoomHeadView.countDownTimers.get(micData.number) != null) {
                    ChatRoomHeadView.countDownTimers.get(micData.number).cancel();
                    ChatRoomHeadView.countDownTimers.remove(micData.number);
                }
                // The new timer receives this view and the bean. It is kept both here and in the
                // registry under the seat number, and the registry entry is what later redraws
                // cancel.
                mCountDownTimer = new MicCountDownTimer(CRMicTalentUserView.this, countdownSeconds * 1000, 1000L, micData);
                mCountDownTimer.start();
                ChatRoomHeadView.countDownTimers.put(micData.number, mCountDownTimer);
            }
        } else {
            mLlTimer.setVisibility(View.GONE);
            mTvTimer.setText("");
            if (ChatRoomHeadView.countDownTimers.get(micData.number) != null) {
                ChatRoomHeadView.countDownTimers.get(micData.number).cancel();
                ChatRoomHeadView.countDownTimers.remove(micData.number);
                mCountDownTimer = null;
            }
        }
        switch (micState) {
            case 2:// 锁麦
                // A locked boss seat shows only the lock icon on the boss background, while other
                // seats show the lock image on a rounded background; any seat animation is
                // stopped.
                if (mMicAnimation != null) {
                    mMicAnimation.stop();
                }
                ivMic.setVisibility(View.GONE);
                mHeadView.setPadding(mHeadPadding, mHeadPadding, mHeadPadding, mHeadPadding);
                ivMicLock.setVisibility(mIsBossSeat ? View.VISIBLE : View.GONE);
                img_boos_up_button.setVisibility(GONE);
                ivMicBoosOval.setVisibility(GONE);
                if (mIsBossSeat) {
                    mHeadView.setImageResource(R.drawable.transparent);
                    mHeadView.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.boss_seat_bg));
                } else {
                    mHeadView.setImageResource(R.mipmap.icon_cr_suoding);
                    mHeadView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_chat_room_btn_bg_w_30));
                }
                mNickName.setTextColor(ContextCompat.getColor(mContext, R.color.white50));
                break;
            case 0:// 空麦
                // An empty boss seat shows the looping seat animation, the oval and the up button;
                // a plain empty seat shows the up-mic icon and stops any animation.
                mHeadView.setPadding(mHeadPadding, mHeadPadding, mHeadPadding, mHeadPadding);
                ivMic.setVisibility(mIsBossSeat ? View.VISIBLE : View.GONE);
                ivMicLock.setVisibility(View.GONE);
                img_boos_up_button.setVisibility(mIsBossSeat ? View.VISIBLE : GONE);
                ivMicBoosOval.setVisibility(mIsBossSeat ? View.VISIBLE : GONE);
                if (mIsBossSeat) {
                    mHeadView.setImageResource(R.drawable.transparent);
                    mHeadView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.transparent));
                    // The animation is built only once. Position 6 uses its own animation, padding
                    // and button image. Because mMicAnimation is kept afterwards, a later empty
                    // draw at another position reuses whichever animation was built first.
                    if (mMicAnimation == null) {
                        if (mPosition == 6) {
                            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
                            ivMic.setPadding(padding, padding, padding, padding);
                            ivMic.setImageResource(R.drawable.boss_order_anim_drawable);
                            img_boos_up_button.setImageResource(R.mipmap.icon_boos_mic_up_button_new);
                        } else {
                            ivMic.setImageResource(R.drawable.boss_set_anim_drawable);
                            ivMic.setPadding(0, 0, 0, 0);
                            img_boos_up_button.setImageResource(R.mipmap.icon_boos_mic_up_button);
                        }
                        // The cast relies on the resource set just above being an animation-list.
                        mMicAnimation = (AnimationDrawable) ivMic.getDrawable();
                        mMicAnimation.setOneShot(false);
                    }
                    // The isRunning check keeps repeated redraws of an empty boss seat from
                    // restarting the loop.
                    if (!mMicAnimation.isRunning()) {
                        mMicAnimation.start();
                    }
                } else {
                    if (mMicAnimation != null) {
                        mMicAnimation.stop();
                    }
                    mHeadView.setImageResource(R.mipmap.icon_cr_up_mic);
                    mHeadView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_chat_room_btn_bg_w_30_sw));
                }
                mNickName.setTextColor(ContextCompat.getColor(mContext, R.color.white50));

                break;
            case 1:// 有人
                // An occupied seat stops the empty-seat animation and shows the oval only for a
                // boss seat.
                if (mMicAnimation != null) {
                    mMicAnimation.stop();
                }
                ivMic.setVisibility(View.GONE);
                ivMicLock.setVisibility(GONE);
                ivMicBoosOval.setVisibility(mIsBossSeat ? View.VISIBLE : GONE);
                img_boos_up_button.setVisibility(GONE);
                mHeadView.setVisibility(View.VISIBLE);
                mHeadView.setPadding(0, 0, 0, 0);
                //延迟更新头像
                mHeadView.postDelayed(new MicDelayedUpdate(CRMicTalentUserView.this, micData), 80);
                mHeadView.setBackground(null);
                if (mSeatNumber == 1) {
                    tvNickLabel.setText("主持");
                    setNickLabelSize(false);
                } else {
                    tvNickLabel.setText(String.valueOf(mSeatNumber - 1));
                    setNickLabelSize(true);
                }
                // sex 1 gets the blue label; any other value, including 0, gets pink.
                if (micData.sex == 1) {
                    tvNickLabel.setBackground(mLabelBgBlue);
                } else {
                    tvNickLabel.setBackground(mLabelBgPink);
                }
                mNickName.setText(micData.nickName);
                mNickName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Mute icon follows banMicState through setMicOpenState.
                setMicOpenState(micData.banMicState);
                // The head frame is shown and loaded only when a frame URL is present; otherwise
                // it stays GONE from the reset above.
                ivUserHeadFrameUrl.setVisibility(TextUtils.isEmpty(micData.headFrameUrl) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(micData.headFrameUrl)) {
                    ImageLoader.load(ivUserHeadFrameUrl, micData.headFrameUrl);
                }

                // Applies the same cap and wing rules as setHeightConsumeUser, but through
                // setHeadDecor with static frames only, no animation, and no update of the
                // last-seen ids.
                if (!TextUtils.isEmpty(micData.customerId) && mGiftHighestUser != null) {
                    if (mPosition == 0 || mPosition == 2 || mPosition == 3 || mPosition == 5 || mPosition == 6) {
                        setHeadDecor(mHeadCap, 1, TextUtils.equals(mGiftHighestUser.consumerId, micData.customerId));
                        setHeadDecor(mHeadWings, 2, TextUtils.equals(mGiftHighestUser.incomerId, micData.customerId));
                    } else {
                        mHeadCap.setVisibility(View.INVISIBLE);
                        mHeadWings.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mHeadCap.setVisibility(View.INVISIBLE);
                    mHeadWings.setVisibility(View.INVISIBLE);
                }
                // The love value is redrawn under setLoveValue's rules, which may zero the bean's
                // value.
                setLoveValue(micData, tvLoveValue, mShowLoveValue);


                // Union name, tags and skill controls are filled only for guest seats.
                if (mSeatNumber != 1) {
                    if (TextUtils.isEmpty(micData.familyName)) {
                        mUnionName.setText(null);
                    } else {
                        // Family names of six or more characters are cut to their first six before
                        // the union suffix: a name of eight characters keeps six, and one of five
                        // keeps all five.
                        if (micData.familyName.length() >= 6) {
                            mUnionName.setText(micData.familyName.substring(0, 6) + "公会");
                        } else {
                            mUnionName.setText(micData.familyName + "公会");
                        }
                    }
                    if (mTagIdentity.getChildCount() > 0) {
                        mTagIdentity.removeAllViews();
                    }


                    // A blank 3dp-wide drawable acts as a spacer and is drawn only between tags.
                    GradientDrawable horTruancyDrawable = new GradientDrawable();
                    horTruancyDrawable.setSize(DensityUtils.dp2px(3), -1);
                    mTagIdentity.setDividerDrawable(horTruancyDrawable);
                    mTagIdentity.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    // Tags are added in a fixed order of code 2, then 3, then 1, regardless of
                    // their order in serveSymbols; the text and background of the code-1 tag
                    // depend on sex.
                    if (micData.serveSymbols != null) {
                        if (micData.serveSymbols.contains(2)) {
                            TextView tagIdentity = new TextView(mContext);
                            int mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_1_5);
                            int mTextM = mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
                            tagIdentity.setText("主播");
                            tagIdentity.setBackgroundResource(R.drawable.bg_rule_live);
                            tagIdentity.setPadding(mTextM, mMargin, mTextM, mMargin);
                            tagIdentity.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_9));
                            tagIdentity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            mTagIdentity.addView(tagIdentity);
                        }
                        if (micData.serveSymbols.contains(3)) {
                            TextView tagAtmosphere = new TextView(mContext);
                            int mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_1_5);
                            int mTextM = mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
                            tagAtmosphere.setText("大神");
                            tagAtmosphere.setBackgroundResource(R.drawable.bg_rule_seiyuu);
                            tagAtmosphere.setPadding(mTextM, mMargin, mTextM, mMargin);
                            tagAtmosphere.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_9));
                            tagAtmosphere.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            mTagIdentity.addView(tagAtmosphere);
                        }
                        if (micData.serveSymbols != null && micData.serveSymbols.contains(1)) {
                            TextView tagSex = new TextView(mContext);
                            if (micData.sex == 1) {
                                tagSex.setText("男颜");
                                tagSex.setBackgroundResource(R.drawable.bg_rule_pp_man);
                            } else {
                                tagSex.setText("红颜");
                                tagSex.setBackgroundResource(R.drawable.bg_rule_pp_woman);
                            }
                            int mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_1_5);
                            int mTextM = mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
                            tagSex.setPadding(mTextM, mMargin, mTextM, mMargin);
                            tagSex.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_9));
                            tagSex.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            mTagIdentity.addView(tagSex);
                        }
                        // customerId is dereferenced here, so it must be non-null whenever
                        // serveSymbols is present. This picks the own-seat versus other-seat
                        // controls for code 3, but the skillEvent block below decides the final
                        // visibility.
                        if (micData.customerId.equals(UserSession.getCustomerId())) {
                            if (micData.serveSymbols != null && micData.serveSymbols.contains(3)) {
                                mTvSetSkill.setVisibility(VISIBLE);
                            } else {
                                mTvSetSkill.setVisibility(GONE);
                            }
                            mTvSetStatus.setVisibility(GONE);
                        } else {
                            mTvSetSkill.setVisibility(GONE);
                            if (micData.serveSymbols != null && micData.serveSymbols.contains(3)) {
                                mTvSetStatus.setVisibility(VISIBLE);
                                mTvSetStatus.setText("未设置");
                            } else {
                                mTvSetStatus.setVisibility(GONE);
                            }
                        }
                        if (mTAgSkill.getChildCount() > 0) {
                            mTAgSkill.removeAllViews();
                        }
                        // Code 3 alone decides whether skill controls appear; without it, both
                        // stay hidden.
                        if (micData.serveSymbols != null) {
                            if (micData.serveSymbols.contains(3)) {
                                // skillEvent 2 lists the skills and hides both controls, 1 shows
                                // the in-progress status, and any other value repeats the own-seat
                                // versus other-seat choice.
                                if (micData.skillEvent == 2) {
                                    GradientDrawable horTruancyDrawable2 = new GradientDrawable();
                                    // Skill tags use a narrower 2dp spacer than the identity tags.
                                    horTruancyDrawable2.setSize(DensityUtils.dp2px(2), -1);
                                    mTAgSkill.setDividerDrawable(horTruancyDrawable2);
                                    mTAgSkill.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                                    mTvSetSkill.setVisibility(GONE);
                                    mTvSetStatus.setVisibility(GONE);
                                    if (micData.skills != null && micData.skills.size() > 0) {
                                        for (int i = 0; i < micData.skills.size(); i++) {
                                            TextView tagSkill = new TextView(mContext);
                                            int mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_1_5);
                                            int mTextM = mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
                                            // Skill names of four or more characters show only
                                            // their first two: a four-character name keeps two,
                                            // and a three-character name stays whole.
                                            if (micData.skills.get(i).length() >= 4) {
                                                tagSkill.setText(micData.skills.get(i).substring(0, 2));
                                            } else {
                                                tagSkill.setText(micData.skills.get(i));
                                            }
                                            tagSkill.setBackgroundResource(R.drawable.bg_talent_skill_tag);
                                            tagSkill.setPadding(mTextM, mMargin, mTextM, mMargin);
                                            tagSkill.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_8));
                                            tagSkill.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                            mTAgSkill.addView(tagSkill);
                                        }
                                    }
                                } else if (micData.skillEvent == 1) {
                                    mTvSetSkill.setVisibility(GONE);
                                    mTvSetStatus.setVisibility(VISIBLE);
                                    mTvSetStatus.setText("设置中...");
                                } else {
                                    if (micData.customerId.equals(UserSession.getCustomerId())) {
                                        mTvSetSkill.setVisibility(VISIBLE);
                                        mTvSetStatus.setVisibility(GONE);
                                    } else {
                                        mTvSetSkill.setVisibility(GONE);
                                        mTvSetStatus.setVisibility(VISIBLE);
                                        mTvSetStatus.setText("未设置");
                                    }
                                }
                            } else {
                                mTvSetSkill.setVisibility(GONE);
                                mTvSetStatus.setVisibility(GONE);
                            }
                        }
                    }
                }
                break;
        }
        // Runs after the switch for every state, including empty and locked seats, so whatever it
        // writes to the nickname view comes last.
        NicknameStyler.setNickname(mNickName, micData.namingRelation, micData.nickName, 0);
    }

    @Override
    public void setMicOpenState(int banMicState) {
        // banMicState 1 shows the mute icon. Any other value makes it INVISIBLE, which keeps its
        // space, whereas updateMicView's reset uses GONE.
        if (banMicState == 1) {
            mMicOpen.setVisibility(VISIBLE);
        } else {
            mMicOpen.setVisibility(INVISIBLE);
        }
    }

    private void setHeadDecor(ImageView cap, int cap2, boolean equals) {
        // cap2 picks the static frame: 1 for the cap image, 2 for the wings image, and any other
        // value leaves the view untouched. The boolean only decides between visible and INVISIBLE.
        if (cap2 == 1) {
            if (equals) {
                cap.setImageResource(R.mipmap.icon_cr_cap_0011);
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.INVISIBLE);
            }
        } else if (cap2 == 2) {
            if (equals) {
                cap.setImageResource(R.mipmap.icon_cr_wings_0012);
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void addLoveValue(int loveValue, boolean mShowLoveValue) {
        // Adds the delta to the stored bean and then redraws through setLoveValue. Example: 120
        // plus 30 stores 150, but if the seat fails setLoveValue's checks the stored value drops
        // back to 0. Needs setMicData to have run first.
        mMicData.setLoveValue(mMicData.loveValue + loveValue);
        // The redraw is skipped when the view is not bound, but the bean still keeps the new sum.
        if (tvLoveValue != null) {
            setLoveValue(mMicData, tvLoveValue, mShowLoveValue);
        }
    }

    @Override
    public void stopWave() {
        // Resets the wave regardless of seat state; it is the only shown way to stop a wave
        // started by startWaveIfSpeaking.
        mHeadWaveView.stopAndClear();
    }

    @Override
    public void startWaveIfSpeaking(CRMicListBean mCurrentData) {
        // Reads only the passed bean, not mMicData. It starts a green wave for an occupied,
        // unbanned seat with volume above 10, and unlike updateMicView it ignores micSwitch. It
        // never stops a wave, so quieter updates need stopWave.
        if (mCurrentData.banMicState == 0 && mCurrentData.micState == 1 && mCurrentData.volume > 10) {
            mHeadWaveView.setColor(R.color.color_47D68F);
            mHeadWaveView.setInitialRadius(DensityUtils.dp2px(mContext, 30));
            mHeadWaveView.start();
        }
    }

    /**
     * 设置昵称标签大小
     *
     * @param isNumber 是否是数字
     */
    private void setNickLabelSize(boolean isNumber) {
        // Number labels become a fixed 12dp square with no padding, while text labels wrap their
        // content with 4dp side and 1dp vertical padding. Without layout params nothing changes,
        // not even the padding.
        ViewGroup.LayoutParams layoutParams = tvNickLabel.getLayoutParams();
        if (layoutParams != null) {

            if (isNumber) {
                layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_12);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_12);

                tvNickLabel.setPadding(0, 0, 0, 0);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                tvNickLabel.setPadding(DensityUtils.dp2px(4), DensityUtils.dp2px(1), DensityUtils.dp2px(4), DensityUtils.dp2px(1));
            }

            // Setting the params back requests a new layout; editing width and height in place
            // alone would wait for some later layout pass.
            tvNickLabel.setLayoutParams(layoutParams);
        }

    }

}
