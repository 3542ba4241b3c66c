/*
 * Connects MessageOrderLobby's list, empty view and empty title fields to the views with those ids
 * in the source view, and sets them back to null on unbind. A second unbind throws
 * IllegalStateException because target is cleared the first time.
 */
package com.cybetra.yami.ui.msg.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class MessageOrderLobby_ViewBinding implements Unbinder {
    private MessageOrderLobby target;

    @UiThread
    public MessageOrderLobby_ViewBinding(MessageOrderLobby target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing or has another view type, and the error message
        // names the field.
        target.mRecyleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyleView'", RecyclerView.class);
        target.mLLEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLLEmptyView'", LinearLayout.class);
        target.mTxtEmptyView = Utils.findRequiredViewAsType(source, R.id.txt_empty_title, "field 'mTxtEmptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageOrderLobby target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyleView = null;
        target.mLLEmptyView = null;
        target.mTxtEmptyView = null;
    }
}
