/*
 * Runs a gift banner from the same gift_animation layout and with the same steps as
 * GiftFrameLayout. A sender row and a gift image slide in from the left, an "x N" count bounces,
 * then the view animates out and hides. A caller calls setModel with a GiftSendModel, then
 * prepareAnimation, which builds the entrance set and returns the exit set. The end of the
 * entrance triggers the count bounce, and any end or cancel of the bounce posts the exit after
 * endWaitDelay, skipped when keepShowing is true at that moment. The animating flag covers the
 * span from the sender row's slide start to the exit end.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.GiftSendModel;
import com.cybetra.yami.ui.live.utils.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftFrameMineLayout extends FrameLayout {
    private LayoutInflater inflater;

    RelativeLayout personLayout;
    ImageView giftImage;
    StrokeTextView numView;
    ImageView userHeaderImage;
    TextView nicknameView;
    TextView signView;
    private String nick;
    /**
     * Set back to 1 when the exit set ends; nothing here changes it otherwise.
     */
    int comboCount = 1;
    private ObjectAnimator numAnimator;
    private AnimatorSet endAnimatorSet;
    AnimatorSet startAnimatorSet;

    /**
     * Read only inside the delayed exit task, so it must be true before the delay runs out to keep
     * the banner; clearing it does not post a new exit.
     */
    boolean keepShowing = false;
    /**
     * Delay in milliseconds given to Handler.postDelayed after each count bounce.
     */
    long endWaitDelay = 1200;

    /**
     * True replays the bounce with num, and the bounce's end posts another delayed exit, which
     * runs only if the flag is false by then. False just stores the flag.
     */
    public void setKeepShowing(boolean keepShowing, int num) {
        this.keepShowing = keepShowing;
        if (keepShowing) {
            playNumAnimation(num);
        }
    }

    /**
     * Null before the first prepareAnimation call.
     */
    public AnimatorSet getStartAnimation() {
        return startAnimatorSet;
    }


    public GiftFrameMineLayout(Context context) {
        this(context, null);
    }

    public GiftFrameMineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }


    private void initViews() {
        // Inflated unattached, so this parent supplies the layout params, then added explicitly.
        View view = inflater.inflate(R.layout.gift_animation, this, false);
        personLayout = view.findViewById(R.id.animation_person_rl);
        giftImage = view.findViewById(R.id.animation_gift);
        numView = view.findViewById(R.id.animation_num);
        userHeaderImage = view.findViewById(R.id.gift_userheader_iv);
        nicknameView = view.findViewById(R.id.gift_usernickname_tv);
        signView = view.findViewById(R.id.gift_usersign_tv);

        addView(view);
    }

    /**
     * Kept hidden until the gift slide's listeners show the image and then the count.
     */
    public void hideGiftViews() {
        giftImage.setVisibility(View.INVISIBLE);
        numView.setVisibility(View.INVISIBLE);
    }

    public String getNick() {
        return nick;
    }

    private GiftSendModel model;

    public GiftSendModel getModel() {
        return model;
    }

    /**
     * Needs a prior setModel call, since the stored model is dereferenced, and equality is
     * GiftSendModel.equals.
     */
    public boolean isSameModel(GiftSendModel model) {
        return this.model.equals(model);
    }

    /**
     * Empty text fields and a gift resource of 0 are skipped, so the view keeps whatever it showed
     * before for them.
     */
    public void setModel(GiftSendModel model) {
        this.model = model;

        if (!TextUtils.isEmpty(model.getNickname())) {
            nicknameView.setText(model.getNickname());
        }
        if (!TextUtils.isEmpty(model.getSig())) {
            signView.setText(model.getSig());
        }
        if (model.getGiftRes() != 0) {
            giftImage.setImageResource(model.getGiftRes());
        }
        TextUtils.isEmpty(model.getUserAvatarRes());

        // Taken from the view, so an empty model nickname yields the previous nickname.
        nick = nicknameView.getText().toString();
    }

    private boolean animating = false;

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Call after layout: at width 0 the slide starts at 0 and does not move. Every call replaces
     * both sets and their listeners.
     */
    public AnimatorSet prepareAnimation() {
        hideGiftViews();
        startAnimatorSet = AnimationHelper.playPair(createStartAnimators());
        startAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The bounce waits for both entrance slides to finish and always starts at 1.
                playNumAnimation(1);
            }
        });

        endAnimatorSet = AnimationHelper.buildPair(createEndAnimators());
        endAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                comboCount = 1;
                animating = false;
            }
        });
        return endAnimatorSet;
    }


    /**
     * A new animator is created on each call and the old reference is dropped without being
     * cancelled.
     */
    private void playNumAnimation(int num) {
        numView.setText("x " + num);
        numAnimator = AnimationHelper.bounceText(numView);


        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setEndAnimationStartWait(endWaitDelay);
            }

            // Overriding the two-argument end callback stops its default forwarding to the
            // one-argument form, and this override posts the exit itself.
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                setEndAnimationStartWait(endWaitDelay);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setEndAnimationStartWait(endWaitDelay);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        numAnimator.start();
    }

    /**
     * The task goes to the calling thread's looper, and both checks run when it fires, not when it
     * is posted.
     */
    public void setEndAnimationStartWait(long delay) {
        Log.d("TAG", "onAnimationEnd isReverse: ");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (endAnimatorSet != null) {
                    if (keepShowing) {
                        return;
                    }
                    endAnimatorSet.start();
                }

            }
        }, delay);
    }

    /**
     * Immediate exit with no keepShowing check.
     */
    public void setEndAnimationStart() {
        if (endAnimatorSet != null) {
            endAnimatorSet.start();
        }
    }

    private List<ObjectAnimator> createEndAnimators() {
        List<ObjectAnimator> objectAnimatorList = new ArrayList<>();
        // Hides the whole view when it ends; the next entrance makes it visible again.
        ObjectAnimator away = AnimationHelper.floatUp(this, 0, -100, 300, 400);
        away.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
            }
        });
        objectAnimatorList.add(away);
        ObjectAnimator reset = AnimationHelper.floatUp(this, 100, 0, 20, 0);
        objectAnimatorList.add(reset);
        return objectAnimatorList;
    }

    private List<ObjectAnimator> createStartAnimators() {
        List<ObjectAnimator> objectAnimatorList = new ArrayList<>();
        // Both slides go from -getWidth() to 0. A 400 px wide view starts each one 400 px left of
        // its laid-out position. The row overshoots, and the gift decelerates.
        final ObjectAnimator puff = AnimationHelper.animateTranslationX(personLayout, -getWidth(), 0, 400,
                new OvershootInterpolator());
        puff.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);


                // Reverses the INVISIBLE left by the exit and restores alpha to 1, so the reused
                // view shows.
                setVisibility(View.VISIBLE);
                setAlpha(1);
                animating = true;
                numView.setText("x 1");
                Log.i("TAG", "flyFromLtoR A start");
            }
        });

        final ObjectAnimator gift = AnimationHelper.animateTranslationX(giftImage, -getWidth(), 0, 400,
                new DecelerateInterpolator());
        gift.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The count becomes visible as the gift slide ends, right before the bounce
                // starts.
                numView.setVisibility(View.VISIBLE);
            }
        });

        objectAnimatorList.add(puff);
        objectAnimatorList.add(gift);
        return objectAnimatorList;
    }


}
