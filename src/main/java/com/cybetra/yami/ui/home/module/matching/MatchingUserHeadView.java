/*
 * Floating avatar bubble for the matching screen. placeAndSize positions and sizes it inside a
 * RelativeLayout parent and starts a looping 4-second scale-and-fade. Each time the loop repeats,
 * the next avatar is taken from the head model. setHeadModel must run before placeAndSize, because
 * loadHeadImage reads the model. Detaching cancels the loop, and attaching starts it again.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class MatchingUserHeadView extends RelativeLayout {

    private Context context;
    private View rootView;
    private RadiusImageView headImage;
    /**
     * Supplies successive avatars through nextHead; it is read on every repeat of the animation.
     */
    private MatchingRandomUserHeadModel headModel;
    private AnimatorSet animatorSet;


    public MatchingUserHeadView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_matching_head, this);
        headImage = rootView.findViewById(R.id.img_head);
    }

    /**
     * The first avatar loads at once, before any animation runs.
     */
    public void setHeadModel(MatchingRandomUserHeadModel headModel) {
        this.headModel = headModel;
        loadHeadImage();
    }

    public void placeAndSize(int left, int top, int size) {
        // Margins are measured from the parent's top-left corner: left 40, top 100, size 200 gives
        // a 200×200 box at (40, 100).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.setMargins(left, top, 0, 0);
        layoutParams.width=size;
        layoutParams.height=size;
        setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams headImageParams = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
        // The image is inset by 12% of the size on each side: size 200 gives a 24 px margin all
        // round.
        int margin = (int) (size * 0.12);
        headImageParams.setMargins(margin, margin, margin, margin);
        headImage.setLayoutParams(headImageParams);
        // Every call starts a fresh loop; setAnim cancels any set that is still running.
        setAnim(this);
    }



    private void loadHeadImage() {
        // nextHead must return a non-null avatar, since its url is read right away.
        HeadAvatar avatar = headModel.nextHead();
        if (!TextUtils.isEmpty(avatar.url)) {
            ImageLoader.loadImageWithOptions(headImage, avatar.url, R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 160);
        } else {
            headImage.setImageResource(avatar.placeholderRes);
        }
    }

    private void setAnim(final View view) {
        // The four keyframes are spread evenly over 4000 ms: the view grows from 0.5 to 1 in about
        // the first 1333 ms, holds, then shrinks back. Alpha follows the same fade-in, hold and
        // fade-out.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f, 1f, 0.5f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f, 1f, 0.5f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 0f);
        // AnimatorSet has no repeat count of its own, so each child repeats by itself.
        animatorX.setRepeatCount(Animation.INFINITE);
        animatorY.setRepeatCount(Animation.INFINITE);
        animatorAlpha.setRepeatCount(Animation.INFINITE);
        // Cancelling the old set stops two sets from driving the same properties at once.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, animatorAlpha);
        // The set's duration overrides each child's duration, so all three run for 4000 ms.
        animatorSet.setDuration(4000);
        // Only animatorX gets the listener, so the avatar changes once per cycle rather than three
        // times. The change happens when the view is at scale 0.5 and alpha 0, so it is not seen
        // happening.
        animatorX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                loadHeadImage();
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a cancel on detach, isStarted is false, so re-attaching restarts the loop from the
        // beginning; a set that is already running is left alone.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop repeats forever, so it must be stopped here or it would keep running on a
        // detached view.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }
}
