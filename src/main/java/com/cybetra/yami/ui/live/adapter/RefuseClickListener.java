package com.cybetra.yami.ui.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.ui.live.model.PkReceiveBean;

/** The row's button that refuses a received PK: reported to the adapter's listener as action 2. */
class RefuseClickListener implements View.OnClickListener {
    private final ReceivePkAdapter adapter;
    private final PkReceiveBean.PkReceiveItemBean item;
    private final BaseViewHolder holder;

    RefuseClickListener(ReceivePkAdapter adapter, PkReceiveBean.PkReceiveItemBean item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemAction(holder.getAdapterPosition(), item, 2);
        }
    }
}
