/*
 * Binds the eight views that SelectGuildDialogFragment uses to its fields by id and checks each
 * view's type. It sets no click listeners, because the fragment attaches its own in initView.
 * unbind clears the target and every bound field, so the fragment keeps no reference to a view
 * after unbinding. A second unbind finds no target and throws.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.widget.ClearEditText;

public class SelectGuildDialogFragment_ViewBinding implements Unbinder {
    private SelectGuildDialogFragment target;

    @UiThread
    public SelectGuildDialogFragment_ViewBinding(SelectGuildDialogFragment target, View source) {
        // Stored so that unbind can find the fragment again. While it is non-null the binding
        // counts as active.
        this.target = target;

        // Each lookup throws if its id is missing from the inflated layout or has the wrong view
        // class. A layout edit that removes or retypes one of these views therefore fails when the
        // dialog binds, not when the field is first used.
        target.mEtGuildId = Utils.findRequiredViewAsType(source, R.id.et_guild_id, "field 'mEtGuildId'", ClearEditText.class);
        target.mTvConfirmId = Utils.findRequiredViewAsType(source, R.id.tv_confirm_id, "field 'mTvConfirmId'", TextView.class);
        target.mLlUnionInfo = Utils.findRequiredViewAsType(source, R.id.ll_union_info, "field 'mLlUnionInfo'", LinearLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", CircleImageView.class);
        target.mTvUnionName = Utils.findRequiredViewAsType(source, R.id.tv_union_name, "field 'mTvUnionName'", TextView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectGuildDialogFragment target = this.target;
        // The null check makes unbind single-use: it clears target before anything else, so a
        // repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtGuildId = null;
        target.mTvConfirmId = null;
        target.mLlUnionInfo = null;
        target.mIvCover = null;
        target.mTvUnionName = null;
        target.mTvNickName = null;
        target.mTvNoResult = null;
        target.mTvTitle = null;
    }
}
