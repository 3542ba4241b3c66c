/*
 * Shows one checkable row per DiscountBean and keeps a single selection. Tapping a row marks its
 * bean selected and clears the flag on every bean whose discount string differs. It then tells the
 * listener and rebinds all rows, so each checkbox follows its bean's flag. Beans that share the
 * same discount value stay selected together.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.ui.payorder.bean.DiscountBean;

public class OrderDiscountNewAdapter extends BaseRecycleAdapter<DiscountBean> {

    private OnDiscountSelectListener listener;

    public void setListener(OnDiscountSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(final int position, View convertView, final DiscountBean bean) {
        LinearLayout line = convertView.findViewById(R.id.order_set_item_ly);
        final CheckBox cb = convertView.findViewById(R.id.order_set_cb);
        // Exactly "10" shows "无折扣"; other values get "折" appended, e.g. "8.5" shows "8.5折".
        if (TextUtils.equals("10", bean.discount)) {
            cb.setText("无折扣");
        } else {
            cb.setText(bean.discount + "折");
        }
        cb.setChecked(bean.isDiscountSelected);
        // The whole row, not just the checkbox, triggers selection.
        line.setOnClickListener(v -> onItemSelected(cb, bean, v));
    }

    /**
     * The flags on the data list are the source of truth; the direct setChecked only updates the
     * tapped box before the rebind.
     */
    private void onItemSelected(CheckBox cb, DiscountBean bean, View v) {
        cb.setChecked(true);
        bean.isDiscountSelected = true;
        for (DiscountBean itemBean: data) {
            if (!TextUtils.equals(bean.discount, itemBean.discount)) {
                itemBean.isDiscountSelected = false;
            }
        }
        if (listener != null) {
            listener.select(bean);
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

    public interface OnDiscountSelectListener {
        void select(DiscountBean bean);
    }
}
