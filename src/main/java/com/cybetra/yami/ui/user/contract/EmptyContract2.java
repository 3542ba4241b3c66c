/*
 * Declares an empty View2 extending BaseView and an empty Presenter, neither with any methods.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * 空白 Contract
 */
public interface EmptyContract2 {

    interface View2 extends BaseView {
    }

    interface Presenter {
    }
}
