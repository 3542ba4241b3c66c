/*
 * Puts the rule text into a padded TextView that forms the whole popup, sized to fit the text.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybetra.yami.R;

/**
 * The ranking's rules, shown in a small popup under the help icon.
 */
public class GiftRankRulePopupWindow extends PopupWindow {

    public GiftRankRulePopupWindow(Activity activity, GiftRankRule rule) {
        super(activity);
        TextView text = new TextView(activity);
        text.setBackgroundResource(R.drawable.home_dialog_bg);
        // These are raw pixels, not dp, so the padding looks smaller on denser screens.
        text.setPadding(24, 24, 24, 24);
        text.setText(rule.getContent());
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Letting outside touches through and taking focus lets a tap elsewhere or Back close the
        // popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
