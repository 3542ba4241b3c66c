/*
 * An inflated banner that shows how many new messages have arrived, with an arrow icon, and caps
 * the number shown at 99+.
 */
package com.cybetra.yami.ui.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetra.yami.R;

/**
 * 查看新消息
 *
 */
public class NewMessageView extends RelativeLayout {
    TextView numberText;
    ImageView arrowIcon;
    private Context context;
    private View rootView;

    public NewMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_new_message_view, this);
        numberText = rootView.findViewById(R.id.tv_message_number);
        arrowIcon = rootView.findViewById(R.id.img_down);

    }

    /**
     * Counts above 99 read as "99+"; for example, 120 shows "99+ 条新消息" and 5 shows "5 条新消息".
     */
    public void setNumber(int number) {
        if (number > 99) {
            numberText.setText("99+ 条新消息");
        } else {
            numberText.setText(number + " 条新消息");
        }
    }
}
