/*
 * Wraps a wrap-content PopupWindow that shows a hint text inside an inflated layout and places it
 * above an anchor view, with a small arrow pointing at a given x position. The constructor
 * inflates and measures the layout once, and showAtAnchor later reads those measured sizes to pick
 * an x offset and the arrow's margins.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;

public class UserTaskHintPopup {
    private LinearLayout arrowView;
    private RelativeLayout contentView;
    private Context context;
    private String hintText;
    private PopupWindow popupWindow;
    private TextView textView;

    public UserTaskHintPopup(Context context, String str) {
        this.context = context;
        this.hintText = str;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_user_task_list_hint, null);
        this.textView = (TextView) inflate.findViewById(R.id.txt);
        this.contentView = (RelativeLayout) inflate.findViewById(R.id.rl_content);
        this.arrowView = (LinearLayout) inflate.findViewById(R.id.img);
        this.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(true);
        this.textView.setText(this.hintText);
        // A measure spec of 0 is UNSPECIFIED for both width and height. The measured sizes read in
        // showAtAnchor are valid only because this measure already ran.
        inflate.measure(0, 0);
    }

    /**
     * Shows the popup above the anchor and positions the arrow so that it points at {@code targetX}.
     */
    public void showAtAnchor(View view, int offsetX, int targetX, int offsetY) {
        int yOffset;
        int xOffset;
        int measuredHeight = this.arrowView.getMeasuredHeight();
        int arrowInset = DensityUtils.dpToPx(12);
        // The final y offset subtracts this sum from the anchor's bottom edge. That lifts the
        // whole popup, arrow included, above the anchor, with offsetY as an extra gap.
        int totalHeight = measuredHeight + offsetY + this.contentView.getMeasuredHeight();
        int length = this.textView.getText().toString().length();
        int measuredWidth = this.popupWindow.getContentView().getMeasuredWidth();
        // The arrow is 20dp wide and 10dp high, and arrowInset (12dp) is subtracted from each left
        // margin so the arrow sits roughly centred on the chosen x.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(20), DensityUtils.dpToPx(10));
        // This case applies when the popup is no wider than targetX and the text has at most 8
        // characters. The arrow goes at three quarters of the width and the popup is shifted so
        // that point lands on targetX. Example: width 200 and targetX 300 give arrowCenter 150 and
        // xOffset 150.
        if (measuredWidth <= targetX && length <= 8) {
            int arrowCenter = (measuredWidth * 3) / 4;
            layoutParams.topMargin = this.contentView.getMeasuredHeight();
            layoutParams.leftMargin = arrowCenter - arrowInset;
            xOffset = targetX - arrowCenter;
            yOffset = 0;
        } else if (length <= 12) {
            xOffset = DensityUtils.dpToPx(20);
            yOffset = 0;
            layoutParams.topMargin = this.contentView.getMeasuredHeight();
            layoutParams.leftMargin = (targetX - xOffset) - arrowInset;
        } else {
            xOffset = -DensityUtils.dpToPx(20);
            yOffset = 0;
            layoutParams.topMargin = this.contentView.getMeasuredHeight();
            layoutParams.leftMargin = (targetX - xOffset) - arrowInset;
        }
        this.arrowView.setLayoutParams(layoutParams);
        // showAsDropDown measures from the anchor's bottom-left corner, so a negative y offset
        // moves the popup upward.
        this.popupWindow.showAsDropDown(view, xOffset, yOffset - totalHeight);
    }
}
