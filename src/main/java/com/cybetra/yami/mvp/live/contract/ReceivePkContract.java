package com.cybetra.yami.mvp.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.PkOperateBean;
import com.cybetra.yami.ui.live.model.PkReceiveBean;

/** The receive page of the host's PK sheet: invitations sent to this host, accepted or refused. */
public interface ReceivePkContract {

    interface ReceivePkView extends BaseView {

        void showReceiveList(PkReceiveBean result);

        void onRequestFailed(String message);

        void showEmpty(String message);

        /** flag 1: accepted, bean holds both rooms; flag 2: refused. */
        void onPkOperate(PkOperateBean bean, int position, int flag, PkReceiveBean.PkReceiveItemBean item);
    }

    interface Presenter {

        void getReceivePkList(int pkId);

        void operatePk(int position, PkReceiveBean.PkReceiveItemBean item, int flag);
    }
}
