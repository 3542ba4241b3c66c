/*
 * Runs when the found union row is tapped: it checks searchResult against selectedUnion, then
 * posts a chooseUnion request with the side and union ID and closes the dialog only if the request
 * succeeds.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.text.TextUtils;
import android.view.View;

import com.cybetra.yami.common.http.ApiClient;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.HttpRequester;
import com.cybetra.yami.ui.chatroom.model.SearchUnionResultBean;

import java.util.HashMap;

/**
 * Picks the found union for the dialog's side ("who": 1 red, 2 blue) and closes the dialog; the union already on the
 * other side (selectedUnion) can't be picked again.
 */
class UnionInfoClickListener implements View.OnClickListener {

    private final SelectGuildDialogFragment fragment;

    UnionInfoClickListener(SelectGuildDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchUnionResultBean union = fragment.searchResult;
        // There is no search result yet, or the field was cleared, so there is nothing to pick.
        if (union == null) {
            return;
        }
        // The null check lets the first side pick freely; a matching ID shows a toast and sends
        // nothing.
        if (fragment.selectedUnion != null && TextUtils.equals(fragment.selectedUnion.getUnionId(), union.getUnionId())) {
            fragment.showToast("该公会已被对方选择");
            return;
        }
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("who", String.valueOf(fragment.position));
        parameter.put("unionId", union.getUnionId());
        new HttpRequester().request(ApiClient.getUnionApi().chooseUnion(ApiClient.createRequestBody(parameter)), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object response) {
                // Allows state loss because the response can arrive after the fragment's state has
                // been saved, when a plain dismiss would throw.
                fragment.dismissAllowingStateLoss();
            }

            @Override
            protected void onFailure(String msg) {
                // On failure the dialog stays open and shows the server's message.
                fragment.showToast(msg);
            }
        });
    }
}
