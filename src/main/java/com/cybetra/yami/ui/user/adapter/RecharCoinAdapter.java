/*
 * Lists recharge options and highlights one selected position. convertItem draws each row from
 * select and clickFlag. When a listener is set, a tap re-enables the highlight, reports the item,
 * moves select to the tapped row and redraws the list.
 */
package com.cybetra.yami.ui.user.adapter;

import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.ui.user.bean.ChargeConfigItem;

public class RecharCoinAdapter extends BaseRecycleAdapter<ChargeConfigItem> {
    private ItemClickListener listener;
    /**
     * Starts at 1, so the second row is highlighted before any tap.
     */
    private int select = 1;
    private boolean clickFlag = true;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convertItem(final int position, final View convertView, final ChargeConfigItem item) {
        View layout_view = convertView.findViewById(R.id.layout_view);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);

        // The price gets a fixed .00元 suffix, e.g. a price of 6 shows 6.00元.
        tv_num.setText(item.getPrice() + ".00元");
        tv_money.setText(item.getPriceVb() + "音符");

        // The highlight needs both the matching position and clickFlag; with clickFlag false, even
        // the selected row is drawn normal and disabled.
        if(position == select){
            if(clickFlag){
                layout_view.setBackgroundResource(R.mipmap.select_yellow);
                tv_num.setEnabled(true);
                tv_money.setEnabled(true);
            } else {
                layout_view.setBackgroundResource(R.drawable.recharge_item_normal);
                tv_num.setEnabled(false);
                tv_money.setEnabled(false);
            }

        } else {
            layout_view.setBackgroundResource(R.drawable.recharge_item_normal);
            tv_num.setEnabled(false);
            tv_money.setEnabled(false);
        }

        layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap does nothing, not even change the selection.
                if(listener != null){
                    clickFlag = true;
                    listener.onItemClick(item, convertView, position);
                    select = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 设置选中项是否显示为选中状态
     */
    public void setItemsEnabled(boolean flag){
        // Does not redraw; the new flag shows on the next bind.
        this.clickFlag = flag;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.change_coin_itemnew;
    }
}
