package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;

public interface RoomBgContract {

    /**
     * Declares no methods of its own beyond BaseView.
     */
    interface RoomBgView extends BaseView {
    }

    interface RoomBgPresenter {

        /**
         * 刷新
         */
        void refresh();

    }

}
