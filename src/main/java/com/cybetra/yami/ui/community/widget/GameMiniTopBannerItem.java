/*
 * Builds three children in code, in the order icon, name, label, stacked in a vertical column
 * centered horizontally. setGameInfo fills all three.
 */
package com.cybetra.yami.ui.community.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One mini game entry above the game rooms: its icon, its name and an optional label.
 */
public class GameMiniTopBannerItem extends LinearLayout {

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView labelView;

    public GameMiniTopBannerItem(Context context) {
        // A null attribute set goes to the two-argument constructor, so both constructors build
        // the same children.
        this(context, null);
    }

    public GameMiniTopBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        nameView = new TextView(context);
        labelView = new TextView(context);
        labelView.setVisibility(GONE);
        addView(iconView);
        addView(nameView);
        addView(labelView);
    }

    public void setGameInfo(int iconRes, String name, String label) {
        iconView.setImageResource(iconRes);
        nameView.setText(name);
        labelView.setText(label);
        // An empty or null label makes the view GONE, so it takes no space. Any text makes it
        // visible.
        labelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }
}
