/*
 * Static helpers that build or run property animations on Android views, and load images with
 * Glide into a view background or an SVGAImageView. Most methods combine PropertyValuesHolder
 * objects for scale, alpha, rotation or translation into ObjectAnimators. Some return the animator
 * unstarted so the caller can start or combine it, while others start it before returning or
 * return nothing. The fly-in and fly-out methods convert dp offsets to pixels with DensityUtils
 * and use the hasRiSuo flag to choose the sign of the offset. playChainOfFive, playPair and
 * buildPair order animators built elsewhere inside an AnimatorSet, and the class holds no fields,
 * so calls share no state.
 */
package com.cybetra.yami.ui.live.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.live.widget.CircleNumberProgress;

import java.util.List;

/**
 * anime特效辅助类
 */

public class AnimationHelper {

    /**
     * Builds a translationX animation from start to end pixels without starting it; the caller
     * starts it or hands it to one of the AnimatorSet helpers at the bottom.
     */
    public static ObjectAnimator animateTranslationX(View view, float start, float end, int duration, TimeInterpolator interpolator) {
        ObjectAnimator scrollAnimationX = ObjectAnimator.ofFloat(view, "translationX", start, end);
        scrollAnimationX.setInterpolator(interpolator);
        scrollAnimationX.setDuration(duration);
        return scrollAnimationX;
    }

    /**
     * The current image drawable is cast to AnimationDrawable, so the ImageView must hold a
     * frame-animation drawable or none; a drawable of any other type throws ClassCastException.
     * When the drawable is null, nothing starts, the visibility is left unchanged and null is
     * returned.
     */
    public static AnimationDrawable startFrameAnimation(ImageView iv) {
        AnimationDrawable drawables = (AnimationDrawable) iv.getDrawable();
        if (drawables!=null) {
            iv.setVisibility(View.VISIBLE);
            drawables.start();
        }
        return drawables;
    }
    /**
     * The drawable is not started here, and startFrameAnimation reads getDrawable() rather than
     * the background, so it will not start a drawable set this way.
     */
    public static void setAnimationBackground(ImageView iv, AnimationDrawable frameAnimation) {
        iv.setBackground(frameAnimation);
    }
    /**
     * Returns an unstarted 300 ms animator that scales the text from 1.7 down to 0.8 and settles
     * at 1, while alpha dips from 1 to 0 and back. With three keyframes, each leg covers half of
     * the animated fraction.
     */
    public static ObjectAnimator bounceText(TextView view){
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder pvhScaleAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.f, 1f);
        ObjectAnimator bounce=ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY,pvhScaleAlpha).setDuration(300);
        return bounce;
    }
    /**
     * Returns an unstarted 200 ms grow from scale 0 to 1. Alpha starts and ends at 1 but reaches 0
     * at the midpoint, so the view blinks out while it is half-scaled.
     */
    public static ObjectAnimator popIn(View view){
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        PropertyValuesHolder pvhScaleAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.f, 1f);
        ObjectAnimator pop=ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY,pvhScaleAlpha).setDuration(200);

        return pop;
    }
    /**
     * The start offset is minus the view's current width, so the view must already be laid out;
     * before layout getWidth() returns 0 and nothing moves. Example: a 300 px wide view moves from
     * -300 to 0 over 400 ms, decelerating.
     */
    public static ObjectAnimator slideInFromLeft(View view){
        ObjectAnimator launchAnimation = ObjectAnimator.ofFloat(view,
                "translationX", -1 * view.getWidth(), 0);
        launchAnimation.setInterpolator(new DecelerateInterpolator());
        launchAnimation.setDuration(400);
        return launchAnimation;
    }
    /**
     * Mirrors slideInFromLeft by moving from 0 to minus the width. After it ends, the view sits
     * one width to the left of its laid-out position and stays visible unless the caller hides it.
     */
    public static ObjectAnimator slideOutToLeft(View view) {
        ObjectAnimator removeAnimation = ObjectAnimator.ofFloat(view,
                "translationX", 0, -1 * view.getWidth());
        removeAnimation.setInterpolator(new DecelerateInterpolator());
        removeAnimation.setDuration(400);
        return removeAnimation;
    }

    /**
     * Loads the image at url with Glide and sets the decoded result as the view's background once
     * it is ready. The load-start and failure callbacks leave the view untouched.
     */
    public static void loadBackground(Context context, String url, final View view) {

        Glide.with(context)
                .load(url)
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // The target is declared with a raw type, so the resource arrives as
                        // Object. It is cast to Drawable, which matches what a request without an
                        // explicit as...() type decodes to.
                        applyDrawable((Drawable) resource, transition);
                    }

                    public void applyDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }
                });

    }

    /**
     * Loads gifUrl through Glide with the fragment's context and shows the result as an ordinary
     * image through the ImageView method setImageDrawable. Three seconds after it is shown,
     * ll_cp_name becomes INVISIBLE and keeps its space, and rl_cp becomes GONE and leaves the
     * layout; either one may be null and is then skipped.
     */
    public static void loadSvgaForFragment(Fragment fragment, String gifUrl, SVGAImageView svgaImageView, RelativeLayout rl_cp, LinearLayout ll_cp_name) {

        Glide.with(fragment.getContext())
                .load(gifUrl)
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        applyDrawable((Drawable) resource, transition);
                    }

                    public void applyDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        svgaImageView.setImageDrawable(drawable);
                        // A Handler built with no argument uses the current thread's looper. Glide
                        // delivers onResourceReady on the main thread, so the delayed hide also
                        // runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable can fire after the fragment is detached or its
                                // activity is torn down during the 3000 ms wait. In that case it
                                // returns without touching any view.
                                if (fragment.getActivity() == null || fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing()) {
                                    return;
                                }
                                if (ll_cp_name != null) {
                                    ll_cp_name.setVisibility(View.INVISIBLE);
                                }

                                if (rl_cp != null) {
                                    rl_cp.setVisibility(View.GONE);
                                }
                            }
                        }, 3000);
                    }
                });

    }

    /**
     * Follows the same flow as loadSvgaForFragment, but Glide is bound to the activity and the
     * three-second hide checks that activity's state instead.
     */
    public static void loadSvgaForActivity(Activity activity, String gifUrl, SVGAImageView svgaImageView, RelativeLayout rl_cp, LinearLayout ll_cp_name) {

        Glide.with(activity)
                .load(gifUrl)
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        applyDrawable((Drawable) resource, transition);
                    }

                    public void applyDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        svgaImageView.setImageDrawable(drawable);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed runnable may outlive the captured activity, so it
                                // checks whether the activity is gone, destroyed or finishing
                                // before changing visibility.
                                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                                    return;
                                }
                                if (ll_cp_name != null) {
                                    ll_cp_name.setVisibility(View.INVISIBLE);
                                }

                                if (rl_cp != null) {
                                    rl_cp.setVisibility(View.GONE);
                                }
                            }
                        }, 3000);
                    }
                });

    }
    // 两个控件同时弹出显示
    public static AnimatorSet popInPair(View  enterSucessIv,View enterIv) {
        // Both views become VISIBLE before the set starts. Each animator's alpha ramp begins at 0,
        // so both fade in from transparent while scaling 0.8 → 1.2 → 1.
        enterSucessIv.setVisibility(View.VISIBLE);
        enterIv.setVisibility(View.VISIBLE);
        PropertyValuesHolder popInX = PropertyValuesHolder.ofFloat("scaleX",0.8f,1.2f,1f);
        PropertyValuesHolder popInY = PropertyValuesHolder.ofFloat("scaleY",0.8f,1.2f,1f);
        PropertyValuesHolder popInAlpha = PropertyValuesHolder.ofFloat("alpha",0,1);
        ObjectAnimator popInAnim1= ObjectAnimator.ofPropertyValuesHolder(enterSucessIv,popInX,popInY,popInAlpha).setDuration(200);
        ObjectAnimator popInAnim2 = ObjectAnimator.ofPropertyValuesHolder(enterIv, popInX, popInY,popInAlpha).setDuration(200);

        AnimatorSet popInAnim = new AnimatorSet();

        // with() runs both 200 ms animators in parallel, so the whole set lasts 200 ms. The set is
        // started before it is returned, so callers can cancel it or add listeners.
        popInAnim.play(popInAnim1).with(popInAnim2);
        popInAnim.start();
        return popInAnim;
    }

    /**
     * Runs four animators back to back on one view, lasting 160 + 80 + 80 + 120 = 440 ms. Each
     * step starts at the value the previous one ended on (1.2, then 1, then 1.1), so the scale
     * never jumps between steps.
     */
    public static void wobble(View view) {
//        1.三连跳跃（让入座二字和勋章先跳一下）
//        ①勋章和“入座”二字从0.25倍弹起到1.2倍放大，旋转角度从-72度到-27度
//        ②勋章和“入座”二字从放大的1.2倍落回到正常1倍大小，旋转角度从-27度到0度
//        ③勋章和“入座”二字从正常1倍大小放大到1.1倍，然后缩放回来
        PropertyValuesHolder popX1 = PropertyValuesHolder.ofFloat("scaleX",0.25f,1.2f);
        PropertyValuesHolder popY1 = PropertyValuesHolder.ofFloat("scaleY",0.25f,1.2f);
        PropertyValuesHolder popRotation1 = PropertyValuesHolder.ofFloat("rotation",-72f,-27f);

        PropertyValuesHolder popX2 = PropertyValuesHolder.ofFloat("scaleX",1.2f,1f);
        PropertyValuesHolder popY2 = PropertyValuesHolder.ofFloat("scaleY",1.2f,1f);
        PropertyValuesHolder popRotation2 = PropertyValuesHolder.ofFloat("rotation",-27f,0f);
        PropertyValuesHolder popX3 = PropertyValuesHolder.ofFloat("scaleX",1f,1.1f);
        PropertyValuesHolder popY3 = PropertyValuesHolder.ofFloat("scaleY",1f,1.1f);
        PropertyValuesHolder popX4 = PropertyValuesHolder.ofFloat("scaleX",1.1f,1f);
        PropertyValuesHolder popY4 = PropertyValuesHolder.ofFloat("scaleY",1.1f,1f);

        // The first step lasts 80*2 = 160 ms, twice as long as the next two. It covers the largest
        // change: scale 0.25 → 1.2 and rotation -72° → -27°.
        ObjectAnimator popAnim1 = ObjectAnimator.ofPropertyValuesHolder(view, popX1, popY1, popRotation1).setDuration(80*2);
        ObjectAnimator popAnim2 = ObjectAnimator.ofPropertyValuesHolder(view, popX2, popY2, popRotation2).setDuration(80);
        // The last two steps leave rotation alone, so it stays at the 0° reached at the end of
        // step two.
        ObjectAnimator popAnim3 = ObjectAnimator.ofPropertyValuesHolder(view, popX3, popY3).setDuration(80);
        ObjectAnimator popAnim4 = ObjectAnimator.ofPropertyValuesHolder(view, popX4, popY4).setDuration(120);

        AnimatorSet wobbleAnim = new AnimatorSet();
        wobbleAnim.playSequentially(popAnim1, popAnim2, popAnim3, popAnim4);
        wobbleAnim.start();
    }

    /**
     * 勋章先放大，再缩小收缩到0.3倍
     * @param voiceNumIc
     */
    public static AnimatorSet shrinkPulse(View voiceNumIc) {
        PropertyValuesHolder popX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
        PropertyValuesHolder popY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
        PropertyValuesHolder popX2 = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 0.78f);
        PropertyValuesHolder popY2 = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 0.78f);
        PropertyValuesHolder popX3 = PropertyValuesHolder.ofFloat("scaleX", 0.78f, 0.3f);
        PropertyValuesHolder popY3 = PropertyValuesHolder.ofFloat("scaleY", 0.78f, 0.3f);
        // Three consecutive steps run 1 → 1.3 in 80 ms, 1.3 → 0.78 in 200 ms and 0.78 → 0.3 in
        // 80/2 = 40 ms, 320 ms in total. The set is returned unstarted and leaves the view at
        // scale 0.3 until something resets it.
        ObjectAnimator popAnim1 = ObjectAnimator.ofPropertyValuesHolder(voiceNumIc, popX1, popY1).setDuration(80);
        ObjectAnimator popAnim2 = ObjectAnimator.ofPropertyValuesHolder(voiceNumIc, popX2, popY2).setDuration(200);
        ObjectAnimator popAnim3 = ObjectAnimator.ofPropertyValuesHolder(voiceNumIc, popX3, popY3).setDuration(80/2);
        AnimatorSet wobbleAnim = new AnimatorSet();
        wobbleAnim.playSequentially(popAnim1, popAnim2, popAnim3);


        return wobbleAnim;
    }

    // 先把控件移到偏移位置，再弹性缩放着飞回原位
    public static void flyInFromSide(final Context context,final View enterSucessIv,final View enterIv, boolean hasRiSuo) {
        // Over 10 ms, enterIv is shifted 82 dp to the right. It also moves 20 dp up when hasRiSuo
        // is true, or 20 dp down otherwise.
        PropertyValuesHolder enterX0 = PropertyValuesHolder.ofFloat("translationX", 0, DensityUtils.dpToPx(context, 82f));// 向右滑动
        PropertyValuesHolder enterY0 = (hasRiSuo)?PropertyValuesHolder.ofFloat("translationY",0, DensityUtils.dpToPx(context, -20f)):PropertyValuesHolder.ofFloat("translationY", 0, DensityUtils.dpToPx(context, 20f));

        ObjectAnimator enterAnim1 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX0,enterY0).setDuration(10);
        enterAnim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // enterSucessIv is only shown once the 10 ms jump has finished.
                enterSucessIv.setVisibility(View.VISIBLE);
            }
        });
        // The jump is started on its own. The return animators below have a start delay of at
        // least 10 ms, so they begin from the shifted position.
        enterAnim1.start();

        PropertyValuesHolder enterX1 = PropertyValuesHolder.ofFloat("scaleX",0.39f,1.15f);
        PropertyValuesHolder enterY1 = PropertyValuesHolder.ofFloat("scaleY",0.39f,1.15f);

        PropertyValuesHolder enterX22 = PropertyValuesHolder.ofFloat("scaleX", 1.15f, 0.9f);
        PropertyValuesHolder enterY22 = PropertyValuesHolder.ofFloat("scaleY", 1.15f, 0.9f);
        PropertyValuesHolder enterX23 = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1);
        PropertyValuesHolder enterY23 = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1);

        // The return translation starts exactly at the offset applied above (82 dp, and ±20 dp by
        // hasRiSuo) and ends at 0, so the view does not snap at the hand-over.
        PropertyValuesHolder enterX = PropertyValuesHolder.ofFloat("translationX", DensityUtils.dpToPx(context, 82f), 0);
        PropertyValuesHolder enterY = (hasRiSuo)?PropertyValuesHolder.ofFloat("translationY", DensityUtils.dpToPx(context, -20f), 0):PropertyValuesHolder.ofFloat("translationY", DensityUtils.dpToPx(context, 20f), 0);

        // Scale overshoots 0.39 → 1.15, undershoots to 0.9 and settles at 1, taking 180 + 130 +
        // 130 = 440 ms in sequence. The 280 ms translation runs in parallel from the same delay,
        // so the view is back in place before the scale settles.
        ObjectAnimator enterAnim2 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX1, enterY1).setDuration(180);
        ObjectAnimator enterAnim22 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX22, enterY22).setDuration(130);
        ObjectAnimator enterAnim23 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX23, enterY23).setDuration(130);
        ObjectAnimator enterAnim3 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX, enterY).setDuration(280);

        final AnimatorSet enterAnim = new AnimatorSet();
        // Both branches build the same sequence; hasRiSuo only changes the start delay, 10 ms or
        // 50 ms, which is applied to both the scale set and the translation.
        if(hasRiSuo){
            enterAnim.playSequentially(enterAnim2, enterAnim22, enterAnim23);
            enterAnim.setStartDelay(10);
            enterAnim.start();

            enterAnim3.setStartDelay(10);
            enterAnim3.start();
        }else{
            enterAnim.playSequentially(enterAnim2, enterAnim22, enterAnim23);
            enterAnim.setStartDelay(50);
            enterAnim.start();

            enterAnim3.setStartDelay(50);
            enterAnim3.start();
        }
    }
    /**
     * Vertical counterpart of flyInFromSide. Over 10 ms enterIv jumps 82 dp down and 20 dp
     * sideways, right when hasRiSuo is true and left otherwise. It then runs the same 0.39 → 1.15
     * → 0.9 → 1 scale sequence while returning to 0 over 280 ms, with longer start delays of 90 ms
     * or 130 ms.
     */
    public static void flyInAlternate(final Context context,final View enterSucessIv,final View enterIv, boolean hasRiSuo) {
        PropertyValuesHolder enterX0 = (hasRiSuo)?PropertyValuesHolder.ofFloat("translationX", 0, DensityUtils.dpToPx(context, 20f)):PropertyValuesHolder.ofFloat("translationX", 0, DensityUtils.dpToPx(context, -20f));
        PropertyValuesHolder enterY0 =PropertyValuesHolder.ofFloat("translationY", 0, DensityUtils.dpToPx(context, 82f));

        ObjectAnimator enterAnim1 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX0,enterY0).setDuration(10);
        enterAnim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterSucessIv.setVisibility(View.VISIBLE);
            }
        });
        enterAnim1.start();

        PropertyValuesHolder enterX1 = PropertyValuesHolder.ofFloat("scaleX",0.39f,1.15f);
        PropertyValuesHolder enterY1 = PropertyValuesHolder.ofFloat("scaleY",0.39f,1.15f);

        PropertyValuesHolder enterX22 = PropertyValuesHolder.ofFloat("scaleX", 1.15f, 0.9f);
        PropertyValuesHolder enterY22 = PropertyValuesHolder.ofFloat("scaleY", 1.15f, 0.9f);
        PropertyValuesHolder enterX23 = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1);
        PropertyValuesHolder enterY23 = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1);

        // Here enterX drives translationY and enterY drives translationX. Each returns from the
        // offset of the initial jump to 0.
        PropertyValuesHolder enterX = PropertyValuesHolder.ofFloat("translationY", DensityUtils.dpToPx(context, 82f), 0);
        PropertyValuesHolder enterY = (hasRiSuo)?PropertyValuesHolder.ofFloat("translationX", DensityUtils.dpToPx(context, 20f), 0):PropertyValuesHolder.ofFloat("translationX", DensityUtils.dpToPx(context, -20f), 0);

        ObjectAnimator enterAnim2 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX1, enterY1).setDuration(180);
        ObjectAnimator enterAnim22 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX22, enterY22).setDuration(130);
        ObjectAnimator enterAnim23 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterX23, enterY23).setDuration(130);
        ObjectAnimator enterAnim3 = ObjectAnimator.ofPropertyValuesHolder(enterIv, enterY, enterX).setDuration(280);

        final AnimatorSet enterAnim = new AnimatorSet();
        if(hasRiSuo){
            enterAnim.playSequentially(enterAnim2, enterAnim22, enterAnim23);
            enterAnim.setStartDelay(90);
            enterAnim.start();

            enterAnim3.setStartDelay(90);
            enterAnim3.start();
        }else{
            enterAnim.playSequentially(enterAnim2, enterAnim22, enterAnim23);
            enterAnim.setStartDelay(130);
            enterAnim.start();

            enterAnim3.setStartDelay(130);
            enterAnim3.start();
        }
    }
    // 缩小并向右偏移飞出，结束后隐藏
    public static ObjectAnimator flyOutFade(Context context,final View view,boolean hasRiSuo){
        // Runs two parallel 120 ms animators with equal start delays: one shrinks the scale from 1
        // to 0.3, and the other moves the view 82 dp right and 20 dp up or down. Only the
        // translation animator carries the visibility listener.
        PropertyValuesHolder popX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f);//1.0-0.3
        PropertyValuesHolder popY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f);
        PropertyValuesHolder popX2 = PropertyValuesHolder.ofFloat("translationX", 0, DensityUtils.dpToPx(context, 82f));
        PropertyValuesHolder popY2 = (hasRiSuo)?PropertyValuesHolder.ofFloat("translationY", 0, DensityUtils.dpToPx(context, -20f)):PropertyValuesHolder.ofFloat("translationY", 0, DensityUtils.dpToPx(context, 20f));
        ObjectAnimator popAnim4 = ObjectAnimator.ofPropertyValuesHolder(view, popX1, popY1).setDuration(120);
        ObjectAnimator popAnim5 = ObjectAnimator.ofPropertyValuesHolder(view, popX2, popY2).setDuration(120);
        // The view is shown when the movement starts and set INVISIBLE on both end and cancel, so
        // a cancelled fly-out also leaves it hidden. Scale and translation are not reset, so
        // reusing the view needs them restored.
        popAnim5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // hasRiSuo delays both animators by 240 ms, otherwise by 160 ms. The returned animator is
        // the already-started translation, so any listener the caller adds follows that timing.
        if(hasRiSuo) {
            popAnim4.setStartDelay(240);
            popAnim4.start();
            popAnim5.setStartDelay(240);
            popAnim5.start();
        }else{
            popAnim4.setStartDelay(160);
            popAnim4.start();
            popAnim5.setStartDelay(160);
            popAnim5.start();
        }
        return popAnim5;
    }
    public static void flyOutBurst(Context context, final View view, boolean hasRiSuo) {
        // A null context makes the method return without animating anything.
        if(context==null){
            return;
        }
        // 缩小并向下偏移飞出，结束后隐藏
        PropertyValuesHolder popX3 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f);//1.0-0.3
        PropertyValuesHolder popY3 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f);
        // popX4 moves the view 82 dp down and popY4 moves it 20 dp sideways, right with hasRiSuo
        // and left otherwise, while the scale shrinks to 0.3 over the same 120 ms.
        PropertyValuesHolder popX4 = PropertyValuesHolder.ofFloat("translationY", 0, DensityUtils.dpToPx(context, 82f));
        PropertyValuesHolder popY4 = (hasRiSuo)?PropertyValuesHolder.ofFloat("translationX", 0, DensityUtils.dpToPx(context, 20f)):PropertyValuesHolder.ofFloat("translationX", 0, DensityUtils.dpToPx(context, -20f));
        ObjectAnimator popAnim4 = ObjectAnimator.ofPropertyValuesHolder(view, popX3, popY3).setDuration(120);
        ObjectAnimator popAnim5 = ObjectAnimator.ofPropertyValuesHolder(view, popY4, popX4).setDuration(120);
        popAnim5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // With hasRiSuo both animators wait 80 ms; otherwise they start at once. Nothing is
        // returned, so the caller cannot cancel this fly-out.
        if(hasRiSuo) {
            popAnim4.setStartDelay(80);
            popAnim4.start();
            popAnim5.setStartDelay(80);
            popAnim5.start();
        }else{
            popAnim4.start();
            popAnim5.start();
        }
    }
    /**
     * Starts at once: over 180 ms the progress widget scales 1.2 → 0.8 → 1 while alpha dips to 0
     * and back. When it ends, resetProgress() is called and the widget is made VISIBLE.
     */
    public static ObjectAnimator bounceNumber(final CircleNumberProgress numberIv) {
        PropertyValuesHolder popNumberX1 = PropertyValuesHolder.ofFloat("scaleX", 1.2f,.8f,1f);
        PropertyValuesHolder popNumberY1 = PropertyValuesHolder.ofFloat("scaleY", 1.2f,.8f,1f);
        PropertyValuesHolder popNumberAlpha = PropertyValuesHolder.ofFloat("alpha", 1f,0,1f);
        ObjectAnimator popNumberAnim = ObjectAnimator.ofPropertyValuesHolder(numberIv, popNumberX1, popNumberY1,popNumberAlpha).setDuration(180);
        popNumberAnim.start();
        // Adding the listener after start() still delivers the end callback, because a 180 ms
        // animation cannot finish inside the start() call itself.
        popNumberAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                numberIv.resetProgress();
                numberIv.setVisibility(View.VISIBLE);
            }
        });
        return popNumberAnim;

    }
    /**
     * Starts a 200 ms scale pulse 0.8 → 1.2 → 1 with no alpha change and returns no handle. The
     * view always ends at scale 1, whatever its scale was before.
     */
    public static void pop(View view) {
        PropertyValuesHolder gone1X = PropertyValuesHolder.ofFloat("scaleX", .8f, 1.2f, 1f);
        PropertyValuesHolder gone1Y = PropertyValuesHolder.ofFloat("scaleY", .8f, 1.2f, 1f);

        ObjectAnimator popNumberAnim = ObjectAnimator.ofPropertyValuesHolder(view, gone1X, gone1Y).setDuration(200);

        popNumberAnim.start();
    }
    /*****
     * 闪现缩放
     *
     * @param view 需要闪动放大缩小的控件
     */
    public static ObjectAnimator flashScale(View view) {

        // Scale goes 1.3 → 0.7 → 1 and alpha goes 1 → 0 → 1 over 300 ms. Both middle keyframes
        // fall at the halfway point, so the view is smallest and fully transparent at the same
        // moment.
        PropertyValuesHolder flashAnimationX = PropertyValuesHolder.ofFloat("scaleX", 1.3f, .7f, 1f);
        PropertyValuesHolder flashAnimationY = PropertyValuesHolder.ofFloat("scaleY", 1.3f, .7f, 1f);

        PropertyValuesHolder pvhScaleAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.f, 1f);

        ObjectAnimator flash = ObjectAnimator.ofPropertyValuesHolder(view, flashAnimationX, flashAnimationY, pvhScaleAlpha).setDuration(300);

        flash.start();
        return flash;
    }
    /**
     * Builds an unstarted animator that moves translationY from startY to endY while fading alpha
     * from 1 to 0. The view stays transparent afterwards. Example: startY 0, endY -50, duration
     * 1000 and startDelay 500 wait half a second, then rise 50 px and fade out over one second.
     */
    public static ObjectAnimator floatUp(View cp_name_bg_1, float startY, float endY, int duration, int startDelay) {

        ObjectAnimator flash = ObjectAnimator.ofPropertyValuesHolder(cp_name_bg_1,
                PropertyValuesHolder.ofFloat("translationY",startY,endY),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.f)
        );
        flash.setStartDelay(startDelay);
        flash.setDuration(duration);

        return flash;
    }
    /**
     * Each before/after call links one pair, and together the calls form a single chain:
     * enterMatchAnime, sx_match_tip_js_bomb, cp_update_mtc_js_name, cp_update_mtc_js_interval,
     * then cp_update_mtc_js_bombInterval. The chain lasts the sum of the five durations, and the
     * set is started before it is returned.
     */
    public static AnimatorSet playChainOfFive(ObjectAnimator enterMatchAnime,ObjectAnimator sx_match_tip_js_bomb,ObjectAnimator cp_update_mtc_js_name,ObjectAnimator cp_update_mtc_js_interval,ObjectAnimator cp_update_mtc_js_bombInterval){
        final AnimatorSet updateSet = new AnimatorSet();
        updateSet.play(enterMatchAnime).before(sx_match_tip_js_bomb);
        updateSet.play(cp_update_mtc_js_name).after(sx_match_tip_js_bomb);
        updateSet.play(cp_update_mtc_js_interval).after(cp_update_mtc_js_name);
        updateSet.play(cp_update_mtc_js_bombInterval).after(cp_update_mtc_js_interval);
        updateSet.start();
        return updateSet;
    }

    /**
     * Plays the list's second animator after its first and starts the set. The list needs at least
     * two entries, or get(1) throws IndexOutOfBoundsException; any further entries are ignored.
     */
    public static AnimatorSet playPair(List<ObjectAnimator> objectAnimators){
        final AnimatorSet updateSet = new AnimatorSet();
        updateSet.play(objectAnimators.get(0)).before(objectAnimators.get(1));
        updateSet.start();
        return updateSet;
    }
    /**
     * Uses the same ordering as playPair but returns the set unstarted, so the caller can add
     * listeners or nest it before starting.
     */
    public static AnimatorSet buildPair(List<ObjectAnimator> objectAnimators){
        final AnimatorSet updateSet = new AnimatorSet();
        updateSet.play(objectAnimators.get(0)).before(objectAnimators.get(1));
        return updateSet;
    }
}
