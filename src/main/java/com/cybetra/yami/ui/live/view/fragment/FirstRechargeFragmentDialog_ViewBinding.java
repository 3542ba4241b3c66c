/*
 * Connects the dialog's annotated fields to views in its inflated layout and routes clicks to
 * onViewClicked. The constructor looks up every view by id, failing if one is missing or has the
 * wrong type. It wires the four tabs, the lotto image and the recharge button to one shared
 * handler, and keeps those six views so unbind can detach their listeners after the dialog's
 * fields are cleared. unbind nulls everything and may be called only once.
 */
package com.cybetra.yami.ui.live.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class FirstRechargeFragmentDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; unbind sets it to null and uses that to detect a second call.
     */
    private FirstRechargeFragmentDialog target;

    /**
     * These six references exist only so unbind can remove the click listeners after it has nulled
     * the dialog's own fields.
     */
    private View rbTabIndex1View;
    private View rbTabIndex2View;
    private View rbTabIndex3View;
    private View rbTabIndex4View;
    private View ivLottoView;
    private View tvRechargeView;

    @UiThread
    public FirstRechargeFragmentDialog_ViewBinding(FirstRechargeFragmentDialog target, View source) {
        this.target = target;

        // The required lookup throws if the id is absent from source or the view is not of the
        // given class; the description string names the field in that error.
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        target.tabBg = Utils.findRequiredViewAsType(source, R.id.tab_bg, "field 'tabBg'", ImageView.class);
        // Clickable views are found untyped first so that the same view can be cast into the
        // field, kept for unbind and given a listener.
        View rbTabIndex1 = Utils.findRequiredView(source, R.id.rb_tab_index_1, "field 'rbTabIndex1' and method 'onViewClicked'");
        target.rbTabIndex1 = Utils.castView(rbTabIndex1, R.id.rb_tab_index_1, "field 'rbTabIndex1'", LinearLayout.class);
        rbTabIndex1View = rbTabIndex1;
        // The debouncing listener forwards to onViewClicked, which then applies its own 300 ms
        // quick-click check.
        rbTabIndex1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rbTabIndex2 = Utils.findRequiredView(source, R.id.rb_tab_index_2, "field 'rbTabIndex2' and method 'onViewClicked'");
        target.rbTabIndex2 = Utils.castView(rbTabIndex2, R.id.rb_tab_index_2, "field 'rbTabIndex2'", LinearLayout.class);
        rbTabIndex2View = rbTabIndex2;
        rbTabIndex2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rbTabIndex3 = Utils.findRequiredView(source, R.id.rb_tab_index_3, "field 'rbTabIndex3' and method 'onViewClicked'");
        target.rbTabIndex3 = Utils.castView(rbTabIndex3, R.id.rb_tab_index_3, "field 'rbTabIndex3'", LinearLayout.class);
        rbTabIndex3View = rbTabIndex3;
        rbTabIndex3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rbTabIndex4 = Utils.findRequiredView(source, R.id.rb_tab_index_4, "field 'rbTabIndex4' and method 'onViewClicked'");
        target.rbTabIndex4 = Utils.castView(rbTabIndex4, R.id.rb_tab_index_4, "field 'rbTabIndex4'", LinearLayout.class);
        rbTabIndex4View = rbTabIndex4;
        rbTabIndex4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Completed markers for the four tiers, made visible by refreshTabs.
        target.ivTabIndex1 = Utils.findRequiredViewAsType(source, R.id.iv_tab_index_1, "field 'ivTabIndex1'", ImageView.class);
        target.ivTabIndex2 = Utils.findRequiredViewAsType(source, R.id.iv_tab_index_2, "field 'ivTabIndex2'", ImageView.class);
        target.ivTabIndex3 = Utils.findRequiredViewAsType(source, R.id.iv_tab_index_3, "field 'ivTabIndex3'", ImageView.class);
        target.ivTabIndex4 = Utils.findRequiredViewAsType(source, R.id.iv_tab_index_4, "field 'ivTabIndex4'", ImageView.class);
        target.clTab = Utils.findRequiredViewAsType(source, R.id.cl_tab, "field 'clTab'", ConstraintLayout.class);
        target.rvGiftList = Utils.findRequiredViewAsType(source, R.id.rvGiftList, "field 'rvGiftList'", RecyclerView.class);
        // Lotto image: opens the draw-award link through onViewClicked.
        View ivLotto = Utils.findRequiredView(source, R.id.ivLotto, "field 'ivLotto' and method 'onViewClicked'");
        target.ivLotto = Utils.castView(ivLotto, R.id.ivLotto, "field 'ivLotto'", ImageView.class);
        ivLottoView = ivLotto;
        ivLotto.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Recharge button: onViewClicked checks its tag before opening the payment dialog.
        View tvRecharge = Utils.findRequiredView(source, R.id.tvRecharge, "field 'tvRecharge' and method 'onViewClicked'");
        target.tvRecharge = Utils.castView(tvRecharge, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
        tvRechargeView = tvRecharge;
        tvRecharge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain lookups with no listeners, used only for the tier text.
        target.tvRechargeState = Utils.findRequiredViewAsType(source, R.id.tvRechargeState, "field 'tvRechargeState'", TextView.class);
        target.tvRechargeBanner = Utils.findRequiredViewAsType(source, R.id.tvRechargeBanner, "field 'tvRechargeBanner'", TextView.class);
        target.mTvTabName1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_index_1, "field 'mTvTabName1'", TextView.class);
        target.mTvTabName2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_index_2, "field 'mTvTabName2'", TextView.class);
        target.mTvTabName3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_index_3, "field 'mTvTabName3'", TextView.class);
        target.mTvTabName4 = Utils.findRequiredViewAsType(source, R.id.tv_tab_index_4, "field 'mTvTabName4'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local first because the field is nulled before the views are cleared.
        FirstRechargeFragmentDialog target = this.target;
        // A second unbind finds target already null and throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLastTime = null;
        target.tabBg = null;
        target.rbTabIndex1 = null;
        target.rbTabIndex2 = null;
        target.rbTabIndex3 = null;
        target.rbTabIndex4 = null;
        target.ivTabIndex1 = null;
        target.ivTabIndex2 = null;
        target.ivTabIndex3 = null;
        target.ivTabIndex4 = null;
        target.clTab = null;
        target.rvGiftList = null;
        target.ivLotto = null;
        target.tvRecharge = null;
        target.tvRechargeState = null;
        target.tvRechargeBanner = null;
        target.mTvTabName1 = null;
        target.mTvTabName2 = null;
        target.mTvTabName3 = null;
        target.mTvTabName4 = null;

        // Detaching the listeners drops the references that the click callbacks hold to the
        // dialog.
        rbTabIndex1View.setOnClickListener(null);
        rbTabIndex1View = null;
        rbTabIndex2View.setOnClickListener(null);
        rbTabIndex2View = null;
        rbTabIndex3View.setOnClickListener(null);
        rbTabIndex3View = null;
        rbTabIndex4View.setOnClickListener(null);
        rbTabIndex4View = null;
        ivLottoView.setOnClickListener(null);
        ivLottoView = null;
        tvRechargeView.setOnClickListener(null);
        tvRechargeView = null;
    }
}
