/*
 * Draws each occupation row from its select flag. Selected rows get pink text, a pink bottom line
 * and a visible icon; others get dark text, a grey line and an invisible icon that keeps its
 * space.
 */
package com.cybetra.yami.ui.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.ui.user.bean.Occupation;

public class OccupationAdapter extends BaseRecycleAdapter<Occupation> {
    @Override
    protected void convertItem(int position, View itemView, Occupation item) {
        TextView tv = itemView.findViewById(R.id.name_tv);
        ImageView icon = itemView.findViewById(R.id.icon_iv);
        View view = itemView.findViewById(R.id.bottom_view);

        // Every bind sets both states, so a recycled row never keeps an earlier item's colors.
        tv.setTextColor(Color.parseColor(item.select ? "#FA67B5" : "#262626"));
        icon.setVisibility(item.select ? View.VISIBLE : View.INVISIBLE);
        view.setBackgroundColor(Color.parseColor(item.select ? "#FA67B5" : "#E9EBEE"));
        tv.setText(item.name);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_occupation;
    }

}
