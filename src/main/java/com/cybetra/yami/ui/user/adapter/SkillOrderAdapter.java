/*
 * Lists skill order options with one highlighted row. convertItem colors the row at select, and
 * when a listener is set, a tap reports the item, moves select there and redraws every row.
 */
package com.cybetra.yami.ui.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.ui.payorder.bean.OrderDisplayItem;

public class SkillOrderAdapter extends BaseRecycleAdapter<OrderDisplayItem> {
    private ItemClickListener listener;
    /**
     * Starts at the first row. setSelectedPosition changes it without redrawing, so the new
     * highlight shows on the next bind.
     */
    private int select = 0;

    public void setSelectedPosition(int select){
        this.select = select;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convertItem(final int position, final View convertView, final OrderDisplayItem item) {
        View layout_view = convertView.findViewById(R.id.layout_view);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_r);

        tv.setText(item.skillItemName);

        if(position == select){
            layout_view.setBackgroundResource(R.drawable.skill_item_select);
            tv.setTextColor(Color.parseColor("#FF2F31"));
        } else {
            layout_view.setBackgroundResource(R.drawable.skill_item_unselect);
            tv.setTextColor(Color.parseColor("#262626"));
        }

        layout_view.setOnClickListener( v -> {
            // With no listener, a tap is ignored and the selection stays.
            if(listener != null){
                listener.onItemClick(item, convertView, position);
                select = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.skill_item;
    }
}
