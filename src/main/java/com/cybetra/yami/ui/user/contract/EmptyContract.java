/*
 * A marker contract for screens that need view and presenter types but declare no methods of their
 * own.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface EmptyContract {

    interface EmptyView extends BaseView {}

    interface EmptyPresenter {}
}
