/*
 * Binds tvM1 and routes clicks on tv_m1 and tv_cancel to onViewClicked through listener objects.
 * It keeps both views so unbind can detach the listeners.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class GameRoomManagerPopupView_ViewBinding implements Unbinder {
    private GameRoomManagerPopupView target;

    private View tvM1View;
    private View secondaryView;

    @UiThread
    public GameRoomManagerPopupView_ViewBinding(GameRoomManagerPopupView target, View source) {
        this.target = target;

        View view;
        // tv_m1 is required both as a field and as a click target; a missing view throws with the
        // given description.
        view = Utils.findRequiredView(source, R.id.tv_m1, "field 'tvM1' and method 'onViewClicked'");
        target.tvM1 = Utils.castView(view, R.id.tv_m1, "field 'tvM1'", TextView.class);
        tvM1View = view;
        view.setOnClickListener(new TvM1ClickListener(this, target));
        // tv_cancel has no field; only its view reference is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        secondaryView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRoomManagerPopupView target = this.target;
        // Clearing the listeners stops clicks reaching the popup after unbind; a second unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvM1 = null;

        tvM1View.setOnClickListener(null);
        tvM1View = null;
        secondaryView.setOnClickListener(null);
        secondaryView = null;
    }
}
