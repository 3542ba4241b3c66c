/*
 * Passes the row's position, its item and a fixed action code to the ReceivePkAdapter's
 * actionListener; a subclass picks another code through the four-argument constructor.
 */
package com.cybetra.yami.ui.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.ui.live.model.PkReceiveBean;

/** The row's button that accepts a received PK: reported to the adapter's listener as action 1. */
class AcceptClickListener implements View.OnClickListener {
    private final ReceivePkAdapter adapter;
    private final PkReceiveBean.PkReceiveItemBean item;
    private final BaseViewHolder holder;
    private final int action;

    AcceptClickListener(ReceivePkAdapter adapter, PkReceiveBean.PkReceiveItemBean item, BaseViewHolder holder) {
        this(adapter, item, holder, 1);
    }

    AcceptClickListener(ReceivePkAdapter adapter, PkReceiveBean.PkReceiveItemBean item, BaseViewHolder holder, int action) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // With no listener set on the adapter, the tap does nothing.
        if (adapter.actionListener != null) {
            // The position is read at tap time, so a row moved since binding reports its current
            // place; a holder no longer bound reports RecyclerView.NO_POSITION (-1).
            adapter.actionListener.onItemAction(holder.getAdapterPosition(), item, action);
        }
    }
}
