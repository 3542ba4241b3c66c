/*
 * Shows room-entry notices one at a time: each notice slides in from the left, stays a few
 * seconds, slides out, and then the next queued one starts. Entries with no sender uid are only
 * counted. A repeating ten-second tick turns that count into a single summary entry. State shared
 * across calls: welcomeQueue (index 0 is the notice on screen), isShowing, which blocks
 * overlapping shows, and pendingCount. The tick runs only after restartTick is called, and reset
 * stops it again.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有人进入房间时从左边滑入的动画控件
 */
public class MessageWelcomeView extends RelativeLayout {

    /**
     * The head item stays in the list while it is on screen and is removed only when its slide-out
     * ends.
     */
    private List<MessageWelcomeBean> welcomeQueue;

    //普通样式
    private LinearLayout normalLayout;
    //昵称
    private TextView contentText;
    //等级
    private TextView levelText;
    //匿名进房人数
    private int pendingCount;

    private View rootView;

    //贵族
    FrameLayout nobilityLayout;
    private ImageView nobilityIcon;
    private TextView nobilityText;
    /**
     * Set to true when a notice starts showing and back to false in the slide-out end listener, so
     * showNextWelcome starts nothing while a notice is visible.
     */
    private boolean isShowing;
    private Context context;
    /**
     * The resting translationX, 12dp from the left edge, where a notice stops after sliding in.
     */
    int offset;
    /**
     * Holds the animator created last, whether slide-in or slide-out, so reset can cancel or end
     * it.
     */
    private ObjectAnimator slideAnimator;

    /**
     * Message 1 is the ten-second anonymous tick and message 2 triggers the slide-out. Running on
     * the main looper keeps the list and view changes on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // For example, a pendingCount of 3 becomes one bean with an empty uid whose name
                // reads "3个匿名用户来了". The count then goes back to zero.
                if (pendingCount > 0) {
                    MessageWelcomeBean welcomeBean = new MessageWelcomeBean();
                    welcomeBean.setSendUser(new MessageUserBean("", "", pendingCount + "个匿名用户来了", "", 0, 0, 0, 0));
                    welcomeQueue.add(welcomeBean);
                    pendingCount = 0;
                    showNextWelcome();
                }
                // The tick reschedules itself on every run, even when nothing was pending, so the
                // cycle keeps going until message 1 is removed.
                handler.sendEmptyMessageDelayed(1, 10 * 1000);
            } else if (msg.what == 2) {
                slideOut(300);
            }
        }
    };

    public MessageWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_item_chat_room_welcome, this);
        normalLayout = (LinearLayout) rootView.findViewById(R.id.normalStyle);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        levelText = (TextView) rootView.findViewById(R.id.tv_level);
        nobilityLayout = (FrameLayout) rootView.findViewById(R.id.nobilityStyle);
        nobilityIcon = (ImageView) rootView.findViewById(R.id.ivNobilityIcon);
        nobilityText = (TextView) rootView.findViewById(R.id.tvNobilityContent);
        offset = DensityUtils.dp2px(context, 12.0F);
        welcomeQueue = new ArrayList<>();
    }

    /**
     * Clears the list and the anonymous count, then runs slideOut(0) and end() right away. The end
     * listener then fires at once, moves the view off-screen and sets isShowing back to false, and
     * with the list empty nothing follows. The tick stays stopped until restartTick is called.
     */
    public void reset() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        setVisibility(GONE);
        pendingCount = 0;
        welcomeQueue.clear();
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        slideOut(0);
        slideAnimator.end();
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    /**
     * Any pending tick is removed first, so calling this again restarts the ten-second wait and
     * never creates a second loop.
     */
    public void restartTick() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10 * 1000);
    }

    /**
     * 设置显示的内容
     */
    public void setContent(MessageWelcomeBean welcomeBean) {
        // A missing sender or an empty uid is only counted here; the tick shows it later as part
        // of the summary.
        if (welcomeBean.getSendUser() == null || TextUtils.isEmpty(welcomeBean.getSendUser().getUid())) {
            pendingCount++;
        } else {
            enqueueWelcome(welcomeBean);
            // Calling this while a notice is on screen does nothing; the new entry waits until the
            // current slide-out ends.
            showNextWelcome();
        }
    }

    // 入房提醒入队列
    private void enqueueWelcome(MessageWelcomeBean msg) {
        // Any queued entry with the same uid or the same name blocks the new one, and that
        // includes the entry on screen. The summary entry from the handler bypasses this check.
        boolean canAdd = true;
        // 同一个人的进房通知在队列里只能有一条
        for (MessageWelcomeBean mQueue : welcomeQueue) {
            if (msg.getSendUser().getUid().equals(mQueue.getSendUser().getUid()) ||
                    msg.getSendUser().getName().equals(mQueue.getSendUser().getName())) {
                canAdd = false;
            }
        }
        if (canAdd) {
            // The user's own entry goes right after the one on screen. For example, [A, B] becomes
            // [A, me, B], and an empty list becomes [me].
            if (msg.getSendUser().getUid().equals(UserSession.getUid())) {   //要提示的人是自己
                if (welcomeQueue.size() > 0) {
                    welcomeQueue.add(1, msg);
                } else {
                    welcomeQueue.add(0, msg);
                }
            } else {
                welcomeQueue.add(msg);
            }
        }
    }

    private synchronized void showNextWelcome() {
        if (welcomeQueue.size() > 0 && !isShowing) {
            isShowing = true;
            // The entry is read but not removed; slideOut removes it after it has been shown.
            MessageWelcomeBean welcomeBean = welcomeQueue.get(0);
            MessageUserBean user = welcomeBean.getSendUser();
            if (user.getNobleLevel() > 0) {
                String userName = user.getName();
                SpanUtils builder = new SpanUtils();
                builder.append(userName).setForegroundColor(Color.parseColor(ChatRoomUtils.getLevelColor(user.getNobleLevel())));
                // The anonymous summary has an empty uid, and its name already holds the full
                // text, so no suffix is added.
                if (!TextUtils.isEmpty(user.getUid())) {
                    // For example, a continuousDay of 3 gives "连续来了3天"; a value of 1 or less gives
                    // "来了".
                    if (welcomeBean.getContinuousDay() > 1) {
                        builder.append("连续来了" + welcomeBean.getContinuousDay() + "天").setForegroundColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        builder.append("来了").setForegroundColor(getContext().getResources().getColor(R.color.white));
                    }
                }
                nobilityText.setText(builder.create());
                String[] strings = ChatRoomUtils.getGradientColors(user.getNobleLevel());

                int px = DensityUtils.dp2px(context, 20);
                // The first two gradient colours are the start and end of a background with 20dp
                // rounded corners.
                nobilityText.setBackground(DrawableUtils.createGradientDrawableWithRadius(px, strings[0], strings[1]));
                nobilityIcon.setImageResource(ChatRoomUtils.getWelcomeLevelIcon(user.getNobleLevel()));
                normalLayout.setVisibility(GONE);
                nobilityLayout.setVisibility(View.VISIBLE);
            } else {
                normalLayout.setVisibility(View.VISIBLE);
                nobilityLayout.setVisibility(GONE);
                String name = user.getName();
                levelText.setVisibility(GONE);
                if (!TextUtils.isEmpty(user.getUid())) {
                    try {
                        // defaultChatType is parsed as the grade threshold. For example, a
                        // threshold of "5" with grade 7 shows the badge "7", and grade 5 hides it.
                        // If the parse fails, the badge stays hidden.
                        int vipLevel = Integer.parseInt(UserInfoHolder.defaultChatType);
                        if (user.getGrade() > vipLevel) {
                            levelText.setVisibility(View.VISIBLE);
                            levelText.setText(user.getGrade() + "");
                            levelText.setBackground(LevelBackgroundUtils.getLevelBackground(user.getGrade()));
                        }
                    } catch (Exception e) {
                        levelText.setVisibility(GONE);
                    }
                    if (welcomeBean.getContinuousDay() > 1) {
                        name = name + "连续来了" + welcomeBean.getContinuousDay() + "天";
                    } else {
                        name = name + "来了";
                    }
                }
                contentText.setText(name);
            }
            slideIn();
        }
    }

    /**
     * Moves the view from a full width off-screen to offset over 500ms. When the slide-in ends,
     * the slide-out is scheduled after 3s if the current user's identity is 5, and after 2s
     * otherwise.
     */
    public void slideIn() {
        setVisibility(VISIBLE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", -getWidth(), offset);
        slideAnimator = objectAnimator;
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.start();
        // The listener is added after start(), but it still receives the end callback because the
        // animation runs on later frames.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (UserInfoHolder.getCurrentUserBean().getIdentity() == 5) {
                    handler.sendEmptyMessageDelayed(2, 3000);
                } else {
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    /**
     * Runs the reverse path. Its end listener hides the view, sets isShowing to false, removes the
     * head entry and starts the next one, and that is what keeps the queue moving.
     */
    private void slideOut(int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", offset, -getWidth());
        slideAnimator = objectAnimator;
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(INVISIBLE);
                isShowing = false;
                // The size check keeps remove(0) from failing when reset has already cleared the
                // list.
                if (welcomeQueue.size() > 0) {
                    welcomeQueue.remove(0);
                    showNextWelcome();
                }
            }
        });
    }
}
