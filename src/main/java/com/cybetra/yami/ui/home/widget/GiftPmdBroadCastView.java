/*
 * Renders a gift or noble marquee that slides across the screen from right to left. computeWidth()
 * fills the views, measures the text and stores the result in currentWidth, which also sizes the
 * background. setData() and setBoxData() bind a bean and start an 8 s translationX animation whose
 * end point depends on currentWidth, so currentWidth must be set first through computeWidth() or
 * setCurrentWidth(). The AnimListener receives both the animation end and taps on the marquee.
 * reset() hides the view and cancels the animation without notifying that listener.
 */
package com.cybetra.yami.ui.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.model.ChatRoomReceiverBean;

public class GiftPmdBroadCastView extends RelativeLayout {
    private LayoutInflater inflater;
    /**
     * Holds only the most recent animation, which reset() cancels; startAnimation() replaces it
     * without cancelling the previous one.
     */
    ObjectAnimator animator;
    /**
     * Length of one full pass from off the right edge to past the left edge.
     */
    long durationMs = 8000;

    private TextView senderNameView;
    private TextView sendToView;
    private TextView receiverNameView;
    private TextView giftNameView;
    private TextView boxGiftNameView;
    private ImageView bgView;
    private ImageView nobleIconView;
    private ImageView giftIconView;
    private TextView watchView;
    private ConstraintLayout levelLayout;
    private TextView createNameHintView;
    private TextView createNameView;//用户昵称
    private TextView createForNameHintView;
    private TextView createForNameView;//房间名
    private TextView createForNameAfterView;
    private TextView nobleNameView;//贵族名称
    private TextView nobleNameAfterView;
    private TextView boxGetView;
    private RelativeLayout allLayout;
    private View rootView;

    /**
     * Pixel width of the marquee content plus margins, used both as bgView's width and as the
     * distance the view travels past x = 0; it is 0 until computeWidth() or setCurrentWidth()
     * runs, in which case the animation stops at the left edge.
     */
    private int currentWidth = 0;

    public void setCurrentWidth(int currentWidth) {
        this.currentWidth = currentWidth;
    }

    /**
     * The host is told when each marquee animation ends, including ends caused by a cancel outside
     * reset(), and which bean was tapped.
     */
    public interface AnimListener {
        void onEndAnim();

        void onItemClick(MessageGiftMarqueeBean bIn);
    }

    private AnimListener endAnimListener;

    public void setOnEndAnimListener(AnimListener l) {
        this.endAnimListener = l;
    }

    public GiftPmdBroadCastView(Context context) {
        this(context, null);
    }

    public GiftPmdBroadCastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        // INVISIBLE keeps the view in layout but unseen, so nothing shows at the resting position
        // before an animation starts.
        setVisibility(INVISIBLE);

        inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view, so the click listener set later on
        // rootView covers the whole marquee.
        rootView = inflater.inflate(R.layout.layout_giftpmd_view, this, true);
        senderNameView = rootView.findViewById(R.id.tv_sendername);
        sendToView = rootView.findViewById(R.id.tv_songgei);
        allLayout = rootView.findViewById(R.id.relall);
        watchView = rootView.findViewById(R.id.tv_weiguan);
        receiverNameView = rootView.findViewById(R.id.tv_receivername);
        giftNameView = rootView.findViewById(R.id.tv_giftname);
        giftIconView = rootView.findViewById(R.id.iv_gift);
        bgView = rootView.findViewById(R.id.iv_bg);
        boxGetView = rootView.findViewById(R.id.tv_box_get);
        boxGiftNameView = rootView.findViewById(R.id.tv_box_gift_name);

        levelLayout = rootView.findViewById(R.id.cLULevel);

        nobleIconView = rootView.findViewById(R.id.ivNobleIcon);
        createNameHintView = rootView.findViewById(R.id.tvCreateNameHint);
        createNameView = rootView.findViewById(R.id.tvCreateName);
        createForNameHintView = rootView.findViewById(R.id.tvCreateForNameHint);
        createForNameView = rootView.findViewById(R.id.tvCreateForName);
        createForNameAfterView = rootView.findViewById(R.id.tvCreateForNameAfter);
        nobleNameView = rootView.findViewById(R.id.tvNobleName);
        nobleNameAfterView = rootView.findViewById(R.id.tvNobleNameAfter);
    }

    /**
     * A bean whose type equals this value is drawn with levelLayout (noble icon, level background
     * and sentence); any other type uses allLayout (sender, receiver and gift).
     */
    private int nobleType = 401;
    public void setData(MessageGiftMarqueeBean bean) {
        if (bean.type == nobleType) {
            allLayout.setVisibility(GONE);
            levelLayout.setVisibility(VISIBLE);
            nobleIconView.setImageResource(ChatRoomUtils.getMarqueeIcon(NumberFormatUtils.parseIntSafe(bean.nobleLevel)));
            bgView.setImageResource(ChatRoomUtils.getMarqueeBackground(NumberFormatUtils.parseIntSafe(bean.nobleLevel)));
            createNameView.setText(bean.sendUserNickName);
            // When roomId equals targetId (TextUtils.equals also counts two nulls as equal), the
            // room name is hidden and the fixed phrase is used; otherwise the name shown is the
            // receiver's nickname for roomType 1 and the room name for any other room type.
            if (TextUtils.equals(bean.roomId, bean.targetId)) {
                createForNameView.setVisibility(GONE);
                createForNameAfterView.setText("本房间获得了");
            } else {
                createForNameView.setVisibility(VISIBLE);
                if (bean.roomType == 1) {
                    createForNameView.setText(bean.receiveUserNickName);
                } else{
                    createForNameView.setText(bean.roomName);
                }
                createForNameAfterView.setText("的房间获得了");
            }
            nobleNameView.setText(bean.nobleName);
        } else {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // For a box gift (boxGiftFlag "1"), the extra label shows giftName and the main line
            // pairs the count with boxGiftName; otherwise the box views are hidden and cleared, so
            // a view reused from a box marquee shows no leftover text.
            if ("1".equals(bean.boxGiftFlag)) {
                boxGetView.setVisibility(VISIBLE);
                boxGiftNameView.setVisibility(VISIBLE);
                boxGiftNameView.setText(bean.giftName);

                giftNameView.setText(bean.giftNum + "个" + bean.boxGiftName);
            } else {
                boxGetView.setVisibility(GONE);
                boxGiftNameView.setVisibility(GONE);
                boxGiftNameView.setText("");
                giftNameView.setText(bean.giftNum + "个" + bean.giftName);
            }

            Glide.with(getContext()).load(bean.giftIcon).apply(options).into(giftIconView);
            // The packaged background is set before the Glide request for pmdBackUrl, which
            // targets the same bgView.
            bgView.setImageResource(R.mipmap.pmdbg_icon);

            allLayout.setVisibility(VISIBLE);
            levelLayout.setVisibility(GONE);
            senderNameView.setText(bean.sendUserNickName);
            receiverNameView.setText(bean.receiveUserNickName);
            Glide.with(getContext()).load(bean.pmdBackUrl).apply(options).into(bgView);
        }
        // The scroll starts as soon as the data is bound. The click listener reads endAnimListener
        // at click time.
        startAnimation(bean);

        // A new listener is set on every bind and captures this bean, so a tap reports the marquee
        // currently bound.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endAnimListener != null) {
                    endAnimListener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * Matches setData() for the noble type. For other types it always shows the box labels and
     * takes the sender name, receiver nickname, displayed gift name and icon URL from the extra
     * arguments instead of the bean.
     */
    public void setBoxData(MessageGiftMarqueeBean bean, ChatRoomReceiverBean receiverBean, MessageUserBean user, String giftName, String giftUrl) {
        if (bean.type == nobleType) {
            allLayout.setVisibility(GONE);
            levelLayout.setVisibility(VISIBLE);
            nobleIconView.setImageResource(ChatRoomUtils.getMarqueeIcon(NumberFormatUtils.parseIntSafe(bean.nobleLevel)));
            bgView.setImageResource(ChatRoomUtils.getMarqueeBackground(NumberFormatUtils.parseIntSafe(bean.nobleLevel)));
            createNameView.setText(bean.sendUserNickName);
            if (TextUtils.equals(bean.roomId, bean.targetId)) {
                createForNameView.setVisibility(GONE);
                createForNameAfterView.setText("本房间获得了");
            } else {
                createForNameView.setVisibility(VISIBLE);
                if (bean.roomType == 1) {
                    createForNameView.setText(bean.receiveUserNickName);
                } else{
                    createForNameView.setText(bean.roomName);
                }
                createForNameAfterView.setText("的房间获得了");
            }
            nobleNameView.setText(bean.nobleName);
        } else {
            boxGetView.setVisibility(VISIBLE);
            boxGiftNameView.setVisibility(VISIBLE);
            // The box label shows the bean's giftName, while the main line pairs bean.giftNum with
            // the giftName argument.
            boxGiftNameView.setText(bean.giftName);

            bgView.setImageResource(R.mipmap.pmdbg_icon);

            allLayout.setVisibility(VISIBLE);
            levelLayout.setVisibility(GONE);
            senderNameView.setText(user.getName());
            receiverNameView.setText(receiverBean.receiveNickName);
            giftNameView.setText(bean.giftNum + "个" + giftName);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(getContext()).load(giftUrl).apply(options).into(giftIconView);
            Glide.with(getContext()).load(bean.pmdBackUrl).apply(options).into(bgView);
        }

        startAnimation(bean);

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endAnimListener != null) {
                    endAnimListener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * UNSPECIFIED specs in both directions make the result the width the view's current content
     * asks for, with no parent limit.
     */
    public int measureWidth(View v) {
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return v.getMeasuredWidth();
    }

    /**
     * Sets the same texts and visibilities that setData() would before measuring, because
     * measureWidth reads each view's current content. The total plus getBaseWidth and 50 dp
     * becomes currentWidth and bgView's width, and bgView's height is fixed at 24 dp.
     */
    public int computeWidth(MessageGiftMarqueeBean bean) {
        if (bean.type == nobleType) {
            nobleIconView.setImageResource(ChatRoomUtils.getMarqueeIcon(NumberFormatUtils.parseIntSafe(bean.nobleLevel)));
            bgView.setImageResource(ChatRoomUtils.getMarqueeBackground(NumberFormatUtils.parseIntSafe(bean.nobleLevel)));
            allLayout.setVisibility(GONE);
            levelLayout.setVisibility(VISIBLE);
            createNameView.setText(bean.sendUserNickName);
            if (TextUtils.equals(bean.roomId, bean.targetId)) {
                createForNameView.setVisibility(GONE);
                createForNameAfterView.setText("本房间获得了");
            } else {
                createForNameView.setVisibility(VISIBLE);
                if (bean.roomType == 1) {
                    createForNameView.setText(bean.receiveUserNickName);
                } else{
                    createForNameView.setText(bean.roomName);
                }
                createForNameAfterView.setText("的房间获得了");
            }
            nobleNameView.setText(bean.nobleName);
            // Example: on a 3x density screen (50 dp = 150 px), parts measuring 20, 30, 60, 30,
            // 80, 70, 40 and 30 px (360 px) and a getBaseWidth of 100 px give currentWidth = 360 +
            // 100 + 150 = 610 px.
            currentWidth = measureWidth(nobleIconView) + measureWidth(createNameHintView)
                    + measureWidth(createNameView) + measureWidth(createForNameHintView)
                    + measureWidth(createForNameView) + measureWidth(createForNameAfterView)
                    + measureWidth(nobleNameView) + measureWidth(nobleNameAfterView) + DensityUtils.getBaseWidth(getContext())+ DensityUtils.dp2px(getContext(), 50);
        } else {
            bgView.setImageResource(R.mipmap.pmdbg_icon);
            allLayout.setVisibility(VISIBLE);
            levelLayout.setVisibility(GONE);
            senderNameView.setText(bean.sendUserNickName);
            receiverNameView.setText(bean.receiveUserNickName);
            if ("1".equals(bean.boxGiftFlag)) {
                giftNameView.setText(bean.giftNum + "个" + bean.boxGiftName);
            } else {
                giftNameView.setText(bean.giftNum + "个" + bean.giftName);
            }
            // The gift branch sums sender, sendToView, receiver and gift line; the gift icon is
            // not among the measured views.
            currentWidth = measureWidth(senderNameView) + measureWidth(sendToView) + measureWidth(receiverNameView) + measureWidth(giftNameView) + DensityUtils.getBaseWidth(getContext())+ DensityUtils.dp2px(getContext(), 50);
        }
        // Unqualified LayoutParams here is RelativeLayout.LayoutParams, so the cast needs bgView's
        // parent to be a RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) bgView.getLayoutParams();
        layoutParams.width = currentWidth;
        layoutParams.height = DensityUtils.dp2px(getContext(), 24);
        bgView.setLayoutParams(layoutParams);
        return currentWidth;
    }

    /**
     * The three translationX values become keyframes at fractions 0, 0.5 and 1, so the first 4 s
     * move from screenWidth to 0 and the last 4 s from 0 to -currentWidth. On a 1080 px screen
     * with currentWidth 610, that is 270 px/s and then about 152 px/s, even with the linear
     * interpolator.
     */
    public void startAnimation(MessageGiftMarqueeBean bean) {
        setVisibility(VISIBLE);
        int rightToLeft = getWidth();
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        Log.e("ertyu", rightToLeft + "");
        animator = ObjectAnimator.ofPropertyValuesHolder(GiftPmdBroadCastView.this,
                PropertyValuesHolder.ofFloat("translationX", screenWidth, 0f, currentWidth * (-1))).setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // The listener is added just after start(); it still receives the end callback, which
        // arrives later, and because each call builds a new animator the listeners do not
        // accumulate.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endAnimListener != null) {
                    endAnimListener.onEndAnim();
                }
            }
        });
    }

    /**
     * The listener is held back during cancel() so the cancel's end callback does not reach it;
     * it is kept for the next marquee's end and clicks.
     */
    public void reset() {
        AnimListener listener = endAnimListener;
        endAnimListener = null;
        setVisibility(INVISIBLE);
        if (animator != null)
            animator.cancel();
        endAnimListener = listener;
    }
}
