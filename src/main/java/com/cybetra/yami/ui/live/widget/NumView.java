/*
 * Renders a string as a row of digit images. setData clears the row, then adds one ImageView per
 * character and lets applyDigitView choose its drawable and set its size. Height comes from size
 * in dp, and width comes from a per-digit ratio over 78, so each image keeps its proportions.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;

public class NumView extends LinearLayout {
    View rootView;
    private final Context context;
    LinearLayout numsLayout;

    public NumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_nums, this);
        numsLayout = rootView.findViewById(R.id.line_nums);
    }

    public void setData(String data, int size) {
        // Clearing first makes each call replace the previous number rather than append to it.
        numsLayout.removeAllViews();
        for (int i = 0; i < data.length(); i++) {
            ImageView imageView = new ImageView(getContext());
            // The view is added before applyDigitView so LinearLayout has given it layout params;
            // otherwise the cast there would get null and the width assignment would fail.
            numsLayout.addView(imageView);
            imageView.setImageResource(applyDigitView(data.charAt(i) + "", imageView, size));
        }
    }

    public int applyDigitView(String digit, ImageView targetView, int size) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        // These defaults apply to any character other than 0–9, such as a comma or a space. Such a
        // view gets width and height 0 along with the zero image, so it takes no room.
        int width = 0, height = 0, resId = R.mipmap.icon_num0;
        if (TextUtils.equals(digit.trim(), "0")) {
            resId = R.mipmap.icon_num0;
            height = DensityUtils.dp2px(getContext(), size);
            // Width keeps the 54:78 ratio using integer division: a height of 78 px gives 54, and
            // 60 px gives 3240 / 78 = 41.
            width = 54 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "1")) {
            resId = R.mipmap.icon_num1;
            height = DensityUtils.dp2px(getContext(), size);
            width = 42 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "2")) {
            resId = R.mipmap.icon_num2;
            height = DensityUtils.dp2px(getContext(), size);
            width = 57 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "3")) {
            resId = R.mipmap.icon_num3;
            height = DensityUtils.dp2px(getContext(), size);
            width = 54 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "4")) {
            resId = R.mipmap.icon_num4;
            height = DensityUtils.dp2px(getContext(), size);
            width = 57 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "5")) {
            resId = R.mipmap.icon_num5;
            height = DensityUtils.dp2px(getContext(), size);
            width = 54 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "6")) {
            resId = R.mipmap.icon_num6;
            height = DensityUtils.dp2px(getContext(), size);
            width = 51 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "7")) {
            resId = R.mipmap.icon_num7;
            height = DensityUtils.dp2px(getContext(), size);
            width = 57 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "8")) {
            resId = R.mipmap.icon_num8;
            height = DensityUtils.dp2px(getContext(), size);
            width = 57 * height / 78;
        } else if (TextUtils.equals(digit.trim(), "9")) {
            resId = R.mipmap.icon_num9;
            height = DensityUtils.dp2px(getContext(), size);
            width = 51 * height / 78;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        targetView.setLayoutParams(layoutParams);
        return resId;
    }
}
