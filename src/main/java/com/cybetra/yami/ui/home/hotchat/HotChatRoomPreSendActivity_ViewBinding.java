/*
 * Binds the views of HotChatRoomPreSendActivity's layout into its fields and sends taps on four of
 * them to its one onViewClicked handler, then undoes both in unbind. The one-argument constructor
 * finds views under the activity window's decor view and hands off to the two-argument
 * constructor. The private view fields keep the four clickable views so that unbind can still
 * remove their listeners after it has nulled the target's fields.
 */
package com.cybetra.yami.ui.home.hotchat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class HotChatRoomPreSendActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a second unbind call detects that.
     */
    private HotChatRoomPreSendActivity target;

    /**
     * These are held apart from the target's fields so that unbind can reach the four clickable
     * views after it clears those fields.
     */
    private View viewBgView;
    private View tvHeadLineSendView;
    private View tvConsiderView;
    private View rlContentView;

    @UiThread
    public HotChatRoomPreSendActivity_ViewBinding(HotChatRoomPreSendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotChatRoomPreSendActivity_ViewBinding(final HotChatRoomPreSendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if R.id.view_bg is not in the layout. The quoted text only names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
        target.viewBg = view;
        viewBgView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once. All four listeners share this handler, and it tells them
        // apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvVoiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_voice_number, "field 'tvVoiceNumber'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_head_line_send, "field 'tvHeadLineSend' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and throws with this description if it
        // is not, so the field type and the layout must agree.
        target.tvHeadLineSend = Utils.castView(view, R.id.tv_head_line_send, "field 'tvHeadLineSend'", TextView.class);
        tvHeadLineSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consider, "field 'tvConsider' and method 'onViewClicked'");
        target.tvConsider = Utils.castView(view, R.id.tv_consider, "field 'tvConsider'", TextView.class);
        tvConsiderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onViewClicked'");
        target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        rlContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HotChatRoomPreSendActivity target = this.target;
        // Clearing target just below makes any later unbind call fail this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBg = null;
        target.tv1 = null;
        target.tvVoiceNumber = null;
        target.llPrice = null;
        target.tvNumber = null;
        target.llNumber = null;
        target.tvHeadLineSend = null;
        target.tvConsider = null;
        target.rlContent = null;

        // The listeners are removed after the fields are nulled, using the separately held views,
        // so later taps no longer call into the activity.
        viewBgView.setOnClickListener(null);
        viewBgView = null;
        tvHeadLineSendView.setOnClickListener(null);
        tvHeadLineSendView = null;
        tvConsiderView.setOnClickListener(null);
        tvConsiderView = null;
        rlContentView.setOnClickListener(null);
        rlContentView = null;
    }
}
