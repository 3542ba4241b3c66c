/*
 * Connects a LiveFinishView to its inflated views. The constructor finds each required id in the
 * source view and stores it in the matching field of the target. For the five clickable views it
 * also sets a listener that forwards to onViewClicked. Those five views are kept in this object so
 * unbind can detach their listeners. unbind clears both sets of references and works only once; a
 * second call throws IllegalStateException.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class LiveFinishView_ViewBinding implements Unbinder {
    private LiveFinishView target;

    /**
     * The clicked views, held only so unbind can remove their listeners.
     */
    private View view2131297157;
    private View view2131297562;
    private View view2131297563;
    private View view2131297561;
    private View view2131297539;

    @UiThread
    public LiveFinishView_ViewBinding(LiveFinishView target) {
        this(target, target);
    }

    @UiThread
    public LiveFinishView_ViewBinding(final LiveFinishView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, with the description string in the
        // message; castView then checks the view against the field's type.
        view = Utils.findRequiredView(source, R.id.iv_close_activity, "field 'ivCloseActivity' and method 'onViewClicked'");
        target.ivCloseActivity = Utils.castView(view, R.id.iv_close_activity, "field 'ivCloseActivity'", ImageView.class);
        view2131297157 = view;
        // DebouncingOnClickListener ignores further clicks until it enables itself again after the
        // current one, so taps in quick succession reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // vInfo is declared as View, so no cast is needed.
        target.vInfo = Utils.findRequiredView(source, R.id.v_info, "field 'vInfo'");
        target.ivFinishHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_finish_head_image, "field 'ivFinishHeadImage'", ImageView.class);
        target.tvFinishEarnings = Utils.findRequiredViewAsType(source, R.id.tv_finish_earnings, "field 'tvFinishEarnings'", TextView.class);
        target.tvFinishLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_live_time, "field 'tvFinishLiveTime'", TextView.class);
        target.tvFinishInteractiveCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_interactive_count, "field 'tvFinishInteractiveCount'", TextView.class);
        target.tvFinishAudienceCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_audience_count, "field 'tvFinishAudienceCount'", TextView.class);
        target.tvFinishAddFans = Utils.findRequiredViewAsType(source, R.id.tv_finish_add_fans, "field 'tvFinishAddFans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'onViewClicked'");
        target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
        view2131297562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'onViewClicked'");
        target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
        view2131297563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq' and method 'onViewClicked'");
        target.llShareQq = Utils.castView(view, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
        view2131297561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qzone, "field 'llQzone' and method 'onViewClicked'");
        target.llQzone = Utils.castView(view, R.id.ll_qzone, "field 'llQzone'", LinearLayout.class);
        view2131297539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFinishView target = this.target;
        // target also serves as the bound flag: it is null after the first unbind, which is what
        // makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCloseActivity = null;
        target.vInfo = null;
        target.ivFinishHeadImage = null;
        target.tvFinishEarnings = null;
        target.tvFinishLiveTime = null;
        target.tvFinishInteractiveCount = null;
        target.tvFinishAudienceCount = null;
        target.tvFinishAddFans = null;
        target.llShareWx = null;
        target.llShareWxCircle = null;
        target.llShareQq = null;
        target.llQzone = null;

        // With the listeners removed, clicks can no longer reach a target whose fields are now
        // null.
        view2131297157.setOnClickListener(null);
        view2131297157 = null;
        view2131297562.setOnClickListener(null);
        view2131297562 = null;
        view2131297563.setOnClickListener(null);
        view2131297563 = null;
        view2131297561.setOnClickListener(null);
        view2131297561 = null;
        view2131297539.setOnClickListener(null);
        view2131297539 = null;
    }
}
