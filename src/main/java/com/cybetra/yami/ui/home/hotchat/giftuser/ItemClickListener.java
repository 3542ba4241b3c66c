/*
 * Keeps a single selection in the gift-user list. The dialog's checkedPosition and checkedUser
 * hold the current choice, and this listener moves the checked flag from the old row to the tapped
 * one.
 */
package com.cybetra.yami.ui.home.hotchat.giftuser;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cybetra.yami.R;

/**
 * A tap on a recipient in the gift-user list selects that user alone and makes confirm usable.
 */
public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final GiftUserListDialogFragment dialog;

    public ItemClickListener(GiftUserListDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftUserBean user = (GiftUserBean) adapter.getItem(position);
        if (user == null) {
            return;
        }
        // A value of -1 means nothing is selected yet. Tapping the row that is already selected
        // skips the unchecking and simply checks it again.
        if (dialog.checkedPosition != -1 && dialog.checkedPosition != position) {
            ((GiftUserBean) adapter.getItem(dialog.checkedPosition)).setChecked(false);
            adapter.notifyItemChanged(dialog.checkedPosition);
        }
        user.setChecked(true);
        adapter.notifyItemChanged(position);
        // Both fields are updated so the next tap can find this row and uncheck it.
        dialog.checkedPosition = position;
        dialog.checkedUser = user;
        dialog.mIvConfirm.setImageResource(R.mipmap.ic_hot_chat_confirm_enable);
        dialog.mIvConfirm.setClickable(true);
    }
}
