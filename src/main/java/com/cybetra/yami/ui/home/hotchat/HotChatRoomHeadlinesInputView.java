package com.cybetra.yami.ui.home.hotchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cybetra.yami.R;

/**
 * The hot-chat tab's input for a paid headline: the text typed goes to the headline's pre-send screen
 * (HotChatRoomPreSendActivity), which shows its price and sends it.
 */
public class HotChatRoomHeadlinesInputView extends DialogFragment {
    private HotChatRoomContract.View onSendListener;

    public static HotChatRoomHeadlinesInputView newInstance() {
        return new HotChatRoomHeadlinesInputView();
    }

    public static void showDialog(FragmentManager manager, HotChatRoomHeadlinesInputView dialog, String tag) {
        dialog.show(manager, tag);
    }

    /** The tab the headline is sent from; it follows the list to the headline's echo. */
    public void setOnSendListener(HotChatRoomContract.View onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hot_chat_headline_input, container, false);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        EditText input = view.findViewById(R.id.et_headline_input);
        view.findViewById(R.id.tv_headline_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (onSendListener != null) {
                onSendListener.setAutoScroll(true);
            }
            HotChatRoomPreSendActivity.start(getContext(), text);
            dismissAllowingStateLoss();
        });
        return view;
    }
}
