/*
 * Binds a new Ali account in place of an old one, sending the old account, the new account and the
 * old name, and shows the resulting account bean in the view.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.BindAliAccountBean;

public interface BindAliContract {

    interface BindAlipayView extends BaseView {
        void showBindAliAccount(BindAliAccountBean account);
    }

    interface BindAliPresenter {
        void bindAliAccount(String oldAccount, String newAccount, String oldName);
    }
}
