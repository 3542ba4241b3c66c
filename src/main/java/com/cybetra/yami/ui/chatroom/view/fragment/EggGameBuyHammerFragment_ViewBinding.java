/*
 * Binds EggGameBuyHammerFragment's five view fields from its layout and routes clicks on tv_buy,
 * img_close, img_delete and img_add to its single onViewClicked method. It keeps each clicked view
 * so that unbind can detach their listeners and clear the fields. Call unbind exactly once; a
 * second call throws.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.view.LastInputEditText;

public class EggGameBuyHammerFragment_ViewBinding implements Unbinder {
    private EggGameBuyHammerFragment target;

    /**
     * These references exist only so that unbind can remove the click listeners it attached.
     */
    private View buyView;
    private View closeView;
    private View deleteView;
    private View addView;

    @UiThread
    public EggGameBuyHammerFragment_ViewBinding(final EggGameBuyHammerFragment target, View source) {
        this.target = target;

        target.tvTotalPrices = Utils.findRequiredViewAsType(source, R.id.tv_total_prices, "field 'tvTotalPrices'", TextView.class);
        target.etv_num = Utils.findRequiredViewAsType(source, R.id.etv_num, "field 'etv_num'", LastInputEditText.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // tv_buy serves as both a field and a click source, so it is looked up once and then cast
        // for the field. The error text names both uses.
        View view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onViewClicked'");
        target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        buyView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-arms itself. This
        // adds to the fragment's own quick-click check on tv_buy.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // Close, delete and add have no fields; they exist here only to forward clicks to
        // onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_delete, "method 'onViewClicked'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
        addView = view;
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
        EggGameBuyHammerFragment target = this.target;
        // Guards against double unbinding; target is cleared first so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalPrices = null;
        target.etv_num = null;
        target.tv_price = null;
        target.tv_buy = null;
        target.tv_tip = null;

        // Each listener captures the fragment, so removing it stops the views from keeping the
        // fragment reachable.
        buyView.setOnClickListener(null);
        buyView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
