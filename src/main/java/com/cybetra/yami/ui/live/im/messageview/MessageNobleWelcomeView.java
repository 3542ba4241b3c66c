/*
 * Shows noble users' room entrances one at a time as a banner that slides in, stays on screen and
 * slides out. setContent adds an entry to a FIFO queue, skipping duplicates and placing the local
 * user's own entry next in line. showNext fills the banner from the queue head and starts the SVGA
 * animation, and the animation's start triggers slideIn. slideIn's end posts a delayed message
 * that runs slideOut, and slideOut's end removes the head and calls showNext again, so the queue
 * head is the entry on screen.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.utils.VoiceGiftLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 贵族进场样式特殊 单独处理
 */
public class MessageNobleWelcomeView extends RelativeLayout {

    private Context context;
    private View rootView;
    private RadiusImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private SVGAImageView svgaView;
    private LinearLayout userLayout;


    /**
     * True from showNext until a slide-out ends; it stops a second entry from starting.
     */
    private boolean isPlaying;
    private VoiceGiftLoader svgaPlayer;
    private ObjectAnimator slideInAnimator;
    private String roomName;
    /**
     * Time the banner stays in place between slide-in and slide-out, set per noble level.
     */
    private int displayDuration;
    private List<MessageWelcomeBean> welcomeQueue;
    /**
     * Message code 2, posted when slide-in ends, starts a 500 ms slide-out on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                slideOut(500);
            }
        }
    };

    public MessageNobleWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_item_chat_room_welcome_for_noble, this);
        avatarView = rootView.findViewById(R.id.img_head);
        nameView = rootView.findViewById(R.id.tv_user_name);
        contentView = rootView.findViewById(R.id.tv_content);
        svgaView = rootView.findViewById(R.id.view_svga);
        userLayout = rootView.findViewById(R.id.ll_user);

        welcomeQueue = new ArrayList<>();
    }

    /**
     * Cancels running animations, empties the queue and snaps the banner out with a zero-length
     * slide; removing pending code-2 messages stops a scheduled slide-out.
     */
    public void hide() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        setVisibility(GONE);
        welcomeQueue.clear();
        slideOut(0);
        handler.removeMessages(2);
    }

    /**
     * roomName is stored on every call, even when the entry is then rejected, and is read when the
     * next banner is filled.
     */
    public void setContent(MessageWelcomeBean messageWelcomeBean, String roomName) {
        this.roomName = roomName;
        MessageUserBean sendUser = messageWelcomeBean.getSendUser();
        if (sendUser == null || TextUtils.isEmpty(sendUser.getUid())) return;
        enqueue(messageWelcomeBean);
        showNext();
    }

    /**
     * An entry counts as a duplicate if any queued entry matches its uid or its name.
     */
    private void enqueue(MessageWelcomeBean messageWelcomeBean) {
        boolean isRepeat = false;
        for (MessageWelcomeBean queueItem : welcomeQueue) {
            if (messageWelcomeBean.getSendUser().getUid().equals(queueItem.getSendUser().getUid())
                    || messageWelcomeBean.getSendUser().getName().equals(queueItem.getSendUser().getName())) {
                isRepeat = true;
            }
        }
        if (!isRepeat) {
            // The local user's entry goes to index 1, right behind the head that is on screen, or
            // to index 0 when the queue is empty.
            if (messageWelcomeBean.getSendUser().getUid().equals(UserSession.getUid())) {
                if (welcomeQueue.size() > 0) {
                    welcomeQueue.add(1, messageWelcomeBean);
                } else {
                    welcomeQueue.add(0, messageWelcomeBean);
                }
            } else {
                welcomeQueue.add(messageWelcomeBean);
            }
        }
    }


    private synchronized void showNext() {
        if (welcomeQueue.size() <= 0 || isPlaying) return;
        isPlaying = true;
        // The head stays in the queue while shown; it is removed only when its slide-out ends.
        MessageUserBean sendUser = welcomeQueue.get(0).getSendUser();
        // Concatenating with an empty string shows a null name as the text null.
        nameView.setText(sendUser.getName() + "");
        contentView.setText("欢迎" + sendUser.getNobleName() + "光临本" + roomName);
        ImageLoader.loadImageWithOptions(avatarView, sendUser.getPortrait(), R.mipmap.common_ic_def_avatar,
                R.mipmap.common_ic_def_avatar, 68);
        String url = "";
        int nobleLevel = sendUser.getNobleLevel();
        MarginLayoutParams layoutParams = (MarginLayoutParams) userLayout.getLayoutParams();
        // The margin defaults to 31 dp and is reduced to 10 dp for levels 5 and 6.
        layoutParams.leftMargin = DensityUtils.dp2px(31);
        // Levels 5 to 9 each choose an animation, display time and bottom padding; for any other
        // level url stays empty and displayDuration keeps the previous entry's value, 0 before the
        // first.
        if (nobleLevel == 5) {
            displayDuration = 2500;
            url = "http://media.example/svg/HouJueComeing.svga";
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(25));
            layoutParams.leftMargin = DensityUtils.dp2px(10);
        } else if (nobleLevel == 6) {
            displayDuration = 2500;
            url = "http://media.example/svg/GongJueComeing.svga";
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(25));
            layoutParams.leftMargin = DensityUtils.dp2px(10);
        } else if (nobleLevel == 7) {
            displayDuration = 3000;
            url = "http://media.example/svg/HaiWangComeing.svga";
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(17));
        } else if (nobleLevel == 8) {
            displayDuration = 4000;
            url = "http://media.example/svg/HaiHuangComeing.svga";
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(17));
        } else if (nobleLevel == 9) {
            displayDuration = 5000;
            url = "http://media.example/svg/HaiShenComeing.svga";
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(8));
        }
        userLayout.setLayoutParams(layoutParams);
        playSvga(url);
    }


    public void playSvga(String url) {
        // The loader is created on first use and reused; its listener is replaced on every call.
        if (svgaPlayer == null) {
            svgaPlayer = new VoiceGiftLoader(context, svgaView);
        }
        svgaPlayer.setListener(new VoiceGiftLoader.GiftLoadListener() {
            @Override
            public void onStart() {
                // The banner slides in only once the loader reports that the animation started.
                slideIn();
            }

            @Override
            public void onFinished() {
            }
        });
        svgaPlayer.load(url);
    }


    public void slideIn() {
        setVisibility(View.VISIBLE);
        // Slides from one full width off the left edge to originX.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", -getWidth(), originX);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        slideInAnimator = animator;
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Schedules the slide-out displayDuration ms after the banner settles, e.g. 5000
                // ms for level 9.
                handler.sendEmptyMessageDelayed(2, displayDuration);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }


    /**
     * Resting translationX for both slides; it is not assigned in this class, so it is 0 by
     * default.
     */
    int originX;

    private void slideOut(int durition) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", originX, -getWidth());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(durition);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.INVISIBLE);
                isPlaying = false;
                // Dropping the finished head and calling showNext moves the queue on to the next
                // entry.
                if (welcomeQueue.size() > 0) {
                    welcomeQueue.remove(0);
                    showNext();
                }
            }
        });
    }

}
