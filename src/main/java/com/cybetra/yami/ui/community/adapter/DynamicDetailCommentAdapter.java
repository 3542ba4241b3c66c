/*
 * Binds CustomerSkillNewItem rows to the item_dynamicdetail_comment layout through the base
 * adapter's convert hook, and each bind only restyles the row's reply container.
 */
package com.cybetra.yami.ui.community.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;

import java.util.List;

public class DynamicDetailCommentAdapter extends BaseQuickAdapter<CustomerSkillNewItem, BaseViewHolder> {

    public DynamicDetailCommentAdapter(@Nullable List data) {
        super(R.layout.item_dynamicdetail_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerSkillNewItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, CustomerSkillNewItem item) {
        // Each bind builds a new solid drawable from the udesk_color_F4F6F9 colour resource,
        // passing 4dp converted to pixels by DensityUtils as the second argument.
        holder.getView(R.id.llTotalComment1).setBackground(
                DrawableUtils.createSolidDrawable(mContext.getResources().getColor(R.color.udesk_color_F4F6F9), DensityUtils.dp2px(4)));
    }
}
