/*
 * Builds a white, vertically stacked dialog entirely in code: a title, one row per prize with a
 * 40dp icon and a "name  amount" label, and a button that dismisses it. The whole view is
 * assembled in the constructor, so the prize list and type are fixed once the dialog exists.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.live.model.RecommendVO;
import com.garrolia.pick.core.json.ImageLoader;

import java.util.List;

/**
 * Announces the prizes new in a room game's pool (type 1: smash the eggs, 2: water the flower):
 * one row each with its icon, name and value, and a button that closes the dialog.
 */
public class GameUpdateNewGiftDialog extends Dialog {

    /**
     * An empty gifts list leaves only the title and button. A null list throws when the loop
     * starts.
     */
    public GameUpdateNewGiftDialog(Context context, List<RecommendVO> gifts, int type) {
        super(context);
        // 16dp converted to px serves as the outer padding. Half of it is used as each row's top
        // gap and as the space between icon and label.
        int pad = DensityUtils.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        // Type 2 picks the first title. Any other value, including 0, gets the second.
        title.setText(type == 2 ? "养花奖池上新" : "砸蛋奖池上新");
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        int icon = DensityUtils.dp2px(40);
        for (RecommendVO gift : gifts) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, pad / 2, 0, 0);
            ImageView iv = new ImageView(context);
            ImageLoader.loadImage(iv, gift.giftIconUrl);
            row.addView(iv, new LinearLayout.LayoutParams(icon, icon));
            TextView name = new TextView(context);
            // String concatenation turns a null name or amount into the text "null".
            name.setText(gift.giftName + "  " + gift.amount);
            name.setTextColor(Color.DKGRAY);
            name.setPadding(pad / 2, 0, 0, 0);
            row.addView(name);
            root.addView(row);
        }
        Button ok = new Button(context);
        ok.setText("知道了");
        // Only this button closes the dialog from its own view. Back and touches outside follow
        // Dialog's defaults.
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);
        setContentView(root);
    }
}
