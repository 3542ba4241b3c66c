/*
 * Presenter and view contract for the juvenile protection screens; neither interface declares
 * methods of its own.
 */
package com.cybetra.yami.ui.user.module.juvenile;

import com.cybetra.yami.common.base.BaseView;

public interface JuvenileProtectionContract {

    interface ProtectionPresenter {
    }

    interface ProtectionView extends BaseView {
    }

}
