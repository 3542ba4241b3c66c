/*
 * Shows the match-success screen: setData loads the customer and voice actor avatars, then plays
 * two one-shot Lottie animations from the app's assets. When the second animation ends,
 * openConversation opens the match conversation with the stored order. If the app is in the
 * background, it keeps retrying every 100 ms through a main-thread handler until the app comes to
 * the foreground. Detaching the view drops any retry still waiting.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.msg.activity.MatchConversationActivity;

/**
 * 匹配成功
 */
public class MatchingSucceedView extends RelativeLayout {
    private RadiusImageView userImage;
    private RadiusImageView anchorImage;
    LottieAnimationView animationView;
    LottieAnimationView animationView2;
    private Context context;
    private MakeOrderBean orderBean;
    /**
     * The layout is inflated here, so the child views exist before any call to setData.
     */
    public MatchingSucceedView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        initViews();
    }



    /**
     * Runs on the main looper, so openConversation and the activity start always run on the UI
     * thread; message what == 1 is a queued retry posted by openConversation.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                openConversation();
            }
        }

    };

    public void initViews(){
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        View view=LayoutInflater.from(context).inflate(R.layout.view_matching_successd,this);
        animationView = view.findViewById(R.id.animation_view);
        animationView2 = view.findViewById(R.id.animation_view2);
        userImage=view.findViewById(R.id.img_user);
        anchorImage=view.findViewById(R.id.img_anchor);

    }

    public void setData(MakeOrderBean orderBean){
        // Both views stay hidden until their compositions finish loading; each onResult callback
        // makes its own view visible.
        animationView.setVisibility(GONE);
        animationView2.setVisibility(GONE);
        ImageLoader.loadImageWithOptions(anchorImage, orderBean.getVoiceActorAvatar(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 160);
        ImageLoader.loadImageWithOptions(userImage, orderBean.getCustomerAvatar(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 160);
        // Stored before the second animation starts, because openConversation passes this order to
        // the activity when that animation ends.
        this.orderBean=orderBean;
        // Decorative layer only: nothing listens for this animation's end.
        LottieCompositionFactory.fromAsset(getContext(), "lottie/matching/lh/lh.json")
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        animationView.setVisibility(VISIBLE);
                        animationView.setComposition(composition);
                        animationView.setImageAssetsFolder("lottie/matching/lh/images");
                        animationView.setRepeatCount(0);
                        animationView.playAnimation();
                    }
                });
        // The two animations load in parallel; neither waits for the other.
        startXdtAnimation();
    }


    private void startXdtAnimation() {
        // Without this, a second setData call would add another end listener, and the conversation
        // would open once for each listener.
        animationView2.removeAllAnimatorListeners();
        animationView2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                openConversation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(getContext(), "lottie/matching/xdt/xdt.json");
        // At speed 1.33 the animation runs in about 75% of its authored length (1 / 1.33 ≈ 0.75),
        // so the conversation opens sooner.
        animationView2.setSpeed(1.33f);
        task.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                animationView2.setVisibility(VISIBLE);
                animationView2.setComposition(composition);
                animationView2.setImageAssetsFolder("lottie/matching/xdt/images");
                animationView2.setRepeatCount(0);
                animationView2.playAnimation();
            }
        });
    }

    /**
     * The activity starts only once the app is in the foreground. Clearing what == 1 drops any retry still
     * queued, so a pending message cannot start it a second time.
     */
    public void openConversation() {
        // Retry every 100 ms until the app is in the foreground
        if(!AppUtils.isAppForeground()){
            // Each retry re-enters openConversation through handleMessage, so the check repeats
            // until the app is in the foreground.
            handler.sendEmptyMessageDelayed(1,100);
        }else {
            handler.removeMessages(1);
            MatchConversationActivity.start(context, orderBean);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A retry left in the queue after detaching would still start the conversation from a view
        // that is no longer shown.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }
}
