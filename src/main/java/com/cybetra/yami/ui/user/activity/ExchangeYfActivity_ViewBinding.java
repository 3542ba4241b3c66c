/*
 * Binds the exchange screen's views into fields of an ExchangeYfActivity and clears them again.
 * The constructor looks up fourteen views by resource id under a source view and writes each into
 * a field of the activity. unbind nulls the same fields. The binding holds the activity in target
 * from construction until unbind, and a second unbind throws.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class ExchangeYfActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; null means unbind has already run.
     */
    private ExchangeYfActivity target;

    @UiThread
    public ExchangeYfActivity_ViewBinding(ExchangeYfActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeYfActivity_ViewBinding(ExchangeYfActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mGCoinList = Utils.findRequiredViewAsType(source, R.id.gcoin_gridview, "field 'mGCoinList'", RecyclerView.class);
        target.iv_yf = Utils.findRequiredViewAsType(source, R.id.iv_yf, "field 'iv_yf'", ImageView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
        target.tv_rechargeamount = Utils.findRequiredViewAsType(source, R.id.tv_rechargeamount, "field 'tv_rechargeamount'", TextView.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tv_totalm = Utils.findRequiredViewAsType(source, R.id.tv_totalm, "field 'tv_totalm'", TextView.class);
        target.tvexs = Utils.findRequiredViewAsType(source, R.id.tvexs, "field 'tvexs'", TextView.class);
        target.tv_withdrawhb1 = Utils.findRequiredViewAsType(source, R.id.tv_withdrawhb1, "field 'tv_withdrawhb1'", TextView.class);
        target.tv_withdrawfbnum = Utils.findRequiredViewAsType(source, R.id.tv_withdrawfbnum, "field 'tv_withdrawfbnum'", TextView.class);
        target.recharge_btn = Utils.findRequiredViewAsType(source, R.id.recharge_btn, "field 'recharge_btn'", TextView.class);
        // Bound as a plain View, so no cast is checked for this one.
        target.viewc = Utils.findRequiredView(source, R.id.viewc, "field 'viewc'");
        target.line_ze = Utils.findRequiredViewAsType(source, R.id.line_ze, "field 'line_ze'", LinearLayout.class);
        target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeYfActivity target = this.target;
        // A null target marks the bindings as cleared, so a second call fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first frees the activity from this binding even though the fields
        // are cleared afterwards.
        this.target = null;

        target.mGCoinList = null;
        target.iv_yf = null;
        target.iv_icon = null;
        target.line_content = null;
        target.tv_rechargeamount = null;
        target.titlebar = null;
        target.tv_totalm = null;
        target.tvexs = null;
        target.tv_withdrawhb1 = null;
        target.tv_withdrawfbnum = null;
        target.recharge_btn = null;
        target.viewc = null;
        target.line_ze = null;
        target.et_money = null;
    }
}
