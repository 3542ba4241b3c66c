/*
 * Shows a user card, or an error with a code. It also defines a confirm-or-cancel callback for a
 * policy dialog that does not depend on the view.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.User;

public interface UserCardContract {

    interface UserCardView extends BaseView {
        void showUserCard(User user);
        void showCardError(String message, int code);
    }

    interface PolicyDialogCallback {
        void onConfirm();
        void onCancel();
    }
}
