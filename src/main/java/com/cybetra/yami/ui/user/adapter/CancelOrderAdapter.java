/*
 * Shows ChargeConfigItem prices as a single-choice list. The row at selectedPosition gets rb_ali
 * selected, but only while selectionEnabled is true. A tap reports the item to the click listener,
 * then moves the selection and redraws every row.
 */
package com.cybetra.yami.ui.user.adapter;

import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.ui.user.bean.ChargeConfigItem;

public class CancelOrderAdapter extends BaseRecycleAdapter<ChargeConfigItem> {

    /**
     * This starts at 0, so the first row shows as selected until another row is tapped or
     * selection is disabled.
     */
    private int selectedPosition;
    private boolean selectionEnabled = true; // 添加一个标志位来控制是否允许选中
    @Override
    protected int getItemLayoutId() {
        return R.layout.cancel_order_item;
    }
    private ItemClickListener itemClickListener;
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(int position, View itemView, ChargeConfigItem item) {
        View layout_view = itemView.findViewById(R.id.layout_view);
        TextView rb_ali = itemView.findViewById(R.id.rb_ali);
        TextView tv_des = itemView.findViewById(R.id.tv_des);
        tv_des.setText(item.price);

        // 根据 selectedPosition 和 selectionEnabled 标志位设置选中状态
        if (position == selectedPosition) {
            // When selection is disabled, no row shows selected, but selectedPosition is kept, so
            // enabling it again brings the same highlight back on the next redraw.
            if (selectionEnabled) {
                rb_ali.setSelected(true);
            } else {
                rb_ali.setSelected(false);
            }
        } else {
            rb_ali.setSelected(false);
        }
        layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap neither reports nor moves the selection.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, itemView, position);
                    selectedPosition = position;

                    // A full redraw is needed so the previously selected row clears its state.
                    notifyDataSetChanged();
                }
            }

        });

    }
    // 提供一个方法来更新 selectionEnabled 标志位
    public void setSelectionEnabled(boolean enabled) {
        // Nothing is redrawn here; the new flag takes effect on the next bind.
        this.selectionEnabled = enabled;
    }

}
