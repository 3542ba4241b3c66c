/*
 * Shows one checkable row per UnitPriceNew and keeps a single selection, keyed on unitPrice.
 * Tapping a row marks its bean selected and clears every bean with a different price. It then
 * passes the bean and its bind-time position to the listener and rebinds all rows, so each
 * checkbox follows its flag.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.user.bean.UnitPriceNew;

public class OrderPriceNewAdapter extends BaseRecycleAdapter<UnitPriceNew> {

    private OnPriceSelectListener listener;

    public void setListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(final int position, View convertView, final UnitPriceNew bean) {
        LinearLayout line = convertView.findViewById(R.id.order_set_item_ly);
        final CheckBox cb = convertView.findViewById(R.id.order_set_cb);
        // Styling is applied on every bind because row views are recycled.
        ViewUtils.applyCheckBoxStyle(cb);

        // Appends the unit "音符", e.g. unitPrice 30 shows "30音符".
        cb.setText(bean.unitPrice + "音符");
        cb.setChecked(bean.isUnitPriceSelected);
        // The position passed on is the one captured when this row was bound.
        line.setOnClickListener(v -> onItemSelected(cb, bean, position,v));
    }

    private void onItemSelected(CheckBox cb, UnitPriceNew bean, int position, View v) {
        cb.setChecked(true);
        bean.isUnitPriceSelected = true;
        // Equal prices count as one choice, so duplicates stay selected together.
        for (UnitPriceNew itemBean: data) {
            if (!TextUtils.equals(bean.unitPrice, itemBean.unitPrice)) {
                itemBean.isUnitPriceSelected = false;
            }
        }
        if (listener != null) {
            listener.select(bean, position);
        }
        // Rebinding every row is what removes the tick from the other checkboxes.
        notifyDataSetChanged();
    }

    @Override
    protected boolean isItemClickDisabled() {
        return true;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_rv;
    }

    public interface OnPriceSelectListener {
        void select(UnitPriceNew bean, int position);
    }
}
