/*
 * Binds each HobbyTag to a text label whose selected state follows entity.select. Optional
 * resource ids for a text color state list and a background drawable are applied on each bind. The
 * value 0 leaves the layout's own color and background in place. The setters do not redraw, so
 * they should be called before rows bind.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.ui.user.bean.HobbyTag;

public class LabelItemAdapter extends BaseRecycleAdapter<HobbyTag> {
    private int textColorRes;
    private int backgroundRes;

    @Override
    protected void convert(int position, View itemView, HobbyTag entity) {
        TextView textView = itemView.findViewById(R.id.order_tv_recycler_item_label);
        // 0 is never a valid resource id, so here it means the value is unset.
        if (textColorRes != 0) {
            ColorStateList stateList = itemView.getContext().getResources().getColorStateList(textColorRes);
            textView.setTextColor(stateList);
        }
        if (backgroundRes != 0) {
            Drawable background = itemView.getContext().getResources().getDrawable(backgroundRes);
            textView.setBackground(background);
        }
        // The selected state lets a selector color or background mark chosen tags.
        textView.setSelected(entity.select);
        textView.setText(entity.name);
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hobby_tag;
    }
}
