/*
 * Renders one chat-room mic seat from a CRMicListBean: the avatar or a placeholder, the seat label
 * or nickname, a speaking wave, lock or boss-seat art, top-gifter badges and a charm value.
 * updateMicUser stores the bean, seat type and charm flag, asks for the seat's screen centre once
 * and then calls updateMic. updateMic resets the per-user overlays and redraws the seat for
 * micState 0 (empty), 1 (occupied) or 2 (locked). setMicSeatState reads the stored micListBean
 * without a null check, so updateMicUser must run before it. The avatar centre is posted on the
 * event bus as ON_USER_MIC_LOCATION_CHANGE.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.cybetra.yami.ui.chatroom.contract.MicSeatView;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.GiftHighestUserBean;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class CRMicUserView extends FrameLayout implements MicSeatView {
    @BindView(R.id.hwv_mic_voice)
    HeadWaveView mHeadWaveView;

    @BindView(R.id.iv_mic_headImage)
    RadiusImageView mHeadView;
    @BindView(R.id.view_svga_emoji)
    SvgaEmojiView view_svga_emoji;
    @BindView(R.id.iv_user_headFrameUrl)
    ImageView ivUserHeadFrameUrl;

    @BindView(R.id.iv_user_cap)
    ImageView mHeadCap;
    @BindView(R.id.iv_user_wings)
    ImageView mHeadWings;
    @BindView(R.id.tv_LoveValue)
    TextView tvLoveValue;

    @BindView(R.id.iv_mic_statue)
    ImageView mMicOpen;
    @BindView(R.id.iv_mic_nickname)
    TextView mNickName;
    @BindView(R.id.iv_mic_lock)
    ImageView ivMicLock;
    @BindView(R.id.iv_mic_boos_oval)
    ImageView ivMicBoosOval;

    @BindView(R.id.iv_mic)
    ImageView ivMic;

    /**
     * Holds the top-consumer and top-receiver ids that are compared with the seat's customerId to
     * show the cap and wings badges.
     */
    private GiftHighestUserBean giftHighestUser;
    /**
     * Ids from the last setHeightConsumeUser call that had both a gift bean and a seat bean; a
     * badge animation plays only when the new id differs from these.
     */
    private String consumerIdCache = null, incomerIdCache = null;
    /**
     * Filled by getLocationXY; while any entry is still 0, each updateMicUser call asks for the
     * location again.
     */
    private int[] micLocation = new int[3]; //[麦位序号, x, y]
    /**
     * The cap and wings badges and the charm value are shown only while this is 0.
     */
    private int micType = 0;
    private CRMicListBean micListBean;
    /**
     * Set to the bean's number minus one; it drives the seat label and the first value in the
     * location event.
     */
    private int micIndex;
    private final Context context;
    /**
     * A 19dp inset that shrinks the placeholder icon inside the avatar on empty and locked seats.
     */
    private int micPadding;

    private final View rootView;

    public CRMicUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Because a parent is passed, inflate attaches the layout to this view and returns this
        // view, so ButterKnife binds the children of this seat.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_mic, this);
        ButterKnife.bind(this, rootView);

        micPadding = DensityUtils.dp2px(this.context, 19);
        // A 60dp avatar size; getLocationXY adds half of it to reach the avatar's centre.
        avatarSize = DensityUtils.dp2px(this.context, 60);
    }

    @Override
    public void setGiftHighestUser(GiftHighestUserBean giftHighestUser) {
        this.giftHighestUser = giftHighestUser;
    }

    private boolean loveValueVisible;

    /**
     * micListBean must not be null, since its number is read at once. On the first call
     * micLocation is all zeros, so a layout listener is registered before the redraw.
     */
    @Override
    public void updateMicUser(CRMicListBean micListBean, int micType, boolean loveValueVisible) {
        this.micListBean= micListBean;
        this.micIndex= micListBean.number-1;
        this.micType = micType;
        this.loveValueVisible = loveValueVisible;

        if (micLocation[0] == 0 || micLocation[1] == 0 || micLocation[2] == 0) {
            getLocationXY();
        }
        updateMic(micListBean);
    }

    private int avatarSize;

    /**
     * Set only by setBoosSeat and never cleared here; it switches the empty and locked seats to
     * boss-seat art.
     */
    private boolean bossSeat;

    @Override
    public void setBoosSeat() {
        bossSeat = true;
    }

    /**
     * The frame, ban icon, badges and charm value are hidden first so a seat that goes from
     * occupied to empty or locked loses the last user's overlays. Only case 1 shows them again,
     * and a micState outside 0 to 2 gets just these resets.
     */
    public void updateMic(CRMicListBean crMicListBean) {
        int micState = crMicListBean.micState;
        int index = crMicListBean.number;

        // The wave view is hidden for number 0 and made visible again for any other number.
        if (index == 0) mHeadWaveView.setVisibility(INVISIBLE);
        else {
            if (mHeadWaveView.getVisibility() == INVISIBLE)
                mHeadWaveView.setVisibility(VISIBLE);
        }

        // The label uses micIndex, so bean number 1 gets the host label and number 3 gets "2号麦位";
        // case 1 replaces it with the nickname.
        if (TextUtils.equals(micIndex + "", "0"))
            mNickName.setText("主持位");
        else
            mNickName.setText(micIndex + "号麦位");

        ivUserHeadFrameUrl.setVisibility(GONE);

        mMicOpen.setVisibility(GONE);
        mHeadWings.setVisibility(GONE);
        mHeadCap.setVisibility(GONE);
        tvLoveValue.setVisibility(GONE);
        if (!TextUtils.isEmpty(crMicListBean.cardUrl)) {
            view_svga_emoji.showImage(crMicListBean.cardUrl);
        } else view_svga_emoji.clear();

        // The wave stops if the mic is switched off, the user is banned or the volume is at most
        // 10. Volume 10 stops it; volume 11 starts a red wave with a 30dp starting radius.
        if ((crMicListBean.micSwitch == 0) || (crMicListBean.banMicState == 1) || crMicListBean.volume <= 10) {
            mHeadWaveView.stopAndClear();
        } else {
            mHeadWaveView.setColor(R.color.color_FF4050);
            mHeadWaveView.setInitialRadius(DensityUtils.dp2px(context, 30));
            mHeadWaveView.start();
        }
        switch (micState){
            //空麦位 0
            case 0:
                mHeadView.setPadding(micPadding,micPadding,micPadding,micPadding);

                ivMicLock.setVisibility(GONE);
                ivMicBoosOval.setVisibility(bossSeat?VISIBLE:GONE);

                ivMic.setVisibility(bossSeat ? VISIBLE : GONE);
                // A normal empty seat shows the join-mic icon on a rounded background; a boss seat
                // makes the avatar transparent and plays a looping animation in ivMic instead.
                if (!bossSeat){
                    if (null != bossAnimation)
                        bossAnimation.stop();
                    mHeadView.setImageResource(R.mipmap.icon_cr_up_mic);
                    mHeadView.setBackground(context.getResources().getDrawable(R.drawable.shape_chat_room_btn_bg_w_30));
                }else {
                    // The AnimationDrawable is taken from ivMic once and kept; the isRunning check
                    // stops each update from restarting it.
                    if (null == bossAnimation){
                        ivMic.setImageResource(R.drawable.boss_set_anim_drawable);
                        bossAnimation = (AnimationDrawable) ivMic.getDrawable();
                        bossAnimation.setOneShot(false);
                    }
                    if (!bossAnimation.isRunning()){
                        bossAnimation.start();
                    }
                    mHeadView.setImageResource(R.drawable.transparent);
                    mHeadView.setBackground(context.getResources().getDrawable(R.drawable.transparent));
                }
                break;
            //有人在麦上 1
            case 1:
                // Stopping the boss animation here and in case 2 keeps it from running behind an
                // occupied or locked seat.
                if (null != bossAnimation)
                    bossAnimation.stop();
                ivMic.setVisibility(GONE);
                ivMicLock.setVisibility(GONE);
                ivMicBoosOval.setVisibility(bossSeat?VISIBLE:GONE);
                mHeadView.setVisibility(VISIBLE);
                mHeadView.setPadding(0,0,0,0);
                // The default icon is set before the load so the last user's avatar does not
                // linger while the new one loads; the same icon is passed as placeholder and error
                // image.
                mHeadView.setImageResource(R.mipmap.icon_man);
                mHeadView.setBackground(null);
                if (context != null) {
                    ImageLoader.loadImageWithOptions(mHeadView, crMicListBean.headPortraitUrl, R.mipmap.icon_man,
                            R.mipmap.icon_man, 180);
                } else {
                    ImageLoader.loadImageWithOptions(mHeadView, crMicListBean.headPortraitUrl, R.mipmap.icon_man,
                            R.mipmap.icon_man, 180);
                }
                String name = StringUtils.truncate(crMicListBean.nickName, 10);
                mNickName.setText(name);
                showMicSeat(crMicListBean.banMicState);
                ivUserHeadFrameUrl.setVisibility(TextUtils.isEmpty(crMicListBean.headFrameUrl)?GONE:VISIBLE);

                if (!TextUtils.isEmpty(crMicListBean.headFrameUrl)){
                    ImageLoader.loadImage(ivUserHeadFrameUrl,crMicListBean.headFrameUrl);
                }

                //送礼/收礼最高的用户显示徽章
                if (!TextUtils.isEmpty(crMicListBean.customerId) && giftHighestUser != null && micType == 0) {
                    //消费最高
                    setBadgeImage(mHeadCap, 1, TextUtils.equals(giftHighestUser.consumerId, crMicListBean.customerId));
                    //收礼最高
                    setBadgeImage(mHeadWings, 2, TextUtils.equals(giftHighestUser.incomerId, crMicListBean.customerId));
                } else {
                    mHeadCap.setVisibility(INVISIBLE);
                    mHeadWings.setVisibility(INVISIBLE);
                }
                //魅力值
                setLoveValue(crMicListBean, tvLoveValue, loveValueVisible);

                break;
            //锁麦
            case 2:
                if (null != bossAnimation)
                    bossAnimation.stop();
                ivMic.setVisibility(GONE);
                // A locked normal seat shows the lock icon on the rounded background; a locked
                // boss seat shows ivMicLock over the boss background.
                mHeadView.setPadding(micPadding,micPadding,micPadding,micPadding);
                ivMicLock.setVisibility(bossSeat?VISIBLE:GONE);
                ivMicBoosOval.setVisibility(GONE);
                if (!bossSeat){
                    mHeadView.setImageResource(R.mipmap.icon_cr_suoding);
                    mHeadView.setBackground(context.getResources().getDrawable(R.drawable.shape_chat_room_btn_bg_w_30));
                }else {
                    mHeadView.setImageResource(R.drawable.transparent);
                    mHeadView.setBackground(context.getResources().getDrawable(R.mipmap.boss_seat_bg));
                }
                break;
        }
    }

    private AnimationDrawable bossAnimation;

    @Override
    public void showMicSeat(int banMicState) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout when the user is not
        // banned.
        if (banMicState == 1) {
            mMicOpen.setVisibility(VISIBLE);
        } else {
            mMicOpen.setVisibility(INVISIBLE);
        }
    }

    /**
     * The listener removes itself on its first callback, so each call measures once, after the
     * next layout pass. If the avatar's top-left is (100, 400) and avatarSize is 180px (60dp at 3x
     * density), the centre is (190, 490).
     */
    private void getLocationXY() {
        ViewTreeObserver vtt = getViewTreeObserver();
        vtt.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        int[] itemLocation = new int[2];
                        mHeadView.getLocationOnScreen(itemLocation);

                        if (itemLocation.length >= 2) {


                            micLocation[1] = itemLocation[0] += avatarSize / 2;   //item的x坐标
                            micLocation[2] = itemLocation[1] += avatarSize / 2;   //item的y坐标
                            micLocation[0] = micIndex + 1;
                            LogUtil.d("location:" + micLocation[0] + micLocation[1] + micLocation[2]);
                            EventBusUtils.postObjectEvent("ON_USER_MIC_LOCATION_CHANGE", micLocation);
                        }


                    }
                }
        );
    }

    /**
     * Type 1 uses the cap image and type 2 the wings image; any other type is ignored. A badge
     * that is not shown becomes INVISIBLE.
     */
    private void setBadgeImage(ImageView imageView, int type, boolean showBadge) {
        if (type == 1) {//消费最高
            if (showBadge) {
                imageView.setImageResource(R.mipmap.icon_cr_cap_0011);
                imageView.setVisibility(VISIBLE);
            } else imageView.setVisibility(INVISIBLE);
        } else if (type == 2) {//收礼最高
            if (showBadge) {
                imageView.setImageResource(R.mipmap.icon_cr_wings_0012);
                imageView.setVisibility(VISIBLE);
            } else imageView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setLoveValue(CRMicListBean crMicListBean,TextView loveValueView,boolean loveValueVisible) {
        if (loveValueVisible && crMicListBean.micState == 1 && micType == 0) {
            loveValueView.setVisibility(VISIBLE);
            loveValueView.setText(NumberFormatUtils.formatWLong(crMicListBean.loveValue));
            if (crMicListBean.loveValue>=0) {
                loveValueView.setBackgroundResource(R.drawable.shape_love_value_pink);
            }else {
                loveValueView.setBackgroundResource(R.drawable.shape_love_value_blue);
            }
        } else {
            loveValueView.setVisibility(GONE);
            crMicListBean.loveValue=0;
        }
    }

    @Override
    public void setMicSeatState(int loveValue, boolean loveValueVisible) {
        micListBean.setLoveValue(micListBean.loveValue+loveValue);
        if (tvLoveValue != null){
            setLoveValue(micListBean,tvLoveValue,loveValueVisible);
        }
    }



    @Override
    public void setHeightConsumeUser(GiftHighestUserBean giftHighestUser) {
        this.giftHighestUser = giftHighestUser;
        if (this.giftHighestUser != null && micListBean!= null) {
            //消费最高
            if (TextUtils.equals(this.giftHighestUser.consumerId, micListBean.customerId) && !TextUtils.isEmpty(micListBean.customerId) && micType == 0) {
                mHeadCap.setVisibility(VISIBLE);
                mHeadCap.setImageResource(R.mipmap.icon_cr_cap_0011);
                // An animation plays only when the top id changed. With consumerId "A" and a null
                // cache it animates once; calling again with "A" leaves the still image.
                if (!TextUtils.equals(this.giftHighestUser.consumerId, consumerIdCache)) {
                    mHeadCap.setImageResource(R.drawable.anim_cr_gift_cap);
                    AnimationDrawable animationDrawable = (AnimationDrawable) mHeadCap.getDrawable();
                    animationDrawable.setOneShot(true);
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
            } else {
                if (mHeadCap.getVisibility() == VISIBLE)
                    mHeadCap.setVisibility(INVISIBLE);
            }
            //收礼最高
            if (TextUtils.equals(this.giftHighestUser.incomerId, micListBean.customerId) && !TextUtils.isEmpty(micListBean.customerId) && micType == 0) {
                mHeadWings.setVisibility(VISIBLE);
                mHeadWings.setImageResource(R.mipmap.icon_cr_wings_0012);
                if (!TextUtils.equals(this.giftHighestUser.incomerId, incomerIdCache)) {
                    mHeadWings.setImageResource(R.drawable.anim_cr_gift_wings);
                    AnimationDrawable animationDrawable = (AnimationDrawable) mHeadWings.getDrawable();
                    animationDrawable.setOneShot(true);
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
            } else {
                if (mHeadWings.getVisibility() == VISIBLE)
                    mHeadWings.setVisibility(INVISIBLE);
            }

            // The caches are updated only on this path, so a call without a seat bean keeps the
            // previous ids.
            consumerIdCache = this.giftHighestUser.consumerId;
            incomerIdCache = this.giftHighestUser.incomerId;
        } else {
            mHeadCap.setVisibility(INVISIBLE);
            mHeadWings.setVisibility(INVISIBLE);
        }
    }

    @Override
    public SvgaEmojiView getTargetUserView() {
        return view_svga_emoji;
    }

    @Override
    public void clearMicSeats() {
        mHeadWaveView.stopAndClear();
        mNickName.setTextColor(context.getResources().getColor(R.color.white50));
    }

    @Override
    public void showMicUser(CRMicListBean micUserInfoList) {
        if (micUserInfoList.banMicState == 0 && micUserInfoList.micState == 1 && micUserInfoList.volume > 10){
            mHeadWaveView.setColor(R.color.color_47D68F);
            mHeadWaveView.setInitialRadius(DensityUtils.dp2px(context, 30));
            mHeadWaveView.start();
            mNickName.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
