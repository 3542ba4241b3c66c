/*
 * Shows one checkable row per SkillExtNew, labelled with unitName and ticked from
 * isUnitTimeSelected. Tapping a row selects that bean, clears every bean with a different
 * unitName, notifies the listener and rebinds all rows so the checkboxes follow the flags. Beans
 * sharing a unit name stay selected together.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.ui.user.bean.SkillExtNew;

public class OrderTimeNewAdapter extends BaseRecycleAdapter<SkillExtNew> {
    private OnTimeSelectListener listener;

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(final int position, View convertView, final SkillExtNew bean) {
        LinearLayout line = convertView.findViewById(R.id.order_set_item_ly);
        final CheckBox cb = convertView.findViewById(R.id.order_set_cb);
        cb.setText(bean.unitName);
        cb.setChecked(bean.isUnitTimeSelected);
        // The whole row, not just the checkbox, triggers selection.
        line.setOnClickListener(v -> onItemSelected(cb, bean, v));
    }

    /**
     * Names are compared with TextUtils.equals, so two null names count as equal and stay selected
     * together.
     */
    private void onItemSelected(CheckBox cb, SkillExtNew bean, View v) {
        cb.setChecked(true);
        bean.isUnitTimeSelected = true;
        for (SkillExtNew itemBean: data) {
            if (!TextUtils.equals(bean.unitName, itemBean.unitName)) {
                itemBean.isUnitTimeSelected = false;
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

    public interface OnTimeSelectListener {
        void select(SkillExtNew bean);
    }
}
