/*
 * Wraps a PopupWindow that shows a hint layout with an arrow image. The popup is sized to its
 * content and closes on outside touches. initView inflates and measures the content once, and
 * showAbove uses that measured height to place the popup above an anchor view.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cybetra.yami.R;

public class UserTaskListHintPopupArrowWindow {

    private PopupWindow popupWindow;
    private RelativeLayout contentLayout;
    private ImageView arrowView;
    private Context context;


    public UserTaskListHintPopupArrowWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_user_task_list_hint_arrow, null);
        arrowView = contentView.findViewById(R.id.img);
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Measuring with UNSPECIFIED makes the content's natural size available before the popup
        // is ever shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public void showAbove(View v, int x, int y, int distance) {
        int height = popupWindow.getContentView().getMeasuredHeight() + distance;
        int width = popupWindow.getContentView().getMeasuredWidth();

        // A y-offset of minus (height + distance) puts the popup's bottom distance pixels above
        // the anchor's bottom edge. With a measured height of 120 and a distance of 10, the offset
        // is -130.
        popupWindow.showAsDropDown(v, 0, -height);
    }
}
