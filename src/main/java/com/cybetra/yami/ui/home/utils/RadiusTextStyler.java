/*
 * Sets a RadiusTextView's text, treating null as empty, and sets its delegate colour from a hex
 * string with a fixed alpha byte.
 */
package com.cybetra.yami.ui.home.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.garrolia.pick.core.widget.radius.RadiusTextView;

public class RadiusTextStyler {
    public static void setTextAndColor(RadiusTextView tv, String text, String color) {
        tv.setText(TextUtils.isEmpty(text) ? "" :text);
        String parseColor = "";
        if (TextUtils.isEmpty(color)){
            parseColor = "#99FF474A";
        }else {
            // Drops a leading # and prefixes #99 as the alpha byte, so "#FF0000" becomes
            // "#99FF0000"; a result that fails to parse is ignored and the old colour stays.
            parseColor = "#99" + (color.contains("#")?color.substring(1,color.length()):color);
        }

        try {
            tv.getDelegate().setColor(Color.parseColor(parseColor));

        } catch (Exception e) {

        }
    }

}
