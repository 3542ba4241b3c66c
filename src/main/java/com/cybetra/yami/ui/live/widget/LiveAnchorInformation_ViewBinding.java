/*
 * Connects LiveAnchorInformation's fields to views in its layout and sends clicks on eight of
 * those views to target.onViewClicked; unbind undoes both. The constructor looks up each id in
 * source and casts it where the field has a narrower type. It also keeps the clickable views in
 * private fields so unbind can detach their listeners after the target's fields are nulled. Every
 * lookup is required, so a layout that lacks a listed id or holds a different view type fails
 * while binding.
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

public class LiveAnchorInformation_ViewBinding implements Unbinder {
    private LiveAnchorInformation target;

    /**
     * Clickable views held apart from the target's fields so unbind can still reach them.
     * tv_play_action has no target field and is held only here.
     */
    private View viewIvHeadImage;
    private View viewLlWaves;
    private View viewLlRank;
    private View viewTvTopic;
    private View viewFollows;
    private View viewIvClose;
    private View viewVWaves;
    private View viewTvPlayAction;

    @UiThread
    public LiveAnchorInformation_ViewBinding(LiveAnchorInformation target) {
        // Uses the target itself as the view to search.
        this(target, target);
    }

    @UiThread
    public LiveAnchorInformation_ViewBinding(final LiveAnchorInformation target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView keeps the untyped view for the listener and for
        // the private field. The message names both the field and the method for the error text.
        view = Utils.findRequiredView(source, R.id.iv_headImage, "field 'ivHeadImage' and method 'onViewClicked'");
        target.ivHeadImage = Utils.castView(view, R.id.iv_headImage, "field 'ivHeadImage'", RadiusImageView.class);
        viewIvHeadImage = view;
        // DebouncingOnClickListener ignores repeat clicks that come before the main thread has run
        // its posted re-enable step. All eight listeners pass the clicked view, so onViewClicked
        // can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_liveId, "field 'tvUserId'", TextView.class);
        target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_hot_number, "field 'tvHotNumber'", TextView.class);
        target.tvLhHint = Utils.findRequiredViewAsType(source, R.id.tv_lh_hint, "field 'tvLhHint'", TextView.class);
        // The field type NumberRunningTextView comes from this package, so tv_lh_number must be
        // that view in the layout.
        target.tvLhNumber = Utils.findRequiredViewAsType(source, R.id.tv_lh_number, "field 'tvLhNumber'", NumberRunningTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_waves, "field 'llWaves' and method 'onViewClicked'");
        target.llWaves = Utils.castView(view, R.id.ll_waves, "field 'llWaves'", LinearLayout.class);
        viewLlWaves = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank1, "field 'ivRank1'", RadiusImageView.class);
        target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'ivRank2'", RadiusImageView.class);
        target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank3, "field 'ivRank3'", RadiusImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onViewClicked'");
        target.llRank = Utils.castView(view, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
        viewLlRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onViewClicked'");
        target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        viewTvTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.follows, "field 'follows' and method 'onViewClicked'");
        target.follows = Utils.castView(view, R.id.follows, "field 'follows'", TextView.class);
        viewFollows = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mShimmerWavesView = Utils.findRequiredViewAsType(source, R.id.shimmer_waves_view, "field 'mShimmerWavesView'", FrameLayout.class);
        // tv_dy_lh_hint must likewise be a ChangeTextView from this package.
        target.tvDyLhHint = Utils.findRequiredViewAsType(source, R.id.tv_dy_lh_hint, "field 'tvDyLhHint'", ChangeTextView.class);
        // liveBg and followsBlock are plain View fields, so they need no cast.
        target.liveBg = Utils.findRequiredView(source, R.id.live_bg, "field 'liveBg'");
        target.followsBlock = Utils.findRequiredView(source, R.id.follows_block, "field 'followsBlock'");
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.flRank1 = Utils.findRequiredViewAsType(source, R.id.fl_rank1, "field 'flRank1'", FrameLayout.class);
        target.flRank2 = Utils.findRequiredViewAsType(source, R.id.fl_rank2, "field 'flRank2'", FrameLayout.class);
        target.flRank3 = Utils.findRequiredViewAsType(source, R.id.fl_rank3, "field 'flRank3'", FrameLayout.class);
        target.vLiveId = Utils.findRequiredView(source, R.id.v_liveId, "field 'vLiveId'");
        target.mLiveNewsMsgView = Utils.findRequiredView(source, R.id.live_news_msg_view, "field 'mLiveNewsMsgView'");
        target.ivShimmer = Utils.findRequiredViewAsType(source, R.id.iv_shimmer, "field 'ivShimmer'", ImageView.class);
        target.vStatue = Utils.findRequiredViewAsType(source, R.id.v_statue, "field 'vStatue'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.v_waves, "field 'vWaves' and method 'onViewClicked'");
        // vWaves is a plain View, so the view is stored without castView.
        target.vWaves = view;
        viewVWaves = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.headFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'headFrameUrl'", ImageView.class);
        target.followAnimation = Utils.findRequiredViewAsType(source, R.id.followAnimation, "field 'followAnimation'", ImageView.class);
        target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
        // Binds only the method: the message names no field, and nothing is stored on target.
        view = Utils.findRequiredView(source, R.id.tv_play_action, "method 'onViewClicked'");
        viewTvPlayAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAnchorInformation target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, so the target no longer holds these views.
        target.ivHeadImage = null;
        target.tvUserName = null;
        target.tvUserId = null;
        target.tvHotNumber = null;
        target.tvLhHint = null;
        target.tvLhNumber = null;
        target.llWaves = null;
        target.ivRank1 = null;
        target.ivRank2 = null;
        target.ivRank3 = null;
        target.llRank = null;
        target.tvTopic = null;
        target.follows = null;
        target.mShimmerWavesView = null;
        target.tvDyLhHint = null;
        target.liveBg = null;
        target.followsBlock = null;
        target.ivClose = null;
        target.flRank1 = null;
        target.flRank2 = null;
        target.flRank3 = null;
        target.vLiveId = null;
        target.mLiveNewsMsgView = null;
        target.ivShimmer = null;
        target.vStatue = null;
        target.vWaves = null;
        target.headFrameUrl = null;
        target.followAnimation = null;
        target.mImgSpecialNumber = null;

        // Listeners are removed through the kept references, because the target's fields were just
        // nulled and tv_play_action never had one. Removing them also drops the anonymous
        // listeners' hold on target.
        viewIvHeadImage.setOnClickListener(null);
        viewIvHeadImage = null;
        viewLlWaves.setOnClickListener(null);
        viewLlWaves = null;
        viewLlRank.setOnClickListener(null);
        viewLlRank = null;
        viewTvTopic.setOnClickListener(null);
        viewTvTopic = null;
        viewFollows.setOnClickListener(null);
        viewFollows = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewVWaves.setOnClickListener(null);
        viewVWaves = null;
        viewTvPlayAction.setOnClickListener(null);
        viewTvPlayAction = null;
    }
}
