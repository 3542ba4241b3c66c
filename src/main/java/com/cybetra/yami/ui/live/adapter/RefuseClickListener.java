package com.cybetra.yami.ui.live.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.ui.live.model.PkReceiveBean;

/** The row's button that refuses a received PK: reported to the adapter's listener as action 2. */
class RefuseClickListener extends AcceptClickListener {
    RefuseClickListener(ReceivePkAdapter adapter, PkReceiveBean.PkReceiveItemBean item, BaseViewHolder holder) {
        super(adapter, item, holder, 2);
    }
}
