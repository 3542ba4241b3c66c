/*
 * Shows a banner that slides in from the left to announce either a gift or a noble opening. A gift
 * banner shows the sender, the receiver, a gift icon animation and a popped-in count, and a noble
 * banner plays a frame sequence on its background. setData fills the views from a
 * MessageGiftBannerBean and caches it, and slideIn, slideOut and setIsLianji read that cache, so
 * setData must run first. slideIn plays the entry slide, then either starts NobleAnimHandler's
 * frame loop or runs setNumAnimation for gift banners. Hiding comes from autoHideRunnable, which
 * acts only outside combo mode, or from hideRunnable on the combo timer; slideOut then slides the
 * banner away and calls onPlayNextListener.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.config.HomeDataCache;
import com.cybetra.yami.common.base.BaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.utils.AnimationHelper;
import com.cybetra.yami.ui.live.utils.StaticGiftLoader;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.lang.ref.WeakReference;

public class GiftHfLayout extends RelativeLayout {

    /**
     * Public so callers can watch the entry slide; setPreparePlayNumAnimation reads it and so
     * needs slideIn to have run at least once.
     */
    public ObjectAnimator enterAnimator;
    ObjectAnimator exitAnimator;
    AnimatorSet numAnimatorSet;

    @BindView(R.id.gift_userheader_iv)
    ImageView gift_userheader_iv;

    @BindView(R.id.gift_usernickname_tv)
    TextView gift_usernickname_tv;

    @BindView(R.id.gift_usersign_tv)
    TextView gift_usersign_tv;

    @BindView(R.id.animation_person_rl)
    RelativeLayout anim_rl;

    @BindView(R.id.animation_group)
    NumView animation_group;

    @BindView(R.id.animation_num)
    NumView animation_num;

    @BindView(R.id.animation_x)
    ImageView animation_x;

    @BindView(R.id.svgview)
    SVGAImageView svgview;

    @BindView(R.id.iv_nanim)
    ImageView iv_nanim;

    @BindView(R.id.linear_name)
    LinearLayout linearName;

    @BindView(R.id.person_rl_root)
    RelativeLayout personRlRoot;//送礼人面板

    @BindView(R.id.ivNobilityBg)
    ImageView ivNobilityBg;   //贵族背景图

    @BindView(R.id.ivNobleUserHead)
    CircleImageView ivNobleUserHead;   //贵族人的头像

    @BindView(R.id.tvNickname)
    TextView tvNickname;

    @BindView(R.id.tvNobleName)
    TextView tvNobleName;

    @BindView(R.id.clNobleRoot)
    ConstraintLayout clNobleRoot; //贵族 开通 部分

    private LayoutInflater inflater;

    /**
     * Length in milliseconds of both the slide in and the slide out.
     */
    long animDuration = 400;
    /**
     * setData for gift banners overwrites this with its number argument, capped at 10000. slideIn
     * then passes it to setNumAnimation as the milliseconds to wait before auto-hide.
     */
    long numDuration = 1000;

    /**
     * Combo mode: while true, neither slideIn nor setNumAnimation leaves autoHideRunnable
     * scheduled, and setIsLianji drives hiding through hideRunnable instead.
     */
    public boolean isLianji = false;
    /**
     * Last autoHide value given to slideIn or setNumAnimation; autoHideRunnable rechecks it when
     * it fires, so a later change can still stop a pending hide.
     */
    public boolean autoHide = true;

    /**
     * Reset to 0 together with animIndex in slideOut.
     */
    public int animStep = 0;
    public int animIndex = 0;
    /**
     * Count parsed from countText by the latest setNumAnimation call.
     */
    public int bannerCount = 0;

    public String pendingText = "";

    public boolean isShowing = false;

    private StaticGiftLoader svgPlayer;
    /**
     * Banner in use; slideIn, slideOut and setIsLianji dereference it, so they need setData to
     * have stored one first.
     */
    MessageGiftBannerBean bannerBean;//缓存的bannerbean 方便调用

    private NobleAnimHandler nobleHandler;        //贵族动画 handler

    /**
     * Frames in one noble pass before NobleAnimHandler loops back to the start.
     */
    private static final int FRAME_COUNT = 23;    //贵族进场帧数

    /**
     * Banners whose type equals this value use the noble panel clNobleRoot instead of the gift
     * panel personRlRoot.
     */
    private int nobleType = 402;                //贵族 banner type

    public GiftHfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        bindViews();
    }

    /**
     * Turning combo on restarts a single hide timer whose delay is HomeDataCache.delayMillis. The
     * first time that is 0 it is seeded from the current banner's bannerKeepTime, else 3000.
     * Example: delayMillis 0 and bannerKeepTime 0 give 3000 ms, which later calls reuse while it
     * stays nonzero. Turning combo off cancels the pending hide.
     */
    public void setIsLianji(boolean value) {
        isLianji = value;

        if (isLianji) {
            if (HomeDataCache.delayMillis==0){
                HomeDataCache.delayMillis=bannerBean.bannerKeepTime;
            }
            if (HomeDataCache.delayMillis == 0) {
                HomeDataCache.delayMillis = 3000;
            }
            // Removing before posting keeps one pending hideRunnable, so each call pushes the hide
            // back by the full delay.
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, HomeDataCache.delayMillis);
            Log.e("keepBannerTime","" + HomeDataCache.delayMillis);
        } else {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    public int getCurrentBannerCount() {
        return bannerCount;
    }

    /**
     * Called when the exit slide ends, after the count views are reset.
     */
    public interface OnPlayNextListener {
        void onPlayNext();
    }

    OnPlayNextListener onPlayNextListener;

    public void setOnPlayNextListener(OnPlayNextListener listener) {
        onPlayNextListener = listener;
    }

    /**
     * Called after the count pop-in ends when setNumAnimation ran with autoHide false; slideOut
     * and cancelAnimations clear it.
     */
    public interface OnLianjiListener {
        void onLianjiEnd();
    }

    OnLianjiListener lianjiListener;

    public void setOnLianjiListener(OnLianjiListener listener) {
        lianjiListener = listener;
    }

    public GiftHfLayout(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        bindViews();
    }

    private void bindViews() {
        // Attaching to this view makes the layout's views children of the banner, which lets
        // ButterKnife bind them with this as source.
        View view = inflater.inflate(R.layout.gift_animation_hf, this, true);
        ButterKnife.bind(this, view);
    }

    public void setData(MessageGiftBannerBean bannerBean, long number) {
        // Noble banners store the bean before the context checks; gift banners store it after
        // them, so an early return there keeps the previous banner cached.
        if (bannerBean.type == nobleType) {
            personRlRoot.setVisibility(GONE);
            clNobleRoot.setVisibility(VISIBLE);
            this.bannerBean = bannerBean;
            int code;
            if (number < 10000) {
                code = -1;
            } else if (number == 10000) {
                code = 0;
            } else {
                code = 1;
            }
            if (getContext() == null) {
                return;
            }
            // Images load only into a live Activity context; returning here leaves the views as
            // they were.
            if (!(getContext() instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) getContext();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // The noble background image follows nobleLevel.
            ivNobilityBg.setImageResource(ChatRoomUtils.getNobleOpenIcon(bannerBean.nobleLevel));
            ImageLoader.loadImage(ivNobleUserHead, bannerBean.sendUserHead);
            tvNickname.setText(bannerBean.sendUserNickName);
            tvNobleName.setText("开通  " + bannerBean.nobleName);
            // Level 5 gets one color set for the name, the noble text and the avatar border; every
            // other level gets the other set.
            if (bannerBean.nobleLevel == 5) {
                tvNickname.setTextColor(getResources().getColor(R.color.noble_text_5_nick_name));
                tvNobleName.setTextColor(getResources().getColor(R.color.noble_text_5_nick_name_hint));
                ivNobleUserHead.setBorderColor(getResources().getColor(R.color.noble_text_5_nick_name));
            } else {
                tvNickname.setTextColor(getResources().getColor(R.color.noble_text_6_nick_name));
                tvNobleName.setTextColor(getResources().getColor(R.color.noble_text_6_nick_name_hint));
                ivNobleUserHead.setBorderColor(getResources().getColor(R.color.noble_text_6_nick_name));
            }
            // The tag records which background URL anim_rl shows, so setNumAnimation reloads only
            // on a different URL.
            anim_rl.setTag(bannerBean.bannerUrl);
        } else {
            personRlRoot.setVisibility(VISIBLE);
            clNobleRoot.setVisibility(GONE);
            // Caps the stored value. Example: 25000 becomes 10000, so the later auto-hide waits 10
            // s.
            if (number > 10000) {
                number = 10000;
            }
            if (getContext() == null) {
                return;
            }
            if (!(getContext() instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) getContext();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            AnimationHelper.loadBackground(getContext(), bannerBean.bannerUrl, anim_rl);
            anim_rl.setTag(bannerBean.bannerUrl);

            this.bannerBean = bannerBean;
            if (gift_userheader_iv.getContext()!=null){
                ImageLoader.loadImage(gift_userheader_iv, bannerBean.sendUserHead);
            }

            gift_usernickname_tv.setText(bannerBean.sendUserNickName);
            gift_usersign_tv.setText(bannerBean.receiveUserNickName);

            // A receiver name equal to this fixed label is drawn in the highlight color, any other
            // name in white.
            if (TextUtils.equals(bannerBean.receiveUserNickName, "全麦")) {
                gift_usersign_tv.setTextColor(getResources().getColor(R.color.color_FFE883));
            } else {
                gift_usersign_tv.setTextColor(getResources().getColor(R.color.white));
            }

            // One StaticGiftLoader is kept across banners and only rebound to svgview.
            if (svgPlayer == null) {
                svgPlayer = new StaticGiftLoader(getContext(), svgview);
            } else {
                svgPlayer.setImageView(svgview);
            }

            svgPlayer.setLoops(999);
            svgPlayer.setUrl(bannerBean.giftIcon);

            numDuration = number;
        }
    }

    public void slideIn(final boolean autoHide) {
        if (bannerBean.type == nobleType) {
            personRlRoot.setVisibility(GONE);
            clNobleRoot.setVisibility(VISIBLE);
        } else {
            personRlRoot.setVisibility(VISIBLE);
            clNobleRoot.setVisibility(GONE);
        }
        Log.e("asdfg", "飞入动画");
        setVisibility(View.VISIBLE);
        // Starts one full width off the left edge; if the view has not been laid out, getWidth is
        // 0 and the slide shows no movement.
        enterAnimator = ObjectAnimator.ofFloat(this, "translationX", -getWidth(), 0);
        enterAnimator.setInterpolator(new DecelerateInterpolator());
        enterAnimator.setDuration(animDuration);
        enterAnimator.start();
        // The listener is added after start but still gets the end callback, since the animation
        // finishes on later frames.
        enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.VISIBLE);

                if (bannerBean.type == nobleType) {

                    // Created once and reused. Clearing its queue first leaves only one frame
                    // loop, which starts 640 ms after the slide with nobleLevel as the message
                    // code.
                    if (nobleHandler == null) {
                        nobleHandler = new NobleAnimHandler(ivNobilityBg);
                    }
                    nobleHandler.removeCallbacksAndMessages(null);
                    nobleHandler.sendEmptyMessageDelayed(bannerBean.nobleLevel, 640);
                    GiftHfLayout.this.autoHide = autoHide;

                    // Noble banners hide after bannerKeepTime milliseconds unless combo mode is on
                    // or autoHide is false.
                    if (autoHide && !isLianji) {
                        autoHideHandler.removeCallbacks(autoHideRunnable);
                        autoHideHandler.postDelayed(autoHideRunnable, bannerBean.bannerKeepTime);
                    } else {
                        autoHideHandler.removeCallbacks(autoHideRunnable);
                    }
                } else {
                    //不是贵族
                    AnimationHelper.popIn(svgview).start();
                    // Gift banners show giftNum as the group value and bannerCount as the count,
                    // with numDuration as the hide delay.
                    setNumAnimation(bannerBean.bannerUrl, bannerBean.giftNum + "", bannerBean.bannerCount + "", numDuration, autoHide);
                }

            }
        });
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding this view or an ancestor stops the noble frame loop; only slideIn starts it
        // again, and frameIndex keeps its value.
        if (visibility != VISIBLE) {
            if (nobleHandler != null) {
                nobleHandler.removeCallbacksAndMessages(null);
            }
        }
    }


    //banner
    Handler hideHandler = new Handler();
    /**
     * Used by the combo timer; it slides out regardless of the flags.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("asdfg", "结束动画3");
            slideOut();
        }
    };

    Handler autoHideHandler = new Handler();
    /**
     * Rechecks both flags when run, so entering combo mode after scheduling stops this hide.
     */
    Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoHide && !isLianji) {
                Log.e("asdfg", "结束动画2");
                slideOut();
            }
        }
    };

    //设置播放礼物连击数 动画方法
    public void setPlayNumAnim(int level) {

        // Level 1 picks the low effect, 2 the medium and any other value the high one; the chosen
        // AnimationDrawable plays once on iv_nanim.
        int res = R.drawable.anim_hf_high;
        if (level == 1) {
            res = R.drawable.anim_hf_low;
        } else if (level == 2) {
            res = R.drawable.anim_hf_med;
        }
        // Any exception, such as a drawable that is not an AnimationDrawable, leaves iv_nanim
        // unchanged.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(res);
            animationDrawable.setOneShot(true);
            iv_nanim.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } catch (Exception e) {

        }
    }

    /**
     * Runs setNumAnimation now, or after the entry slide if that is still running; enterAnimator
     * must be non-null, so slideIn must have run. For gift banners slideIn's own end listener also
     * calls setNumAnimation, and listeners run in the order added, so the call queued here runs
     * second.
     */
    public void setPreparePlayNumAnimation(final String url, final String groupText, final String countText, final long duration, final boolean autoHide) {

        if (enterAnimator.isRunning()) {
            enterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setNumAnimation(url, groupText + "", countText + "", duration, autoHide);

                }
            });
        } else {

            setNumAnimation(url, groupText + "", countText + "", duration, autoHide);

        }
    }

    /**
     * Updates the background if url changed, shows the group value unless it is "1", fills the
     * count and plays the level effect. When the pop-in ends, it either reports a combo step or
     * schedules auto-hide.
     */
    public void setNumAnimation(String url, final String groupText, final String countText, final long duration, final boolean autoHide) {
        animation_group.setVisibility(View.GONE);

        // A null tag also skips the load; the tag is then set to url either way.
        if (anim_rl.getTag() != null && !TextUtils.equals(anim_rl.getTag().toString(), url) && getContext() != null) {

            try {
                // Only a BaseActivity context is checked; if it is finishing or destroyed, the
                // whole update is skipped.
                if (getContext() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getContext();
                    if (activity != null) {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            AnimationHelper.loadBackground(getContext(), url, anim_rl);
        }
        anim_rl.setTag(url);
        if (TextUtils.equals(groupText, "1")) {
            animation_group.setVisibility(View.GONE);
        } else {
            animation_group.setData(groupText, 15);
            animation_group.setVisibility(View.VISIBLE);
        }

        animation_x.setVisibility(View.INVISIBLE);

        bannerCount = NumberFormatUtils.parseIntSafe(countText);

        animation_num.setData(countText, 27);
        animation_num.setVisibility(View.INVISIBLE);

        int num = NumberFormatUtils.parseIntSafe(countText);

        int playNumLevel = 3;
        // Under 10 gives level 1, 10 to 49 gives level 2, and 50 and up gives level 3. Example:
        // "30" parses to 30 and picks the medium effect.
        if (num < 10) {
            playNumLevel = 1;
        } else if (num < 50 && num >= 10) {
            playNumLevel = 2;
        }

        setPlayNumAnim(playNumLevel);

        // The end listener below decides what follows the count pop-in.
        numAnimatorSet = AnimationHelper.popInPair(animation_x, animation_num);
        numAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Without autoHide the banner stays, restores the group value's visibility and
                // reports to lianjiListener.
                if (!autoHide) {
                    if (TextUtils.equals(groupText, "1")) {
                        animation_group.setVisibility(View.GONE);
                    } else {
                        animation_group.setVisibility(View.VISIBLE);
                    }

                    if (lianjiListener != null) {
                        lianjiListener.onLianjiEnd();
                    }
                } else {
                    GiftHfLayout.this.autoHide = autoHide;
                    // With autoHide the hide waits duration milliseconds; from slideIn that is
                    // numDuration, so a number of 3000 passed to setData keeps the banner up 3 s.
                    if (autoHide && !isLianji) {
                        autoHideHandler.removeCallbacks(autoHideRunnable);
                        autoHideHandler.postDelayed(autoHideRunnable, duration);
                    } else {
                        autoHideHandler.removeCallbacks(autoHideRunnable);
                    }
                }
            }
        });

    }

    public void slideOut() {
        // Gift banners stop the SVGA animation and drop its drawable and background before
        // leaving; noble banners skip this.
        if (bannerBean.type != nobleType) {
            //初始化一些数据
            if (svgview != null) {
                svgview.stopAnimation(true);//停止动画
                Drawable drawable = svgview.getDrawable();
                if (drawable != null) {
                    // Detaches the drawable's callback from the view before the view lets go of
                    // it.
                    drawable.setCallback(null);
                }
                svgview.setImageDrawable(null);
                svgview.setBackgroundDrawable(null);
            }

            if (svgview.isAnimating()) {
                svgview.stopAnimation(true);
            }
        }
        animStep = 0;
        animIndex = 0;
        // Cleared so a count pop-in ending after this point reports to nobody.
        lianjiListener = null;

        exitAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -getWidth());
        exitAnimator.setInterpolator(new DecelerateInterpolator());
        exitAnimator.setDuration(animDuration);
        exitAnimator.start();
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Count views are reset once off screen, so the next banner does not show the old
                // values.
                animation_group.setVisibility(View.GONE);
                animation_num.setVisibility(View.INVISIBLE);
                if (onPlayNextListener != null) {
                    onPlayNextListener.onPlayNext();
                }
            }
        });
    }

    /**
     * Clears both listeners and enterAnimator's listeners before canceling, since cancel also
     * delivers onAnimationEnd; this keeps slideIn's end work and onPlayNext from running.
     */
    public void cancelAnimations() {
        onPlayNextListener = null;
        lianjiListener = null;
        setVisibility(View.INVISIBLE);
        if (enterAnimator != null) {
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        if (numAnimatorSet != null) {
            numAnimatorSet.cancel();
        }
    }

    /**
     * 贵族帧动画类
     */
    private class NobleAnimHandler extends Handler {

        //需要帧动画的 imageview
        private WeakReference<ImageView> viewRef;

        /**
         * Holds the image view weakly; the handler runs on the looper of the thread that created
         * it.
         */
        public NobleAnimHandler(ImageView view) {
            viewRef = new WeakReference<>(view);
        }

        //动画计数
        private int frameIndex = 0;

        /**
         * msg.what carries the noble level. Each message steps frameIndex from 1 to 23, shows the
         * resource that many IDs after the level's _001 frame and posts again after 80 ms. After
         * frame 23 it shows frame 008, resets and waits 640 ms. Example: one pass lasts 23 × 80 =
         * 1840 ms plus the 640 ms pause. Levels other than 5 and 6 change no image but keep the
         * loop posting.
         */
        @Override
        public void handleMessage(Message msg) {
            ImageView view = viewRef.get();
            if (frameIndex >= FRAME_COUNT) {
                //核心代码  图片循环
                if (msg.what == 5) {
                    view.setImageResource(R.drawable.img_noble6_open_008);
                } else if (msg.what == 6) {
                    view.setImageResource(R.drawable.img_noble5_open_008);
                }
                frameIndex = 0;
                sendEmptyMessageDelayed(msg.what, 640);
            } else {
                //动画向后继续推进
                frameIndex++;
                if (msg.what == 5) {
                    // Relies on the frame drawables having consecutive resource IDs starting at
                    // _001.
                    view.setImageResource(R.drawable.img_noble6_open_001 + frameIndex);
                } else if (msg.what == 6) {
                    view.setImageResource(R.drawable.img_noble5_open_001 + frameIndex);
                }
                sendEmptyMessageDelayed(msg.what, 80);

            }
        }
    }
}
