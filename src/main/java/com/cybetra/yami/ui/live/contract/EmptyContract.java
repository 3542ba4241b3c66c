package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * Contract of screens whose presenter makes no requests of its own.
 */
public interface EmptyContract {

    interface View extends BaseView {
    }
}
