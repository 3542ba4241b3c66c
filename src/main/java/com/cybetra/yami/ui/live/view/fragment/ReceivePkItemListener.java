package com.cybetra.yami.ui.live.view.fragment;

import com.cybetra.yami.ui.live.model.PkReceiveBean;

/** A row's accept (1) or refuse (2) tap on the receive page, sent through the page's presenter. */
class ReceivePkItemListener implements ReceivePkFragment.OnPkItemActionListener {
    private final ReceivePkFragment fragment;

    ReceivePkItemListener(ReceivePkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position, PkReceiveBean.PkReceiveItemBean item, int action) {
        fragment.mPresenter.operatePk(position, item, action);
    }
}
