/*
 * Inflates a bottom banner, sizes its images and margins from the screen width, and hides the
 * whole view when the close image is tapped. init looks up the children, then applyLayoutParams
 * resizes them. Each child's params are cast to RelativeLayout.LayoutParams, so those children
 * must sit directly in a RelativeLayout in the layout.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;

public class HomeBottomView extends RelativeLayout {
    ImageView arrowIcon;
    ImageView headerImage;
    ImageView footerImage;
    ImageView closeButton;
    TextView startTextView;
    RelativeLayout bottomLayout;
    private Context context;

    public HomeBottomView(Context context) {
        super(context);
        init(context);
    }

    public HomeBottomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void init(Context context) {
        this.context = context;

        View  itemView =
                LayoutInflater.from(context).inflate(R.layout.layout_home_bottom, this, true);
        arrowIcon = itemView.findViewById(R.id.iv_arrow);
        headerImage = itemView.findViewById(R.id.iv_a);
        footerImage = itemView.findViewById(R.id.iv_b);
        closeButton = itemView.findViewById(R.id.iv_x);
        startTextView = itemView.findViewById(R.id.tv_start);
        bottomLayout = itemView.findViewById(R.id.rel_bottom);
        applyLayoutParams();
    }

    /**
     * Header and footer keep heights of 177/1125 and 78/1125 of the screen width. On a 1080 px
     * screen that gives 1080*177/1125 = 169 px and 1080*78/1125 = 74 px after integer division.
     * The close and start margins use 48/1125 of the width, 46 px there, plus 6 dp or 8 dp.
     */
    public void applyLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowIcon.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.getScreenWidth(getContext()) / 8 - DensityUtils.dp2px(getContext(), 8);
        arrowIcon.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(getContext());
        layoutParams.height = (layoutParams.width * 177) / 1125;
        headerImage.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) footerImage.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(getContext());
        layoutParams.height = (layoutParams.width * 78) / 1125;
        footerImage.setLayoutParams(layoutParams);
        // This reads the footer height set just above, so the footer must be resized first. The
        // bottom block's margin shrinks as the footer grows and turns negative once the footer
        // exceeds 54 dp.
        layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 46) - (footerImage.getLayoutParams().height - DensityUtils.dp2px(getContext(), 8));
        bottomLayout.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.getScreenWidth(getContext()) * 48 / 1125 + DensityUtils.dp2px(getContext(), 6);
        closeButton.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) startTextView.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.getScreenWidth(getContext()) * 48 / 1125 + DensityUtils.dp2px(getContext(), 8);
        startTextView.setLayoutParams(layoutParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Returns the start label so callers can change it directly.
     */
    public TextView getTextView() {
        return startTextView;
    }

}
