package com.cybetra.yami.ui.live.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.ui.live.contract.RoomBgContract;

public class RoomBgPresenterImpl extends BasePresenter<RoomBgContract.RoomBgView> implements RoomBgContract.RoomBgPresenter {

    public RoomBgPresenterImpl() {
    }

    /**
     * Does nothing: no request is made and the view is not touched.
     */
    @Override
    public void refresh() {
    }
}
