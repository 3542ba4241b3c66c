package com.cybetra.yami.core.home.presenter;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.RelationShipDownModel;
import com.cybetra.yami.ui.home.bean.UserFollowBean;

import java.util.List;

/**
 * The relationship list (ShipFragment) and what RelationShipPresenter reports to it.
 */
public interface RelationShipContract {

    interface RelationShipView extends BaseView {
        void showRelationList(List<RelationShipDownModel> data);

        /** The partner was summoned; notify tells whether they are to get a notice. */
        void onCallNotified(Boolean notify, RelationShipDownModel item);

        /** Where the partner is now, to follow them there. */
        void onRoomStateResult(String msg, UserFollowBean bean);

        void onAdornChanged(Boolean success, int index, boolean isCancel);
    }
}
