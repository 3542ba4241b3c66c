/*
 * Shows one checkable row per CustomerSkillNewItem, labelled with its skillItemName and ticked
 * from isMajor. Tapping a row sets isMajor on that item, clears it on every item with a different
 * skillItemName, notifies the listener and rebinds all rows so the checkboxes follow the flags.
 * Items sharing a name stay marked together.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;

public class OrderMajorAdapter extends BaseRecycleAdapter<CustomerSkillNewItem> {

    private OnMajorSelectListener listener;

    public void setListener(OnMajorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(final int position, View convertView, final CustomerSkillNewItem bean) {
        LinearLayout line = convertView.findViewById(R.id.order_set_item_ly);
        final CheckBox cb = convertView.findViewById(R.id.order_set_cb);
        cb.setText(bean.skillItemName);
        cb.setChecked(bean.isMajor);
        // The whole row, not just the checkbox, triggers selection.
        line.setOnClickListener(v -> onItemSelected(cb, bean, v));
    }

    /**
     * Names are compared with TextUtils.equals, so two null names count as equal and both keep
     * isMajor.
     */
    private void onItemSelected(CheckBox cb, CustomerSkillNewItem bean, View v) {
        cb.setChecked(true);
        bean.isMajor = true;
        for (CustomerSkillNewItem itemBean: data) {
            if (!TextUtils.equals(bean.skillItemName, itemBean.skillItemName)) {
                itemBean.isMajor = false;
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

    public interface OnMajorSelectListener {
        void select(CustomerSkillNewItem bean);
    }
}
