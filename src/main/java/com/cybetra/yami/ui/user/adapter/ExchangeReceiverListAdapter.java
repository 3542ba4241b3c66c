/*
 * Fills each row of a user list with avatar, nickname and gender/age from an AttentionAndFansBean.
 * The base adapter supplies the row layout id and calls bindItem for each position.
 */
package com.cybetra.yami.ui.user.adapter;

import android.view.View;
import android.widget.TextView;

import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.widget.GenderView;

public class ExchangeReceiverListAdapter extends BaseRecycleAdapter<AttentionAndFansBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_exchange_receiver;
    }

    @Override
    protected void bindItem(int position, View contentView, AttentionAndFansBean data) {
        // A null item leaves the row's views unchanged.
        if (null == data) {
            return;
        }
        final DynamicImageView ivHead = contentView.findViewById(R.id.iv_head);
        final TextView tvName = contentView.findViewById(R.id.tv_name);
        final GenderView gender = contentView.findViewById(R.id.gender);
        // A missing or failed avatar shows the default user drawable.
        ivHead.loadImageWithPlaceHolder(data.headPortraitUrl, R.drawable.iv_default_user);
        tvName.setText(data.nickName);
        // Sex and age go together to the gender view, which draws both in one badge.
        gender.setGenderView(data.sex, data.age);
    }

}
