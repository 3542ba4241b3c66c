package com.cybetra.yami.common.view.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Inflates a chat room mode's template layout for its container view, which adds it.
 */
public class ActivityViewFactory {

    private static final ActivityViewFactory INSTANCE = new ActivityViewFactory();

    public static ActivityViewFactory getInstance() {
        return INSTANCE;
    }

    /** layoutKey names the template (CHAT_ROOM_LAYOUT_*); the view takes its layout params from parent. */
    public View createView(Context context, @LayoutRes int layoutId, ViewGroup parent, String layoutKey, LayoutInflater inflater) {
        return inflater.inflate(layoutId, parent, false);
    }
}
