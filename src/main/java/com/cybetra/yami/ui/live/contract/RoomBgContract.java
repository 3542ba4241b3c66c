package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;

public interface RoomBgContract {

    interface RoomBgView extends BaseView {

        /** The room's background was changed (the background picker closes). */
        default void onChangeSuccess() {
        }
    }

    interface RoomBgPresenter {

        /**
         * 刷新
         */
        void refresh();

        void changeRoomBg(String roomId, long bgId, int bgType);

    }

}
