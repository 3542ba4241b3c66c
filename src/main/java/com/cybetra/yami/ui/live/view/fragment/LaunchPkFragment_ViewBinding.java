/*
 * Connects LaunchPkFragment to its inflated layout through ButterKnife's Utils. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it into the
 * fragment. For the seven clickable ids it also attaches a debouncing click listener that forwards
 * to the fragment's onClick, and keeps those views so unbind can detach their listeners. unbind
 * must run exactly once after the constructor: it clears the target first, nulls every field and
 * listener, and throws if called again.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;

public class LaunchPkFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it also serves as the flag that makes a second unbind fail.
     */
    private LaunchPkFragment target;

    /**
     * Held only so unbind can detach listeners. tv_known, tv_pk_id and tv_random_match have no
     * fragment field, so these are their only references.
     */
    private View viewEtLiveId;
    private View viewTvPkId;
    private View viewTvLaunchPk;
    private View viewTvChangeUser;
    private View viewTvSelectTime;
    private View viewTvKnown;
    private View viewTvRandomMatch;

    @UiThread
    public LaunchPkFragment_ViewBinding(LaunchPkFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field when the id is absent from the
        // layout, so a layout change that drops an id fails here rather than later.
        target.mRlNoZg = Utils.findRequiredViewAsType(source, R.id.rl_no_zg, "field 'mRlNoZg'", RelativeLayout.class);
        target.mRlLaunch = Utils.findRequiredViewAsType(source, R.id.rl_launch, "field 'mRlLaunch'", RelativeLayout.class);
        target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_pk_empty_tip, "field 'mTvEmptyTip'", TextView.class);
        target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
        target.mLlPkWithId = Utils.findRequiredViewAsType(source, R.id.ll_pk_with_id, "field 'mLlPkWithId'", LinearLayout.class);
        // Views that are both a field and a click target are found once, cast separately, and kept
        // in a holder field for unbind.
        view = Utils.findRequiredView(source, R.id.et_live_id, "field 'mEtAppId' and method 'onClick'");
        target.mEtAppId = Utils.castView(view, R.id.et_live_id, "field 'mEtAppId'", TextView.class);
        viewEtLiveId = view;
        // Clicks pass through ButterKnife's DebouncingOnClickListener before reaching onClick,
        // which then applies its own isFastClick check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
        target.mLlPkLength = Utils.findRequiredViewAsType(source, R.id.ll_pk_length, "field 'mLlPkLength'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_launck_pk, "field 'mTvLaunchPk' and method 'onClick'");
        target.mTvLaunchPk = Utils.castView(view, R.id.tv_launck_pk, "field 'mTvLaunchPk'", TextView.class);
        viewTvLaunchPk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_user, "field 'mTvChangeUser' and method 'onClick'");
        target.mTvChangeUser = Utils.castView(view, R.id.tv_change_user, "field 'mTvChangeUser'", TextView.class);
        viewTvChangeUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlLiveId = Utils.findRequiredViewAsType(source, R.id.ll_live_id, "field 'mLlLiveId'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTvLength' and method 'onClick'");
        target.mTvLength = Utils.castView(view, R.id.tv_select_time, "field 'mTvLength'", TextView.class);
        viewTvSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // line_view is only toggled for visibility, so it is bound as a plain View with no cast.
        target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // These three ids have only a click handler, so their description strings mention only the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_known, "method 'onClick'");
        viewTvKnown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pk_id, "method 'onClick'");
        viewTvPkId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_random_match, "method 'onClick'");
        viewTvRandomMatch = view;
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
        LaunchPkFragment target = this.target;
        // Reading target into a local and nulling the field before any other step makes a repeated
        // call fail fast instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines, any fragment code that still runs sees null views; in the fragment,
        // only mRlLaunch and mRlNoZg are null-checked.
        target.mRlNoZg = null;
        target.mRlLaunch = null;
        target.mTvEmptyTip = null;
        target.mTvTimes = null;
        target.mLlPkWithId = null;
        target.mEtAppId = null;
        target.mIvAvatar = null;
        target.mTvNick = null;
        target.mLlPkLength = null;
        target.mTvLaunchPk = null;
        target.mTvChangeUser = null;
        target.mLlLiveId = null;
        target.mTvLength = null;
        target.mLineView = null;
        target.mTvTips = null;

        // Listeners are removed before the holder references are dropped, so the views no longer
        // point back to the fragment.
        viewEtLiveId.setOnClickListener(null);
        viewEtLiveId = null;
        viewTvLaunchPk.setOnClickListener(null);
        viewTvLaunchPk = null;
        viewTvChangeUser.setOnClickListener(null);
        viewTvChangeUser = null;
        viewTvSelectTime.setOnClickListener(null);
        viewTvSelectTime = null;
        viewTvKnown.setOnClickListener(null);
        viewTvKnown = null;
        viewTvPkId.setOnClickListener(null);
        viewTvPkId = null;
        viewTvRandomMatch.setOnClickListener(null);
        viewTvRandomMatch = null;
    }
}
