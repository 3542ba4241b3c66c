/*
 * Shows a user's total access count in compact form, plus a "+N" badge of new accesses that is
 * hidden when there are none. Construction inflates the record layout into this frame and styles
 * both text views. setAccessNumber then updates the count, the badge text and the badge visibility
 * in one call.
 */
package com.cybetra.yami.ui.user.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

/**
 * Describe :用户访问记录的自定义view
 */

public class UserAccessRecordView extends FrameLayout {

    private TextView numberView;
    private TextView newNumberView;
    private Context context;

    public UserAccessRecordView(@NonNull Context context) {
        this(context,null);
        this.context = context;
    }

    public UserAccessRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserAccessRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout to this frame, so the lookups
        // below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.component_user_page_access_record,this);
        numberView = (TextView) view.findViewById(R.id.txt_access_number);
        newNumberView = (TextView) view.findViewById(R.id.txt_access_number_new);
        styleView(numberView);
        styleView(newNumberView);
    }

    public void setAccessNumber(int number,int newNumber) {
        numberView.setText(NumberFormatUtils.formatCompactInt(number));
        // The badge text is set even for a zero or negative count, and the next call hides the
        // badge in that case.
        newNumberView.setText(formatNewCount(newNumber));
        setNumberNewVisibitity(newNumber);
    }

    /**
     * Caps the badge text: 150 gives "+99" and 7 gives "+7".
     */
    public static String formatNewCount(int count) {
        if (count > 99) {
            return "+99";
        } else {
            return String.valueOf("+" + count);
        }
    }

    /**
     * Changes visibility only when it must: a count of 0 hides a visible badge, and a count of 3
     * shows a hidden one.
     */
    public void setNumberNewVisibitity(int count) {
        if (count <= 0 && newNumberView.getVisibility() == View.VISIBLE) {
            newNumberView.setVisibility(GONE);
        } else if (count > 0 && newNumberView.getVisibility() != View.VISIBLE) {
            newNumberView.setVisibility(VISIBLE);
        }
    }

    private void styleView(TextView textView) {
        ViewUtils.applyTextStyle(textView);
    }
}
