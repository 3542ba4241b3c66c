/*
 * Inflates a "new messages" bar with a count label and a down arrow, and formats the count shown.
 * The only constructor takes attributes, so the view is made from XML.
 */
package com.cybetra.yami.ui.home.hotchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetra.yami.R;

/**
 * 热房房间内新消息数量显示
 */
public class HotRoomNewMessageView extends RelativeLayout {


    TextView numberText;
    ImageView downArrow;
    private Context context;
    private View rootView;

    public HotRoomNewMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_hot_room_new_message_view, this);
        numberText = rootView.findViewById(R.id.tv_message_number);
        downArrow = rootView.findViewById(R.id.img_down);
    }

    public void setNumber(int number) {
        // Counts above 99 are capped, so 150 shows "99+ 条新消息" while 5 shows "5 条新消息". Zero or
        // negative values are printed as given.
        if (number > 99) {
            numberText.setText("99+ 条新消息");
        } else {
            numberText.setText(number + " 条新消息");
        }

    }
}
