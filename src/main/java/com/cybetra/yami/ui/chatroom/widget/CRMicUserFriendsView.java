/*
 * Draws one seat of a friends-style voice room: it inflates its own layout, has ButterKnife fill
 * the child fields, and redraws every child from a stored seat bean whenever updateMicSeat or
 * updateMicUser is called. Both update methods store the bean, seat index and lock flag before
 * calling refreshMic, which first hides every optional layer and then turns layers back on for the
 * seat's state. bindMode gates the extra layers: at 2 or above it adds caps and the love counter,
 * and at 3 or 4 it adds the selection overlay. On first binding, a one-shot layout listener posts
 * the screen centre of the head image on the event bus. setMicSeatState changes the stored love
 * value in place and redraws only the counter.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.MicSeatListener;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.GiftHighestUserBean;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;
import com.cybetra.yami.ui.live.model.CRSelectInfoBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

/**
 * 交友房麦位用户视图
 */
public class CRMicUserFriendsView extends FrameLayout implements MicSeatListener {

    @BindView(R.id.hwv_mic_voice)
    HeadWaveView mHeadWaveView;

    @BindView(R.id.iv_mic_headImage)
    RadiusImageView mHeadView;

    @BindView(R.id.view_svga_emoji)
    SvgaEmojiView view_svga_emoji;

    @BindView(R.id.iv_user_headFrameUrl)
    ImageView ivUserHeadFrameUrl;

    @BindView(R.id.iv_user_cap_man)
    ImageView mHeadCapMan;

    @BindView(R.id.iv_user_cap_female)
    ImageView mHeadCapFemale;

    @BindView(R.id.tv_LoveValue)
    TextView tvLoveValue;

    @BindView(R.id.iv_mic_statue)
    ImageView mMicOpen;

    @BindView(R.id.iv_mic_nickname)
    TextView mNickName;

    //选人中
    @BindView(R.id.iv_select_ing)
    ImageView ivSelectIng;

    @BindView(R.id.fl_select_user)
    FrameLayout flSelectUser;

    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;

    @BindView(R.id.iv_private_number)
    ImageView ivPrivateNumber;

    @BindView(R.id.iv_select_number)
    TextView tvSelectNumber;

    /**
     * Room mode, set only by updateMicSeat: at 2 or above caps and the love counter appear, at 3
     * the selection result can be private, and at 4 it is shown openly.
     */
    private int bindMode;
    /**
     * Holds [seat number (seatIndex + 1), head centre x, head centre y] on screen. Slot 0 stays 0
     * until the first layout pass fills it, and the update methods check that to decide whether to
     * measure. The same array instance is posted each time.
     */
    private int[] micLocation = new int[3];
    private String ownerId = null;
    private GiftHighestUserBean highestUser;

    /**
     * Zero-based seat index: 0 is the host seat, 1 to 4 use pink styling with labels 1 to 4, and 5
     * and up use blue styling with labels starting again at 1 (index 5 gives "1").
     */
    private int seatIndex;

    /**
     * headSize is the head image size used to locate its centre. headPadding insets the
     * placeholder icons shown on empty and locked seats.
     */
    private int headSize, headPadding;
    /**
     * Passed to setLoveValue as its isAnim argument.
     */
    private boolean micLocked;
    private final Context context;
    private final View rootView;
    private CRMicListBean micBean;

    public CRMicUserFriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this FrameLayout as root attaches the layout's children directly to it.
        // The @BindView fields are usable only after the bind call on the next line.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_mic_friends, this);
        ButterKnife.bind(this, rootView);
        headPadding = DensityUtils.dp2px(this.context, 14);
        headSize = DensityUtils.dp2px(this.context, 45);
    }

    @Override
    public void setGiftHighestUser(GiftHighestUserBean bean) {
        this.highestUser = bean;
    }

    @Override
    public void updateMicSeat(CRMicListBean bean, String roomOwnerId, int bindMode) {
        // bean must be non-null, because it is dereferenced here and again below.
        AppLogger.debug("bindData======Friends============    " + bean.number + "    =================");
        // Only slot 0 is checked here, so a measured seat is not measured again on later mode
        // updates.
        if (micLocation[0] == 0) {
            getLocationXY();
        }
        this.ownerId = roomOwnerId;
        this.micBean = bean;
        this.bindMode = bindMode;
        // The seat number is one-based. For example, number 6 gives index 5, which refreshMic
        // draws blue and labels "1".
        this.seatIndex = micBean.number - 1;
        // The seat counts as locked here only in mode 2.
        this.micLocked = bindMode == 2;
        refreshMic(micBean);
    }

    @Override
    public void updateMicUser(CRMicListBean bean, int index, boolean micLocked) {
        // Unlike updateMicSeat, this checks all three slots, so a zero coordinate also triggers a
        // new measurement.
        if (micLocation[0] == 0 || micLocation[1] == 0 || micLocation[2] == 0) {
            getLocationXY();
        }
        this.micBean = bean;
        this.seatIndex = index;
        this.micLocked = micLocked;
        refreshMic(micBean);
    }

    /**
     * Every optional layer is reset to GONE before the state switch, so a reused seat view keeps
     * no cap, frame, counter or selection overlay from its previous occupant. The order matters:
     * the switch below must come after these resets.
     */
    public void refreshMic(CRMicListBean bean) {
        int micState = bean.micState;
        int micSeatNo = bean.number;
        // Seat number 0 hides the wave ring. Any other number makes it visible again if an earlier
        // call hid it.
        if (micSeatNo == 0) {
            mHeadWaveView.setVisibility(INVISIBLE);
        } else if (mHeadWaveView.getVisibility() == INVISIBLE) {
            mHeadWaveView.setVisibility(View.VISIBLE);
        }

        // This sets a default label for empty and locked seats; an occupied seat overwrites it
        // below. The host seat does not set a background here, so it keeps whatever background it
        // already had.
        if (seatIndex == 0) {
            mNickName.setText("主持位");
        } else if (seatIndex > 4) {
            mNickName.setText((seatIndex - 4) + "");
            mNickName.setBackgroundResource(R.drawable.shape_love_value_blue);
        } else {
            mNickName.setText(seatIndex + "");
            mNickName.setBackgroundResource(R.drawable.shape_love_value_pink);
        }
        //隐藏挂件
        ivUserHeadFrameUrl.setVisibility(GONE);

        mMicOpen.setVisibility(GONE);
        mHeadCapMan.setVisibility(GONE);
        mHeadCapFemale.setVisibility(GONE);
        tvLoveValue.setVisibility(GONE);

        //抽选座位
        ivSelectIng.setVisibility(View.GONE);
        flSelectUser.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(bean.cardUrl)) {
            view_svga_emoji.showImage(bean.cardUrl);
        } else {
            view_svga_emoji.clear();
        }

        // The ring plays only when the mic switch is on, the seat is not banned (banMicState other
        // than 1) and the volume is above 10. Any other case stops and clears it.
        if (bean.micSwitch != 0 && bean.banMicState != 1 && bean.volume > 10) {
            mHeadWaveView.setColor(R.color.color_47D68F);
            mHeadWaveView.setInitialRadius(DensityUtils.dp2px(context, 22));
            mHeadWaveView.start();
        } else {
            mHeadWaveView.stopAndClear();
        }

        switch (micState) {
            case 0://0 没有用户 -- 1 有用户 -- 2 锁麦
                // Empty seat: a padded placeholder icon on a pink or blue circle, chosen by the
                // same index split as the label.
                mHeadView.setPadding(headPadding, headPadding, headPadding, headPadding);
                mHeadView.setImageResource(R.mipmap.icon_cr_up_mic_f_m);

                if (seatIndex > 4) {
                    mHeadView.setBackground(context.getResources().getDrawable(R.drawable.shape_icon_mic_bg_blue));
                } else {
                    mHeadView.setBackground(context.getResources().getDrawable(R.drawable.shape_icon_mic_bg_pink));
                }
                break;
            case 1:
                mHeadView.setVisibility(View.VISIBLE);
                mHeadView.setPadding(0, 0, 0, 0);
                // The default avatar is set before the async load so the previous occupant's
                // picture is not shown while the new one loads. Both branches below make the same
                // call.
                mHeadView.setImageResource(R.mipmap.icon_man);
                mHeadView.setBackground(null);
                if (context != null) {
                    ImageLoader.loadImageWithSize(mHeadView, bean.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
                } else {
                    ImageLoader.loadImageWithSize(mHeadView, bean.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
                }
                // The nickname is cut to 10 before numbering. Index 6 gives "2.name", and the host
                // seat (index 0) gets "0.name" in place of its default label.
                String nickName = StringUtils.truncate(bean.nickName, 10);
                if (seatIndex > 4) {
                    mNickName.setText(seatIndex - 4 + "." + nickName);
                } else {
                    mNickName.setText(seatIndex + "." + nickName);
                }
                // banMicState is passed as showMicSeat's state, so the mic icon is visible only
                // when it equals 1.
                showMicSeat(bean.banMicState);

                ivUserHeadFrameUrl.setVisibility(TextUtils.isEmpty(bean.headFrameUrl) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(bean.headFrameUrl)) {
                    ImageLoader.loadImage(ivUserHeadFrameUrl, bean.headFrameUrl);
                }

                //帽子
                if (bindMode >= 2) {
                    // Caps are drawn in modes 2, 3 and 4.
                    refreshCap();
                }
                //选人状态
                if (bindMode == 3 || bindMode == 4) {
                    // The selection overlay is drawn only in modes 3 and 4. In other modes the
                    // earlier resets leave it hidden.
                    refreshSelect();
                }

                // The love counter is updated only for occupied seats. For other states it stays
                // GONE from the reset above.
                setLoveValue(bean, tvLoveValue, micLocked);
                break;
            case 2:
                // Locked seat: the same padded, side-coloured circle as an empty seat, but with
                // the lock icon.
                mHeadView.setPadding(headPadding, headPadding, headPadding, headPadding);
                mHeadView.setImageResource(R.mipmap.icon_cr_f_m_suoding);

                if (seatIndex > 4) {
                    mHeadView.setBackground(context.getResources().getDrawable(R.drawable.shape_icon_mic_bg_blue));
                } else {
                    mHeadView.setBackground(context.getResources().getDrawable(R.drawable.shape_icon_mic_bg_pink));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Seat numbers above 5 use the man cap view and the others the female cap view. The icon comes
     * from ChatRoomUtils.getWealthIcon, given the side flag and the love value. With no cap, the
     * view becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void refreshCap() {
        if (micBean.number > 5) {
            if (micBean.hasCap) {
                mHeadCapMan.setVisibility(VISIBLE);
                int wealthIcon = ChatRoomUtils.getWealthIcon(true, micBean.loveValue);
                mHeadCapMan.setImageResource(wealthIcon);
            } else {
                mHeadCapMan.setVisibility(INVISIBLE);
            }
        } else {
            if (micBean.hasCap) {
                mHeadCapFemale.setVisibility(VISIBLE);
                int wealthIcon = ChatRoomUtils.getWealthIcon(false, micBean.loveValue);
                mHeadCapFemale.setImageResource(wealthIcon);
            } else {
                mHeadCapFemale.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * With chooseState 0 the user is still choosing: mode 3 plays a side-coloured countdown
     * animation, and mode 4 shows the overlay with the error icon. Once a choice exists, mode 3
     * shows the chosen seat number only to the chooser or the room owner and a private icon to
     * everyone else, while mode 4 shows the number to all.
     */
    private void refreshSelect() {
        CRSelectInfoBean selectUser = micBean.selectUser;
        if (selectUser != null) {
            //选择中
            if (selectUser.chooseState == 0) {
                if (bindMode == 3) {
                    ivSelectIng.setVisibility(View.VISIBLE);
                    if (micBean.number > 5) {
                        ivSelectIng.setImageResource(R.drawable.anim_cr_f_m_time_man);
                    } else {
                        ivSelectIng.setImageResource(R.drawable.anim_cr_f_m_time_female);
                    }
                    playSelectAnim(true);
                } else {
                    playSelectAnim(false);
                    flSelectUser.setVisibility(View.VISIBLE);

                    if (micBean.number > 5) {
                        ivSelectBg.setImageResource(R.mipmap.icon_cr_f_m_mic_select_bg_man);
                    } else {
                        ivSelectBg.setImageResource(R.mipmap.icon_cr_f_m_mic_select_bg_female);
                    }
                    ivPrivateNumber.setVisibility(View.VISIBLE);
                    tvSelectNumber.setVisibility(View.GONE);
                    ivPrivateNumber.setImageResource(R.mipmap.icon_cr_select_error);
                }
            } else {
                playSelectAnim(false);
                flSelectUser.setVisibility(View.VISIBLE);

                if (micBean.number > 5) {
                    ivSelectBg.setImageResource(R.mipmap.icon_cr_f_m_mic_select_bg_man);
                } else {
                    ivSelectBg.setImageResource(R.mipmap.icon_cr_f_m_mic_select_bg_female);
                }
                ivPrivateNumber.setVisibility(View.GONE);
                tvSelectNumber.setVisibility(View.GONE);

                if (bindMode == 3) {//判断是不是本人或者房主
                    // The session id is compared as a string with the chooser's numeric
                    // customerId, and separately with the room owner's id.
                    if (TextUtils.equals(UserSession.getCustomerId(), String.valueOf(selectUser.customerId))
                            || TextUtils.equals(ownerId, UserSession.getCustomerId())) {
                        tvSelectNumber.setVisibility(View.VISIBLE);
                        tvSelectNumber.setText(String.valueOf(selectUser.chooseSeatNo));
                    } else {
                        ivPrivateNumber.setVisibility(View.VISIBLE);
                        ivPrivateNumber.setImageResource(R.mipmap.icon_cr_f_m_mic_select_private);
                    }
                } else {
                    tvSelectNumber.setVisibility(View.VISIBLE);
                    tvSelectNumber.setText(String.valueOf(selectUser.chooseSeatNo));
                }
            }
        } else {
            //清除动画
            playSelectAnim(false);

            ivSelectIng.setVisibility(View.GONE);
            flSelectUser.setVisibility(View.GONE);
        }
    }

    /**
     * The drawable must be an AnimationDrawable. Any other type throws ClassCastException, which
     * is caught and printed, so the overlay simply does not animate. On API 19 and below start is
     * always called; above that it is called only when the animation is not already running.
     */
    private void playSelectAnim(final boolean isPlay) {
        try {
            if (ivSelectIng.getDrawable() == null) {
                return;
            }
            AnimationDrawable animationDrawable = (AnimationDrawable) ivSelectIng.getDrawable();
            if (animationDrawable != null) {
                if (isPlay) {
                    if (Build.VERSION.SDK_INT <= 19) {
                        animationDrawable.start();
                    } else {
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    }
                } else {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMicSeat(int micState) {
        if (micState == 1) {
            mMicOpen.setVisibility(View.VISIBLE);
        } else {
            mMicOpen.setVisibility(View.INVISIBLE);
        }
    }

    private void getLocationXY() {
        // The listener removes itself on its first callback, so each call measures once, after the
        // next layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location = new int[2];
                mHeadView.getLocationOnScreen(location);
                if (location.length >= 2) {
                    // The centre is the top-left corner plus half of headSize. For example, a
                    // corner at (100, 300) with a 135px head (45dp at density 3) gives (167, 367).
                    micLocation[1] = location[0] + headSize / 2;
                    micLocation[2] = location[1] + headSize / 2;
                    // seatIndex is read when layout runs, so it holds the value stored by the
                    // update call that registered this listener.
                    micLocation[0] = seatIndex + 1;
                    LogUtil.d("location:" + micLocation[0] + micLocation[1] + micLocation[2]);
                    // The same array is posted every time, so a receiver that keeps it sees later
                    // overwrites.
                    EventBusUtils.postObjectEvent("ON_USER_MIC_LOCATION_CHANGE", micLocation);
                }
            }
        });
    }

    @Override
    public void setLoveValue(CRMicListBean bean, TextView loveValue, boolean isAnim) {
        if (bindMode >= 2 && bean.micState == 1) {
            loveValue.setVisibility(View.VISIBLE);
            Drawable loveIcon = bean.loveValue >= 0 ? getResources().getDrawable(R.mipmap.icon_cr_positive_love)
                    : getResources().getDrawable(R.mipmap.icon_cr_minus_love);
            loveValue.setCompoundDrawablesWithIntrinsicBounds(loveIcon, null, null, null);
            loveValue.setCompoundDrawablePadding(DensityUtils.dp2px(context, 1));
            loveValue.setText(NumberFormatUtils.formatCompactWithYi(bean.loveValue));
        } else {
            loveValue.setVisibility(View.GONE);
            bean.loveValue = 0;
        }
    }

    @Override
    public void setMicSeatState(int addValue, boolean isAnim) {
        // An update call must have stored micBean first. addValue may be negative: for example, 5
        // plus -8 gives -3, which switches the icon to the minus one.
        micBean.setLoveValue(micBean.loveValue + addValue);
        if (null != tvLoveValue) {
            setLoveValue(micBean, tvLoveValue, isAnim);
        }
    }

    @Override
    public void setBoosSeat() {
    }

    @Override
    public SvgaEmojiView getTargetUserView() {
        // This is the same SVGA view that refreshMic fills from cardUrl.
        return view_svga_emoji;
    }

    @Override
    public void setHeightConsumeUser(GiftHighestUserBean user) {
    }

    @Override
    public void clearMicSeats() {
        // This stops only the wave ring; the other layers stay as drawn.
        mHeadWaveView.stopAndClear();
    }

    @Override
    public void showMicUser(CRMicListBean bean) {
        // Unlike refreshMic, this tests micState rather than micSwitch and requires banMicState to
        // be exactly 0. It only starts the ring and never stops it.
        if (bean.banMicState == 0 && bean.micState == 1 && bean.volume > 10) {
            mHeadWaveView.setColor(R.color.color_47D68F);
            mHeadWaveView.setInitialRadius(DensityUtils.dp2px(context, 22));
            mHeadWaveView.start();
        }
    }
}
