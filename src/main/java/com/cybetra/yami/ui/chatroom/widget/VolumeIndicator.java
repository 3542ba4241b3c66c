/*
 * Drives a chat room volume widget that shows the latest volume number and now and then slides a
 * two-line banner in over the default view and back out. updateVolume accepts at most one bean per
 * ten seconds and stores it. If that bean carries two banner strings and no banner is running, it
 * schedules a show message on a main-looper handler. Showing slides the banner in, plays the wave
 * drawable at the end and schedules a hide three seconds later; the slide-out then restores the
 * default view and clears isAnimating. A tap on any of the four views opens a rank popup built
 * from the stored bean.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.widget.ChangeTextView;
import com.cybetra.yami.ui.live.widget.NumberRunningTextView;

import java.util.ArrayList;
import java.util.List;

public class VolumeIndicator implements View.OnClickListener {

    private FrameLayout bannerContainer;
    private ChangeTextView bannerText;
    private NumberRunningTextView volumeText;
    private LinearLayout defaultContainer;
    private ImageView waveImage;

    private Activity activity;

    /**
     * Message codes for the handler; they only need to differ from each other.
     */
    private final int msgShowWhat = 123;
    private final int msgHideWhat = 124;

    private final int updateIntervalMs = 10 * 1000; // 两次更新的最小间隔

    /**
     * Set when a banner cycle starts and cleared only when the slide-out ends, so a new banner is
     * refused until the previous one has left the screen.
     */
    private boolean isAnimating = false;

    public VolumeIndicator(FrameLayout bannerContainer, ChangeTextView bannerText, ImageView waveImage,
                           LinearLayout defaultContainer, NumberRunningTextView volumeText, Activity activity) {

        this.bannerContainer = bannerContainer;
        this.bannerText = bannerText;
        this.defaultContainer = defaultContainer;
        this.volumeText = volumeText;
        this.waveImage = waveImage;
        this.activity = activity;

        this.bannerText.setOnClickListener(this);
        this.waveImage.setOnClickListener(this);
        this.bannerContainer.setOnClickListener(this);
        this.defaultContainer.setOnClickListener(this);
    }

    long lastUpdateTime = 0;

    private MessageVoiceNumberBean voiceBean;

    public void updateVolume(MessageVoiceNumberBean bean) {
        if (bean == null) {
            return;
        }
        // The absolute difference also blocks updates for ten seconds after the clock moves
        // backward. Example: with an update accepted at t=0, one at t=9s is dropped entirely,
        // volume number included, and one at t=10s is accepted.
        if (Math.abs(System.currentTimeMillis() - lastUpdateTime) < updateIntervalMs) {
            return;
        }
        // The timestamp is recorded before the banner checks, so an accepted bean opens a new
        // ten-second window even when it shows no banner.
        lastUpdateTime = System.currentTimeMillis();

        volumeText.setText(bean.volume + "");
        voiceBean = bean;

        List<String> stringList = bean.bannerStr;

        // At least two strings are needed, and only the first two are shown; any extra strings are
        // ignored.
        if (stringList == null || stringList.size() < 2) {
            return;
        }

        // While a banner cycle is running, this bean's banner is dropped, although its volume text
        // and voiceBean were already updated above.
        if (isAnimating) {
            return;
        }
        isAnimating = true;

        ArrayList<ChangeTextView.NoticeItem> noticeItemList = new ArrayList<>();
        ChangeTextView.NoticeItem item0 = new ChangeTextView.NoticeItem();
        item0.content = stringList.get(0);
        ChangeTextView.NoticeItem item1 = new ChangeTextView.NoticeItem();
        item1.content = stringList.get(1);
        noticeItemList.add(item0);
        noticeItemList.add(item1);
        bannerText.setListData(noticeItemList);

        // The banner appears half a second later, and the handler makes it visible and starts the
        // slide-in. The full cycle lasts about 0.5 + 0.8 + 3 + 0.3 = 4.6 seconds.
        handler.sendEmptyMessageDelayed(msgShowWhat, 500);
    }

    ObjectAnimator slideInAnimator, slideOutAnimator;

    private void slideIn() {
        // Created once and reused; each slide-in starts 400 px to the left whatever the banner's
        // width.
        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(bannerContainer, "translationX", -400, 0);
            slideInAnimator.setInterpolator(new DecelerateInterpolator());
            slideInAnimator.setDuration(800);
            slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The wave image must hold an AnimationDrawable or nothing, otherwise this
                    // cast throws. One-shot mode plays it once per banner cycle.
                    AnimationDrawable animationDrawable = (AnimationDrawable) waveImage.getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.setOneShot(true);
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    }
                    handler.sendEmptyMessageDelayed(msgHideWhat, 3000);
                }
            });
        }
        slideInAnimator.start();
    }

    private void slideOut() {
        if (slideOutAnimator == null) {
            // The end offset is the banner's negated width as measured the first time it slides
            // out, and later cycles reuse that value.
            slideOutAnimator = ObjectAnimator.ofFloat(bannerContainer, "translationX", 0, bannerContainer.getWidth() * -1);
            slideOutAnimator.setInterpolator(new DecelerateInterpolator());
            slideOutAnimator.setDuration(300);
            slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The show step made the default view INVISIBLE so it kept its space; here the
                    // banner goes GONE and the default view comes back.
                    bannerContainer.setVisibility(View.GONE);
                    defaultContainer.setVisibility(View.VISIBLE);
                    isAnimating = false;
                }
            });
        }
        slideOutAnimator.start();
    }

    private void showRankPopup() {
        if (voiceBean == null) {
            return;
        }
        if (voiceBean.showState == 0) {// 0 不弹窗
            return;
        }
        View popUpView = LayoutInflater.from(activity).inflate(R.layout.popup_live_waves, null, false);
        // Screen-wide, wrap-content and focusable; the transparent background together with
        // outside-touchable lets a tap outside close the popup.
        PopupWindow popupWindow = new PopupWindow(popUpView, DensityUtils.getScreenWidth(activity), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(bannerContainer);

        popUpView.findViewById(R.id.tv_look_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentUrl = AppEnvironment.h5ShareUrl + "/volumeIndicator";
                // Wraps the rank page address in the app scheme's jump URL with no_title=1 so that
                // SchemeRouter can handle it.
                String mUrl = SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/jump?url=" + contentUrl + "&no_title=1";
                SchemeRouter.open(activity, mUrl);
                popupWindow.dismiss();
            }
        });
        TextView tvRankHint = (TextView) popUpView.findViewById(R.id.tv_look_rank_hint);
        // copywriting is parsed as HTML, so it may carry markup such as colour spans.
        tvRankHint.setText(Html.fromHtml(voiceBean.copywriting));
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are ignored so that one popup opens per tap.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        showRankPopup();
    }

    /**
     * Bound to the main looper, so the show and hide messages touch views on the UI thread
     * whichever thread posts them.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgShowWhat) {
                bannerContainer.setVisibility(View.VISIBLE);
                defaultContainer.setVisibility(View.INVISIBLE);
                slideIn();
            } else if (msg.what == msgHideWhat) {
                slideOut();
            }
        }
    };

    /**
     * Removes any pending show or hide message; animators that are already running are not
     * stopped.
     */
    public void cancelPending() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
