/*
 * Finds the conversation screen's views in the activity's layout by resource id and writes them
 * into the activity's fields. Four of these views also get debounced click listeners that pass
 * taps on to the activity's handlers. The constructor must run after the layout is set, because
 * each lookup throws if its view is missing or has another type. unbind() later clears every field
 * it filled and removes those listeners. A second unbind() call throws.
 */
package com.cybetra.yami.ui.msg.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class MatchConversationActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run; unbind() uses that as its "already cleared" check.
     */
    private MatchConversationActivity target;
    /**
     * The four clickable views are kept here only so unbind() can remove their listeners.
     */
    private View portraitRightView;
    private View chargeView;
    private View readBtnView;
    private View imgUpView;

    @UiThread
    public MatchConversationActivity_ViewBinding(MatchConversationActivity target) {
        // Uses the window's decor view as the search root, so the whole content view of the
        // activity is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MatchConversationActivity_ViewBinding(MatchConversationActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is not of the given class;
        // the quoted text only names the member in that error.
        target.mPortraitLeft = Utils.findRequiredViewAsType(source, R.id.portrait_left, "field 'mPortraitLeft'", RadiusImageView.class);
        target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
        View view;
        // Found and cast in two steps because this view needs both a field and a click listener,
        // and the view object is kept for unbind().
        view = Utils.findRequiredView(source, R.id.portrait_right, "field 'mPortraitRight' and method 'onViewClicked'");
        target.mPortraitRight = Utils.castView(view, R.id.portrait_right, "field 'mPortraitRight'", RadiusImageView.class);
        portraitRightView = view;
        // The Butter Knife debouncing listener filters out repeated taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked is shared by three views (portrait, read button, up arrow), so it
                // receives the tapped view to tell them apart by id.
                target.onViewClicked(v);
            }
        });
        target.mTextLeftName = Utils.findRequiredViewAsType(source, R.id.text_left_name, "field 'mTextLeftName'", TextView.class);
        target.mTextRightName = Utils.findRequiredViewAsType(source, R.id.text_right_name, "field 'mTextRightName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_charge, "field 'mTextCharge' and method 'onChargeViewClick'");
        target.mTextCharge = Utils.castView(view, R.id.ll_charge, "field 'mTextCharge'", LinearLayout.class);
        chargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The charge handler takes no argument because only this view triggers it.
                target.onChargeViewClick();
            }
        });
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.mImageMike = Utils.findRequiredViewAsType(source, R.id.image_control_mike, "field 'mImageMike'", ImageView.class);
        target.buttonClose = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'buttonClose'", ImageView.class);
        // The quoted 'rl1' text differs from the field name, but it only appears in the error
        // raised when the view is missing.
        target.layoutCueHeader = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
        target.tvCueWords = Utils.findRequiredViewAsType(source, R.id.tv_cueWords, "field 'tvCueWords'", TextView.class);
        target.tvReadContent = Utils.findRequiredViewAsType(source, R.id.tv_read_content, "field 'tvReadContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_read_btn, "field 'tvReadBtn' and method 'onViewClicked'");
        target.tvReadBtn = Utils.castView(view, R.id.tv_read_btn, "field 'tvReadBtn'", TextView.class);
        readBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutCueBody = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_up, "field 'imgUp' and method 'onViewClicked'");
        target.imgUp = Utils.castView(view, R.id.img_up, "field 'imgUp'", ImageView.class);
        imgUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
        target.baseRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'baseRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchConversationActivity target = this.target;
        // Guards against a second unbind(), which would otherwise null already-cleared fields and
        // call methods on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any later unbind() call fails fast at the check
        // above.
        this.target = null;

        target.mPortraitLeft = null;
        target.mTextTime = null;
        target.mPortraitRight = null;
        target.mTextLeftName = null;
        target.mTextRightName = null;
        target.mTextCharge = null;
        target.animationView = null;
        target.mImageMike = null;
        target.buttonClose = null;
        target.layoutCueHeader = null;
        target.tvCueWords = null;
        target.tvReadContent = null;
        target.tvReadBtn = null;
        target.layoutCueBody = null;
        target.imgUp = null;
        target.layoutTop = null;
        target.baseRecyclerView = null;

        // Removing the listeners drops each view's reference to an anonymous listener that holds
        // the activity.
        portraitRightView.setOnClickListener(null);
        portraitRightView = null;
        chargeView.setOnClickListener(null);
        chargeView = null;
        readBtnView.setOnClickListener(null);
        readBtnView = null;
        imgUpView.setOnClickListener(null);
        imgUpView = null;
    }
}
