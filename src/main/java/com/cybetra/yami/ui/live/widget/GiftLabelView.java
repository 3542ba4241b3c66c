/*
 * Fills a horizontal strip with one small rounded white-text tag per label of a gift, each colored
 * by the label's own color string.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.live.model.GiftListBean;

public class GiftLabelView extends LinearLayout {

    GiftListBean giftBean;

    View contentView;

    private final Context context;

    public GiftLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates layout_giftlabel into the view, though setData removes every child, including
        // this inflated content.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_giftlabel, this);
        ButterKnife.bind(this, contentView);
    }

    public void setData(GiftListBean gold) {
        this.giftBean = gold;
        // Clears the previous gift's tags so repeated calls do not pile up; an empty label list
        // leaves the strip empty.
        removeAllViews();
        for (int i = 0; i < gold.giftLabelList.size(); i++) {

            RadiusTextView view = new RadiusTextView(getContext());
            //设置圆角大小

            view.getDelegate().setRadius(1);

            view.setPadding(DensityUtils.dp2px(getContext(), 2.0f),DensityUtils.dp2px(getContext(), 0.0f),DensityUtils.dp2px(getContext(), 2.0f),DensityUtils.dp2px(getContext(), 0.0f));

            view.setText(gold.giftLabelList.get(i).labelDesc);
            view.setTextSize(8f);
            view.getDelegate().setTextColor(0xffffffff);

            try{
                // A color string that Color.parseColor rejects, or a null one, falls back to a
                // fixed color.
                view.getDelegate().setBackgroundColor(Color.parseColor(gold.giftLabelList.get(i).labelColor));
            }catch (Exception e){
                view.getDelegate().setBackgroundColor(Color.parseColor("#ffff669e"));
            }
            addView(view);

            // After addView the parent has supplied LinearLayout params, so the cast holds; the 3
            // dp right margin spaces the tags.
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.rightMargin = DensityUtils.dp2px(getContext(), 3.0f);

            view.setLayoutParams(params);

        }
    }

}
