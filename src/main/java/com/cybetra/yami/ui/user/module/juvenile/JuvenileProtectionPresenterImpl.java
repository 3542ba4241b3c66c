/*
 * Presenter for the password-setting screen; it adds nothing to BasePresenter beyond fixing the
 * view type to ProtectionView.
 */
package com.cybetra.yami.ui.user.module.juvenile;

import com.cybetra.yami.common.base.BasePresenter;

public class JuvenileProtectionPresenterImpl extends BasePresenter<JuvenileProtectionContract.ProtectionView> implements JuvenileProtectionContract.ProtectionPresenter {

}
