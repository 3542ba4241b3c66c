/*
 * The presenter signs in with an int gift receive type; the view gets a SignInSuccessEntity.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.SignInSuccessEntity;

public interface SignInContract {
    public interface Presenter {
        public void signIn(int giftReceiveType);
    }

    public interface SignInView extends BaseView {
        public void showSignInSuccess(SignInSuccessEntity data);
    }
}
