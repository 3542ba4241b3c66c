/*
 * Lists received PK entries with avatar, nickname and the PK length in minutes. The item's pkState
 * decides whether the action buttons or the "取消邀请" area with the creation time is shown. Taps on
 * accept and refuse go to AcceptClickListener and RefuseClickListener, each built with this
 * adapter, the current item and the holder. The OnPkItemActionListener from the constructor is
 * kept in the package-visible actionListener field.
 */
package com.cybetra.yami.ui.live.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DateFormatUtils;
import com.cybetra.yami.ui.live.model.PkReceiveBean;
import com.cybetra.yami.ui.live.view.fragment.ReceivePkFragment;

public class ReceivePkAdapter extends BaseQuickAdapter<PkReceiveBean.PkReceiveItemBean, BaseViewHolder> {

    private long startTime = System.currentTimeMillis();
    ReceivePkFragment.OnPkItemActionListener actionListener;

    public ReceivePkAdapter(ReceivePkFragment.OnPkItemActionListener onPkItemActionListener) {
        super(R.layout.item_receive_pk_layout);
        actionListener = onPkItemActionListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PkReceiveBean.PkReceiveItemBean item) {
        DynamicImageView user_img = helper.getView(R.id.iv_user_icon);
        user_img.loadImage(item.getHeadPortraitUrl());
        helper.setText(R.id.tv_nick, item.getNickName());
        // For example, getPkMinute of 5 gives "PK时长：5分钟".
        helper.setText(R.id.tv_pk_length, "PK时长：" + item.getPkMinute() + "分钟");
        LinearLayout ll_opera = helper.getView(R.id.ll_opera);
        LinearLayout ll_time_out = helper.getView(R.id.ll_time_out);
        TextView tv_time_out = helper.getView(R.id.tv_time_out);
        TextView tv_time_during = helper.getView(R.id.tv_time_during);
        // State 1 shows the action buttons and hides the timeout area. States 4 and 6 hide the
        // buttons and show "取消邀请" with the formatted creation time. Any other state hides both
        // containers, so a recycled row keeps nothing from its previous item.
        switch (item.getPkState()) {
            case 1:
                ll_opera.setVisibility(View.VISIBLE);
                ll_time_out.setVisibility(View.GONE);
                break;
            case 4:
                ll_opera.setVisibility(View.GONE);
                ll_time_out.setVisibility(View.VISIBLE);
                tv_time_out.setText("取消邀请");
                tv_time_during.setVisibility(View.VISIBLE);
                tv_time_during.setText(DateFormatUtils.formatCreateTime(item.getCreateTime()));
                break;
            case 6:
                ll_opera.setVisibility(View.GONE);
                ll_time_out.setVisibility(View.VISIBLE);
                tv_time_out.setText("取消邀请");
                tv_time_during.setVisibility(View.VISIBLE);
                tv_time_during.setText(DateFormatUtils.formatCreateTime(item.getCreateTime()));
                break;
            default:
                ll_opera.setVisibility(View.GONE);
                ll_time_out.setVisibility(View.GONE);
                break;
        }

        // New listeners are created on every bind, so they refer to the item and holder of the
        // current position rather than of a recycled one.
        helper.getView(R.id.iv_accept).setOnClickListener(new AcceptClickListener(this, item, helper));
        helper.getView(R.id.iv_refused).setOnClickListener(new RefuseClickListener(this, item, helper));


    }

}
