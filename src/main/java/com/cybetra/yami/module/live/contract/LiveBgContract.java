package com.cybetra.yami.module.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.RoomBgItemBean;

import java.util.List;

/** One page of the room background picker: its backgrounds, and deleting an uploaded one. */
public interface LiveBgContract {

    interface BgItemView extends BaseView {

        void showBgList(List<RoomBgItemBean> list);

        void onDeleteSuccess();
    }
}
