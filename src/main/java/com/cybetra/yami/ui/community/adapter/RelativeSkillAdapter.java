/*
 * Binds each skill row of item_relative_skill through BaseQuickAdapter: the icon, name, price and
 * unit, plus a select button that is enabled only for switched-on skills and whose taps reach the
 * adapter's child-click listener.
 */
package com.cybetra.yami.ui.community.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;

import java.util.List;

public class RelativeSkillAdapter extends BaseQuickAdapter<CustomerSkillNewItem, BaseViewHolder> {

    public RelativeSkillAdapter(@Nullable List<CustomerSkillNewItem> data) {
        super(R.layout.item_relative_skill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerSkillNewItem item) {
        bindSkillItem(helper, item);
    }

    protected void bindSkillItem(BaseViewHolder baseViewHolder, CustomerSkillNewItem item) {

        ImageLoader.loadImage((ImageView) baseViewHolder.getView(R.id.image_icon), item.icon);
        // 最后一项不显示分割线
        baseViewHolder.setGone(R.id.view_divider, baseViewHolder.getAdapterPosition() != getData().size() - 1);
        baseViewHolder.setText(R.id.text_name, item.skillItemName);
        baseViewHolder.setText(R.id.text_profit, item.oldSkillPrice);
        baseViewHolder.setText(R.id.text_profit_type, "音符/" + item.oldServiceUnit);
        // Only switchStatus "1" gives an enabled "选择" button; any other value, including null,
        // gives a disabled "未开启".
        baseViewHolder.setText(R.id.text_select, "1".equals(item.switchStatus) ? "选择" : "未开启");
        baseViewHolder.getView(R.id.text_select).setEnabled("1".equals(item.switchStatus));
        // Taps on text_select are not handled here; they are passed to whatever item-child click
        // listener is set on the adapter.
        baseViewHolder.addOnClickListener(R.id.text_select);
    }

}
