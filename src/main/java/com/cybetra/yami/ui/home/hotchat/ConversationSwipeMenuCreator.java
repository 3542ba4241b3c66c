/*
 * Adds one delete item to the right-hand swipe menu of every row, whatever its view type. The item
 * is styled from the fragment's colors and strings.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.view.ViewGroup;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

/**
 * Each private conversation row swipes open a delete button.
 */
public class ConversationSwipeMenuCreator implements SwipeMenuCreator {
    private final PrivateChatFragment2 fragment;

    public ConversationSwipeMenuCreator(PrivateChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // The item is 80 dp wide, converted to pixels for the screen, and as tall as its row. The
        // left menu is left empty, so rows open on one side only. Colors, text and size come from
        // the fragment, so the fragment must be attached whenever menus are built.
        rightMenu.addMenuItem(new SwipeMenuItem(fragment.getContext())
                .setBackgroundColor(fragment.getResources().getColor(R.color.color_fff2e9))
                .setText(fragment.getString(R.string.msg_del))
                .setTextColor(fragment.getResources().getColor(R.color.color_FF2F31))
                .setWidth(DensityUtils.dp2px(fragment.getContext(), 80))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
