/*
 * Receives the relation card response and, when one arrives, passes it to the popup's bindRelation
 * together with the stored context.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.ui.home.bean.RelationShipCardBean;

/** The relation card request of ShowRelationPopupView: a card that arrives fills the popup. */
class RelationCallback extends ApiSubscriber<RelationShipCardBean> {
    private final ShowRelationPopupView popup;
    /**
     * Kept only to pass to bindRelation.
     */
    private final Context context;

    RelationCallback(ShowRelationPopupView popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    protected void onSuccess(RelationShipCardBean response) {
        // A null card leaves the popup unchanged.
        if (response != null) {
            popup.bindRelation(context, response);
        }
    }
}
