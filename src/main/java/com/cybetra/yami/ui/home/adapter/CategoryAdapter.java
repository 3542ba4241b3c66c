/*
 * Binds category rows for a BaseRecycleAdapter: each row shows the category's image and name. Taps
 * on the row's head area go to an optional ItemClickListener, together with the item, the row view
 * and the position.
 */
package com.cybetra.yami.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.ui.home.bean.CategoryBean;

/**
 * ▅▅▅▅▅▅▅▅▅▅▅▅▅▅▅▅▅
 * 【@desc】分类列表适配器
 * <p>
 * ▂▂▂▂▂▂▂▂▂▂▂▂▂▂▂▂▂
 */

public class CategoryAdapter extends BaseRecycleAdapter<CategoryBean> {

    /**
     * Optional; while it is null, taps on the head area do nothing.
     */
    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void bindItemView(final int position, final View itemView, final CategoryBean item) {
        View view = itemView.findViewById(R.id.line_head);
        TextView homeSearchTvName = itemView.findViewById(R.id.tv_name);
        RadiusImageView homeSearchRivHead = itemView.findViewById(R.id.home_search_riv_head);
        ImageLoader.loadImage(homeSearchRivHead, item.imageUrl);
        homeSearchTvName.setText(item.skillItemName);
        // Attached to the head view rather than the whole row, and rebuilt on each bind so it
        // captures the current item and position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, itemView, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.category_item;
    }


}
