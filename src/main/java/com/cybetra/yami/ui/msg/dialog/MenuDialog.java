/*
 * Shows a small popup menu with copy, delete and recall items directly above a long-pressed anchor
 * view. The constructor inflates the layout, sizes the window to wrapped width and a 37dp height,
 * and wires each item to a private handler. Each handler forwards the tap to the MenuClickListener
 * and then dismisses the popup. Callers choose the visible items with setMenuMode, set a listener,
 * then call showAt, whose horizontal centring depends on the last mode set.
 */
package com.cybetra.yami.ui.msg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;
import com.cybetra.yami.R;

public class MenuDialog extends PopupWindow {

    /**
     * MODE_COPY and MODE_RECALL only make their item and separator visible and hide nothing, so
     * showing just one of them needs MODE_HIDE_ALL first. MODE_HIDE_ALL hides copy, recall and
     * both separators but leaves delete alone.
     */
    public static final int MODE_HIDE_ALL = 0;
    public static final int MODE_COPY = 1;
    public static final int MODE_RECALL = 2;
    public static final int MODE_ALL = 3;

    private final ViewGroup contentView;
    private final View copyView;
    private final View deleteView;
    private final View recallView;
    private MenuClickListener menuClickListener;


    /**
     * Last mode passed to setMenuMode; it is read only by showAt to estimate the popup width.
     */
    private int menuMode;

    public MenuDialog(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(SizeUtils.dp2px(37f));
        contentView = (ViewGroup) View.inflate(context, getLayoutRes(), null);
        setContentView(contentView);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it; the transparent colour keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        copyView = contentView.findViewById(R.id.msg_tv_menu_dialog_copy);
        deleteView = contentView.findViewById(R.id.msg_tv_menu_dialog_del);
        recallView = contentView.findViewById(R.id.msg_tv_menu_dialog_recall);
        copyView.setOnClickListener(this::onCopyClick);
        deleteView.setOnClickListener(this::onDeleteClick);
        recallView.setOnClickListener(this::onRecallClick);
    }

    private void onCopyClick(View v){
        // With no listener set, a tap does nothing and the menu stays open.
        if (menuClickListener != null){
            menuClickListener.onCopy();
            dismiss();
        }
    }

    private void onDeleteClick(View v){
        if (menuClickListener != null){
            menuClickListener.onDelete();
            dismiss();
        }
    }

    private void onRecallClick(View v){
        if (menuClickListener != null){
            menuClickListener.onRecall();
            dismiss();
        }
    }

    public void setMenuMode(int mode){
        menuMode = mode;
        switch (mode){
            case MODE_ALL:
                // Assumes the inflated root's first child is the ViewGroup holding the items and
                // separators; every child there is made visible, delete included.
                ViewGroup vg = (ViewGroup)contentView.getChildAt(0);
                for (int i = 0; i < vg.getChildCount(); i++) {
                    vg.getChildAt(i).setVisibility(View.VISIBLE);
                }
                break;
            case MODE_COPY:
                copyView.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
                break;
            case MODE_RECALL:
                recallView.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                break;
            case MODE_HIDE_ALL:
                copyView.setVisibility(View.GONE);
                contentView.findViewById(R.id.view1).setVisibility(View.GONE);
                recallView.setVisibility(View.GONE);
                contentView.findViewById(R.id.view2).setVisibility(View.GONE);
                break;
        }
    }

    // Shows the menu above the anchor, centred horizontally on it
    public void showAt(View anchor){
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int LONG_CONTENT_WIDTH = SizeUtils.dp2px(56);
        // The width is only an estimate used for centring, and it depends on menuMode, so call
        // setMenuMode before showAt. For example, if LONG_CONTENT_WIDTH were 168, MODE_ALL would
        // give 504 and any other mode 168*2 minus SizeUtils.dp2px(4).
        int CONTENT_WIDTH = menuMode == MODE_ALL ? LONG_CONTENT_WIDTH * 3 : LONG_CONTENT_WIDTH * 2 - SizeUtils.dp2px(4);
        // Window y of the anchor's top minus the popup height puts the popup just above it; for
        // example, an anchor at y=400 and a height of 111 give y=289.
        int y = location[1] - getHeight();
        // The left edge is clamped at 0. For example, with anchor x=20, anchor width 100 and width
        // estimate 504, the result is 20-252+50=-182, so x becomes 0.
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(location[0] - CONTENT_WIDTH / 2 + anchor.getWidth() / 2, 0), y);
    }
    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    private int getLayoutRes(){
        return R.layout.msg_long_click_menu_dialog;
    }

    public interface MenuClickListener {
        void onDelete();
        void onCopy();
        void onRecall();
    }
}
