/*
 * Butter Knife binding for EditRoomTitleDialog. It assigns the title EditText to the dialog's
 * field and hooks the confirm and modify views to onViewClicked through debouncing listeners.
 * unbind reverses all of this and fails if called twice.
 */
package com.cybetra.yami.ui.home.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class EditRoomTitleDialog_ViewBinding implements Unbinder {
    private EditRoomTitleDialog target;

    private View viewConfirm;
    private View viewDoModify;

    @UiThread
    public EditRoomTitleDialog_ViewBinding(final EditRoomTitleDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not an EditText; initView dereferences this
        // field, so it must be bound first.
        target.mEidtText = Utils.findRequiredViewAsType(source, R.id.ed_room_title, "field 'mEidtText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_do_modify, "method 'onViewClicked'");
        viewDoModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the dialog's field can still be nulled after this.target is
        // cleared.
        EditRoomTitleDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEidtText = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewDoModify.setOnClickListener(null);
        viewDoModify = null;
    }
}
