/*
 * Shows a small popup menu of reply, delete and report actions above a long-pressed comment.
 * applyMenuType picks which actions are visible, and showAtAnchor places the popup over the
 * pressed view. Each tap is forwarded to the MenuClickListener before the popup closes.
 */
package com.cybetra.yami.ui.community.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;
import com.cybetra.yami.R;

/**
 * 评论列表，长按弹出dialog样式
 */
public class CommentMenuDialog extends PopupWindow {


    private final ViewGroup contentView;

    /**
     * 回复他人布局
     */
    private final LinearLayout replyLayout;

    /**
     * 举报他人布局
     */
    private final LinearLayout reportLayout;
    /**
     * 删除评论布局
     */
    private final LinearLayout deleteLayout;

    /**
     * 我发表的评论，显示回复、删除该条评论按钮
     *
     * @see #applyMenuType(int)
     */
    public static final int TYPE_MINE = 1;

    /**
     * 显示举报和回复按钮
     *
     * @see #applyMenuType(int)
     */
    public static final int TYPE_OTHERS = 2;

    /**
     * Has no case in applyMenuType, so delete and report keep whatever visibility the previous
     * call gave them.
     */
    public static final int TYPE_PREVIEW = 3;

    /**
     * 目前显示的样式类型
     */
    private int menuType;

    private MenuClickListener menuClickListener;

    /**
     * Height is fixed at 57dp, which showAtAnchor subtracts to place the popup above the anchor;
     * the transparent background together with outside touches lets a tap outside close it.
     */
    public CommentMenuDialog(Context context) {

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(SizeUtils.dp2px(57));
        contentView = (ViewGroup) View.inflate(context, getLayoutRes(), null);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        replyLayout = contentView.findViewById(R.id.tv_menu_reply);
        reportLayout = contentView.findViewById(R.id.tv_menu_report);
        deleteLayout = contentView.findViewById(R.id.tv_menu_del);

        replyLayout.setOnClickListener(this::onReplyClicked);
        deleteLayout.setOnClickListener(this::onDeleteClicked);
        reportLayout.setOnClickListener(this::onReportClicked);
    }

    /**
     * 回复某人
     */
    private void onReplyClicked(View clicked) {
        // Without a listener, a tap does nothing and the popup stays open.
        if (menuClickListener != null) {
            // 回复某人
            menuClickListener.onReply();
            dismiss();
        }
    }

    /**
     * 删除某条评论，只允许删除自己的评论
     */
    private void onDeleteClicked(View clicked) {
        if (menuClickListener != null) {
            menuClickListener.onDelete();
            dismiss();
        }
    }

    /**
     * 举报某人
     */
    private void onReportClicked(View clicked) {
        if (menuClickListener != null) {
            menuClickListener.onReport();
            dismiss();
        }
    }

    /**
     * 根据样式类型修改view样式
     *
     * @see #TYPE_MINE
     * @see #TYPE_OTHERS
     */
    public void applyMenuType(int menuType) {
        // Reply is shown for every type; only delete and report change.
        replyLayout.setVisibility(View.VISIBLE);
        this.menuType = menuType;

        switch (this.menuType) {
            case TYPE_MINE:
                deleteLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.GONE);
                break;
            case TYPE_OTHERS:
                //举报他人
                reportLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 在被点击的view上方显示
     */
    public void showAtAnchor(View anchor) {

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // 110dp is the width used for centering, while the window itself wraps its content.
        final int dialogWidth = SizeUtils.dp2px(110);

        // y is the anchor's top edge minus the popup height, so the popup sits right above it. x
        // centers the 110dp width on the anchor and is clamped at 0: an anchor at 300 px, 200 px
        // wide, with 110dp = 330 px gives 300 - 165 + 100 = 235.
        int y = location[1] - getHeight();

        // 水平方向与anchor中心对齐
        int x = Math.max(location[0] - dialogWidth / 2 + anchor.getWidth() / 2, 0);

        super.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * 动作回调
     * 删除/举报/回复某人
     */
    public interface MenuClickListener {
        void onDelete();

        void onReport();

        void onReply();
    }

    private int getLayoutRes() {
        return R.layout.comment_long_click_menu_dialog;
    }
}
