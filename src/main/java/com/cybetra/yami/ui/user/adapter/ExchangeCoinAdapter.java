/*
 * Lists ChargeConfigItem coin packages, with the price from getPriceVb shown in bold. coinType
 * picks the tv_num text and the icon for all rows. The row at selectedPosition gets the
 * select_yellow background and enabled texts while selectionEnabled is true; every other row gets
 * the normal background and disabled texts. A tap turns selection back on, reports the item, moves
 * the selection and redraws.
 */
package com.cybetra.yami.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.user.bean.ChargeConfigItem;

public class ExchangeCoinAdapter extends BaseRecycleAdapter<ChargeConfigItem> {

    /**
     * This starts at 0, so the first row is highlighted until another row is tapped.
     */
    private int selectedPosition;
    private boolean selectionEnabled = true; // 添加一个标志位来控制是否允许选中
    @Override
    protected int getItemLayoutId() {
        return R.layout.changeex_coin_itemnew;
    }
    private ItemClickListener itemClickListener;
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * A coinType of 1 gives bule_music_icon, and any other value gives red_music_icon. Setting it
     * does not redraw.
     */
    private int coinType =1;
    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }
    @Override
    protected void convert(int position, View itemView, ChargeConfigItem item) {
        View layout_view = itemView.findViewById(R.id.layout_view);
        TextView tv_num = itemView.findViewById(R.id.tv_num);
        TextView tv_money = itemView.findViewById(R.id.tv_money);
        ImageView ivif = itemView.findViewById(R.id.ivif);
        ViewUtils.setBold(tv_money);
        tv_num.setText(coinType==1?"":"");
        ivif.setImageResource(coinType==1?R.mipmap.bule_music_icon:R.mipmap.red_music_icon);
        tv_money.setText(item.getPriceVb());
        // 根据 selectedPosition 和 selectionEnabled 标志位设置选中状态
        if (position == selectedPosition) {
            // With selection disabled, even the row at selectedPosition is drawn like an
            // unselected one.
            if (selectionEnabled) {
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
                if (itemClickListener != null) {
                    // Because a tap sets this back to true, any tap restores the highlight after
                    // setSelectionEnabled(false).
                    selectionEnabled =  true;
                    itemClickListener.onItemClick(item, itemView, position);
                    selectedPosition = position;

                    // A full redraw clears the old highlight and draws the new one.
                    notifyDataSetChanged();
                }
            }

        });

    }
    // 提供一个方法来更新 selectionEnabled 标志位
    public void setSelectionEnabled(boolean enabled) {
        // Nothing is redrawn here, so the change shows on the next bind or the next tap.
        this.selectionEnabled = enabled;
    }

}
