/*
 * Shows a nickname inside a medal layout. Text size and an optional default background come from
 * XML attributes, and callers can then swap the background and set the name.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;

public class MedalSignView extends FrameLayout {

    private Context context;
    private View inflatedView;
    private LinearLayout rootLayout;
    private TextView nameView;
    private int textSize;
    private boolean showBackground;

    public MedalSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MedalSignView);
        // Index 0 is the text size, which defaults to the pixel value of 12 dp; the cast drops any
        // fraction.
        textSize = (int) typedArray.getDimension(0, DensityUtils.dp2px(12));
        showBackground = typedArray.getBoolean(1, false);
        typedArray.recycle();
        // Passing this as root attaches the layout inside this FrameLayout and returns this view,
        // so the lookups below search the inflated children.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_item_medal, this);
        rootLayout = inflatedView.findViewById(R.id.layout_root);
        nameView = inflatedView.findViewById(R.id.text_name);
        // Size is applied in pixels because the attribute was already resolved to pixels above;
        // using sp here would scale it a second time.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (showBackground) {
            setMedalBg(ContextCompat.getDrawable(context,R.mipmap.bg_medal_not_have));
        }
    }

    public void setMedalBg(Drawable drawable) {
        rootLayout.setBackground(drawable);
    }

    public void setNickName(String nickName) {
        nameView.setText(nickName);
    }


}
