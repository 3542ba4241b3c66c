/*
 * Binds the expedition sheet's views to its fields with ButterKnife and wires five views to the
 * fragment's single onViewClicked handler: tvDescText, ivClose, tv_send, ivReward and
 * rank_label_tv. A view that is both a field and a click target is looked up once, cast to its
 * type and stored. ivReward and rank_label_tv are only clicked and get no field. Each clickable
 * view is also kept in its own member so that unbind can detach its listener. unbind clears every
 * field and may be called just once.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class WealthExpeditionFragment_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind, so a null target marks the bindings as already released.
     */
    private WealthExpeditionFragment target;

    /**
     * One member per clickable view, holding the reference needed to remove its listener later.
     */
    private View viewReward;
    private View viewClose;
    private View viewDescText;
    private View viewRankLabel;
    private View viewSend;

    @UiThread
    public WealthExpeditionFragment_ViewBinding(final WealthExpeditionFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when the layout lacks the id, so a layout missing any of
        // these views fails here at bind time.
        target.ivExpeditionBg = Utils.findRequiredViewAsType(source, R.id.ivExpeditionBg, "field 'ivExpeditionBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvDescText, "field 'tvDescText' and method 'onViewClicked'");
        // castView checks the found view against TextView and throws with the field description if
        // the type differs.
        target.tvDescText = Utils.castView(view, R.id.tvDescText, "field 'tvDescText'", TextView.class);
        viewDescText = view;
        // Debouncing drops a click that follows another too quickly, on top of the quick-click
        // check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tvBonus, "field 'tvBonus'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.wealthList = Utils.findRequiredViewAsType(source, R.id.wealthList, "field 'wealthList'", RecyclerView.class);
        target.flMessageList = Utils.findRequiredViewAsType(source, R.id.flMessageList, "field 'flMessageList'", FrameLayout.class);
        target.flMessageListBg = Utils.findRequiredViewAsType(source, R.id.flMessageListBg, "field 'flMessageListBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEmptyDataTv = Utils.findRequiredViewAsType(source, R.id.empty_data_tv, "field 'mEmptyDataTv'", TextView.class);
        // ivReward and rank_label_tv have no field in the fragment, so only their clicks are
        // bound.
        view = Utils.findRequiredView(source, R.id.ivReward, "method 'onViewClicked'");
        viewReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_label_tv, "method 'onViewClicked'");
        viewRankLabel = view;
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
        WealthExpeditionFragment target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding its views after they are released.
        target.ivExpeditionBg = null;
        target.tvDescText = null;
        target.ivClose = null;
        target.tvBonus = null;
        target.tvCount = null;
        target.wealthList = null;
        target.flMessageList = null;
        target.flMessageListBg = null;
        target.tvSend = null;
        target.mEmptyDataTv = null;

        // Removing each listener drops its anonymous class's reference to the fragment, and
        // nulling the member releases the view.
        viewDescText.setOnClickListener(null);
        viewDescText = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewReward.setOnClickListener(null);
        viewReward = null;
        viewRankLabel.setOnClickListener(null);
        viewRankLabel = null;
    }
}
