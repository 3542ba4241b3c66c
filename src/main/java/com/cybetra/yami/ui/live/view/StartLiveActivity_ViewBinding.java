/*
 * Binds StartLiveActivity's view fields and click handlers from a root view, and clears them again
 * in unbind. The constructor looks up each id under source and fails with an IllegalStateException
 * if a view is missing or has the wrong type. It assigns fourteen target fields and routes clicks
 * on ten views to the single target.onClick. Each clicked view is also kept in a field here so
 * unbind can detach its listener. unbind can succeed only once.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.im.emoji.EmojiIconEditText;
import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.live.widget.StartLiveClock;

public class StartLiveActivity_ViewBinding implements Unbinder{
    /**
     * Non-null while the bindings are live; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private StartLiveActivity target;

    /**
     * The ten clickable views are kept here. Three of them (back, cover frame and modify cover)
     * have no matching field on target, so this is their only reference.
     */
    private View viewCoverIv;
    private View viewAddTopicTv;
    private View viewAddMusicTv;
    private View viewLivePrepareLy;
    private View viewPrepareTv;
    private View viewDeletePrepareTv;
    private View viewStartLiveTv;
    private View viewBackIv;
    private View viewCoverFrameView;
    private View viewModifyCoverTv;

    @UiThread
    public StartLiveActivity_ViewBinding(StartLiveActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
        this.target = target;

        View view;

        // The quoted descriptions appear only in the exception message when a lookup fails.
        target.mContainerLy = Utils.findRequiredViewAsType(source, R.id.constraint_ly, "field 'mContainerLy'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cover_iv, "field 'mCoverIv' and method 'onClick'");
        target.mCoverIv = Utils.castView(view, R.id.cover_iv, "field 'mCoverIv'", RadiusImageView.class);
        viewCoverIv = view;
        // DebouncingOnClickListener shares one enabled flag and re-enables it through a post to
        // the main thread. A second tap before that post runs, on this or any other debounced
        // view, is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view calls the same target.onClick, so that method has to branch on
                // v.getId().
                target.onClick(v);
            }
        });
        target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EmojiIconEditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_topic_tv, "field 'mTopicTv' and method 'onClick'");
        target.mTopicTv = Utils.castView(view, R.id.add_topic_tv, "field 'mTopicTv'", TextView.class);
        viewAddTopicTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNotifyFansSb = Utils.findRequiredViewAsType(source, R.id.notify_fans_sb, "field 'mNotifyFansSb'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.add_music_tv, "field 'mAddMusicTv' and method 'onClick'");
        target.mAddMusicTv = Utils.castView(view, R.id.add_music_tv, "field 'mAddMusicTv'", TextView.class);
        viewAddMusicTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mClockLy = Utils.findRequiredViewAsType(source, R.id.clock_ly, "field 'mClockLy'", LinearLayout.class);
        target.mClockView = Utils.findRequiredViewAsType(source, R.id.chronometer_view, "field 'mClockView'", StartLiveClock.class);
        view = Utils.findRequiredView(source, R.id.live_prepare_ly, "field 'mLivePrepareLy' and method 'onClick'");
        target.mLivePrepareLy = Utils.castView(view, R.id.live_prepare_ly, "field 'mLivePrepareLy'", LinearLayout.class);
        viewLivePrepareLy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPrepareTimeTv = Utils.findRequiredViewAsType(source, R.id.live_prepare_tv, "field 'mPrepareTimeTv'", TextView.class);
        // The view with id prepare_tv is stored in the field mActionLeftTv.
        view = Utils.findRequiredView(source, R.id.prepare_tv, "field 'mActionLeftTv' and method 'onClick'");
        target.mActionLeftTv = Utils.castView(view, R.id.prepare_tv, "field 'mActionLeftTv'", TextView.class);
        viewPrepareTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_prepare_tv, "field 'mDeletePrepareTv' and method 'onClick'");
        target.mDeletePrepareTv = Utils.castView(view, R.id.delete_prepare_tv, "field 'mDeletePrepareTv'", TextView.class);
        viewDeletePrepareTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_live_tv, "field 'mStartLiveTv' and method 'onClick'");
        target.mStartLiveTv = Utils.castView(view, R.id.start_live_tv, "field 'mStartLiveTv'", TextView.class);
        viewStartLiveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // back_iv, cover_frame_view and modify_cover_tv are bound for clicks only, with no field
        // on target.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cover_frame_view, "method 'onClick'");
        viewCoverFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.modify_cover_tv, "method 'onClick'");
        viewModifyCoverTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        StartLiveActivity target = this.target;
        // A second unbind, or one after the target is cleared, fails here before anything else is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        // Cleared first, so a re-entrant call fails the check above.
        this.target = null;

        target.mContainerLy = null;
        target.mCoverIv = null;
        target.mTitleEt = null;
        target.mRecyclerView = null;
        target.mTopicTv = null;
        target.mNotifyFansSb = null;
        target.mAddMusicTv = null;
        target.mClockLy = null;
        target.mClockView = null;
        target.mLivePrepareLy = null;
        target.mPrepareTimeTv = null;
        target.mActionLeftTv = null;
        target.mDeletePrepareTv = null;
        target.mStartLiveTv = null;

        // Each anonymous listener holds the final target. Removing the listeners lets the views
        // drop that reference to the activity.
        viewCoverIv.setOnClickListener(null);
        viewCoverIv = null;
        viewAddTopicTv.setOnClickListener(null);
        viewAddTopicTv = null;
        viewAddMusicTv.setOnClickListener(null);
        viewAddMusicTv = null;
        viewLivePrepareLy.setOnClickListener(null);
        viewLivePrepareLy = null;
        viewPrepareTv.setOnClickListener(null);
        viewPrepareTv = null;
        viewDeletePrepareTv.setOnClickListener(null);
        viewDeletePrepareTv = null;
        viewStartLiveTv.setOnClickListener(null);
        viewStartLiveTv = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewCoverFrameView.setOnClickListener(null);
        viewCoverFrameView = null;
        viewModifyCoverTv.setOnClickListener(null);
        viewModifyCoverTv = null;
    }
}
