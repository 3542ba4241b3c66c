/*
 * The single view callback receives the title after a successful modification.
 */
package com.cybetra.yami.mvp.home.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * Renaming a game room (EditRoomTitleDialog).
 */
public interface EditRoomTitleContract {
    interface EditRoomTitleView extends BaseView {
        void onModifySuccess(String title);
    }
}
