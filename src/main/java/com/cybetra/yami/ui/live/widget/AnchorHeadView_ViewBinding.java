/*
 * Wires AnchorHeadView to its layout: each id is looked up in the source view, cast to the field's
 * type, and stored in the target's field. Five of those views get debounced click listeners that
 * all call onViewClicked. ButterKnife.bind(this, headView) reaches this class by its name. unbind
 * reverses the wiring, and a second call throws because the target reference is already cleared.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class AnchorHeadView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the marker that bindings are already cleared.
     */
    private AnchorHeadView target;

    /**
     * The five clickable views are kept so unbind can detach their listeners.
     */
    private View closeLiveView;
    private View wavesView;
    private View rankView;
    private View earningsView;
    private View vWavesView;

    @UiThread
    public AnchorHeadView_ViewBinding(AnchorHeadView target) {
        // With one argument, the target view is also the root that ids are searched in.
        this(target, target);
    }

    @UiThread
    public AnchorHeadView_ViewBinding(final AnchorHeadView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, and the quoted text names the field in
        // the error message.
        target.liveBg = Utils.findRequiredView(source, R.id.live_bg, "field 'liveBg'");
        target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
        target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_hot_number, "field 'tvHotNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_live, "field 'ivCloseLive' and method 'onViewClicked'");
        // castView checks the found view against the field's type, so a layout change to another
        // widget type fails here at bind time.
        target.ivCloseLive = Utils.castView(view, R.id.iv_close_live, "field 'ivCloseLive'", ImageView.class);
        closeLiveView = view;
        // A debouncing listener swallows rapid repeat taps, so onViewClicked isn't run twice for
        // one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLhHint = Utils.findRequiredViewAsType(source, R.id.tv_lh_hint, "field 'tvLhHint'", TextView.class);
        target.tvLhNumber = Utils.findRequiredViewAsType(source, R.id.tv_lh_number, "field 'tvLhNumber'", NumberRunningTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_waves, "field 'llWaves' and method 'onViewClicked'");
        target.llWaves = Utils.castView(view, R.id.ll_waves, "field 'llWaves'", LinearLayout.class);
        wavesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank1, "field 'ivRank1'", RadiusImageView.class);
        target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'ivRank2'", RadiusImageView.class);
        target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank3, "field 'ivRank3'", RadiusImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onViewClicked'");
        target.llRank = Utils.castView(view, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_fb is bound only as a field and has no click listener.
        target.tvFB = Utils.findRequiredViewAsType(source, R.id.tv_fb, "field 'tvFB'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_earnings, "field 'tvEarnings' and method 'onViewClicked'");
        target.tvEarnings = Utils.castView(view, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
        earningsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three rank frames are containers whose visibility showRankAvatars toggles.
        target.flRank1 = Utils.findRequiredViewAsType(source, R.id.fl_rank1, "field 'flRank1'", FrameLayout.class);
        target.flRank2 = Utils.findRequiredViewAsType(source, R.id.fl_rank2, "field 'flRank2'", FrameLayout.class);
        target.flRank3 = Utils.findRequiredViewAsType(source, R.id.fl_rank3, "field 'flRank3'", FrameLayout.class);
        target.mShimmerWavesView = Utils.findRequiredViewAsType(source, R.id.shimmer_waves_view, "field 'mShimmerWavesView'", FrameLayout.class);
        target.tvDyLhHint = Utils.findRequiredViewAsType(source, R.id.tv_dy_lh_hint, "field 'tvDyLhHint'", ChangeTextView.class);
        target.ivShimmer = Utils.findRequiredViewAsType(source, R.id.iv_shimmer, "field 'ivShimmer'", ImageView.class);
        target.vStatue = Utils.findRequiredViewAsType(source, R.id.v_statue, "field 'vStatue'", ImageView.class);
        // vWaves is a plain View field, so no cast step is needed.
        view = Utils.findRequiredView(source, R.id.v_waves, "field 'vWaves' and method 'onViewClicked'");
        target.vWaves = view;
        vWavesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorHeadView target = this.target;
        // Reading the field into a local before clearing it lets the clear happen first, so a
        // repeated call hits the null check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All view fields are nulled; any later use of them in AnchorHeadView would throw a
        // NullPointerException.
        target.liveBg = null;
        target.tvLiveTime = null;
        target.tvHotNumber = null;
        target.ivCloseLive = null;
        target.tvLhHint = null;
        target.tvLhNumber = null;
        target.llWaves = null;
        target.ivRank1 = null;
        target.ivRank2 = null;
        target.ivRank3 = null;
        target.llRank = null;
        target.tvFB = null;
        target.tvEarnings = null;
        target.flRank1 = null;
        target.flRank2 = null;
        target.flRank3 = null;
        target.mShimmerWavesView = null;
        target.tvDyLhHint = null;
        target.ivShimmer = null;
        target.vStatue = null;
        target.vWaves = null;

        // Detaching each listener breaks the link from the view back to the target held by the
        // anonymous listener.
        closeLiveView.setOnClickListener(null);
        closeLiveView = null;
        wavesView.setOnClickListener(null);
        wavesView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        earningsView.setOnClickListener(null);
        earningsView = null;
        vWavesView.setOnClickListener(null);
        vWavesView = null;
    }
}
