/*
 * Inflates a tip layout into this LinearLayout and lets setContent replace its single text.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetra.yami.R;

public class MatchingSelectTipView extends LinearLayout {
    private Context context;
    private TextView contentView;

    public MatchingSelectTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.view_matching_select_tip, this);
        contentView = rootView.findViewById(R.id.tv_content);
    }

    public void setContent(String content){
        contentView.setText(content);
    }
}
