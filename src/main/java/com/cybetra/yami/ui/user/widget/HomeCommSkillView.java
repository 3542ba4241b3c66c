/*
 * A RelativeLayout that inflates view_home_skill and shows a label on a rounded text view. The
 * background is the given colour with alpha CC, about 80% opacity.
 */
package com.cybetra.yami.ui.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;

public class HomeCommSkillView extends RelativeLayout {
    private RadiusTextView skillText;
    private Context context;
    public HomeCommSkillView(Context context) {
        super(context);
        initView(context);
    }

    public HomeCommSkillView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }
    public void initView(Context context) {
        this.context = context;
        LayoutInflater infalter = LayoutInflater.from(this.context);
        View view = infalter.inflate(R.layout.view_home_skill, this, true);
        skillText = view.findViewById(R.id.tv_hskill);
    }
    public void setData(String label, String labelColor){
        skillText.setText(label);
        //默认紫色
        if(TextUtils.isEmpty(labelColor)){
            labelColor = "#CCDD56F8";
        }else {
            if(labelColor.contains("#")){
                // Drops the first character whenever '#' appears anywhere in the string. For
                // example "#FF0000" becomes "FF0000" and then "#CCFF0000".
                labelColor = labelColor.substring(1,labelColor.length());
            }
            labelColor = "#CC" + labelColor;
        }
        // Input such as "#80FF0000" becomes the ten-digit "#CC80FF0000", which makes parseColor
        // throw. The exception is swallowed and the background stays unchanged.
        try {
            skillText.getDelegate().setBackgroundColor(Color.parseColor(labelColor));
        } catch (Exception e) {
        }
    }
}
