/*
 * A menu row built on BaseComponentView. initViews inflates component_item_view and looks up the
 * icon, title, right-hand text, message tag and divider. initAttributes fills these views from the
 * item_view styleable. setTextTask turns a task count into the right-hand text and hides the tag
 * once the count is zero.
 */
package com.cybetra.yami.ui.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseComponentView;

/**
 * 菜单条目：图标、标题、右侧文字和消息标记
 */

public class ItemMenuView extends BaseComponentView {
    private ImageView iconView;
    private TextView titleView;
    private TextView rightText;
    private ImageView tagImage;
    private View lineView;
    /**
     * Set only after super returns; initViews and initAttributes use their context parameter
     * instead.
     */
    private Context context;
    private ViewStub tagStub;

    public ItemMenuView(@NonNull Context context) {
        this(context, null);
    }

    public ItemMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void initViews(Context context) {
        LayoutInflater infalter = LayoutInflater.from(context);
        View view = infalter.inflate(R.layout.component_item_view, this);
        iconView = view.findViewById(R.id.img);
        titleView = view.findViewById(R.id.tv_title);
        rightText = view.findViewById(R.id.txt_right);
        tagImage = view.findViewById(R.id.img_msg_tag);
        lineView = view.findViewById(R.id.view_line);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into item_view: 5 is the title, 2 the icon, 0 the right
        // text, 1 its colour and 4 the tag visibility. Reordering the styleable changes which
        // value each index reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.item_view);
        if (typedArray.hasValue(5)) {
            String title = typedArray.getString(5);
            titleView.setText(title);
        }
        if (typedArray.hasValue(2)) {
            int iconResId = typedArray.getResourceId(2, 0);
            iconView.setImageResource(iconResId);
        } else {
            // Without an icon attribute, the icon is removed from the layout with GONE.
            iconView.setVisibility(View.GONE);
        }
        if (typedArray.hasValue(0)) {
            String rightTxt = typedArray.getString(0);
            rightText.setText(rightTxt);
        }
        if (typedArray.hasValue(1)) {
            int txtColor = typedArray.getColor(1, 0);
            rightText.setTextColor(txtColor);
        }
        if (typedArray.hasValue(4)) {
            // The tag keeps its layout default unless index 4 is present.
            boolean flag = typedArray.getBoolean(4, false);
            tagImage.setVisibility(flag ? VISIBLE : GONE);
        }
        // Recycling returns the array to the shared pool, so it must not be read after this line.
        typedArray.recycle();
    }
    public void setTextTask(int task) {
        // Example: 0 hides a visible tag and shows 已完成, while 3 shows 3步 and leaves the tag
        // unchanged.
        if(task == 0 && tagImage.getVisibility() != GONE) {
            setTagVisibity(GONE);
        }
        rightText.setText(task == 0 ? "已完成" : task+"步");
    }
    public void setTagVisibity(int visibility) {
        tagImage.setVisibility(visibility);
    }
    public void setLineVisibity(int visibility) {
    }
}
