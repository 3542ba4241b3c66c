/*
 * Handles the guild search response: it stores the match in searchResult, where
 * UnionInfoClickListener reads it, and switches between the union row and the no-result text.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.text.TextUtils;
import android.view.View;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.ui.chatroom.model.SearchUnionResultBean;
import com.garrolia.pick.core.json.ImageLoader;

/** Shows the union found for the typed ID as the row to pick, or that none was found. */
class GuildSearchCallback extends ApiSubscriber<SearchUnionResultBean> {

    private final SelectGuildDialogFragment fragment;

    GuildSearchCallback(SelectGuildDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(SearchUnionResultBean result) {
        // A null result, or one with an empty union ID, counts as not found, so searchResult
        // becomes null and taps on the row do nothing.
        boolean found = result != null && !TextUtils.isEmpty(result.getUnionId());
        fragment.searchResult = found ? result : null;
        fragment.mLlUnionInfo.setVisibility(found ? View.VISIBLE : View.GONE);
        fragment.mTvNoResult.setVisibility(found ? View.GONE : View.VISIBLE);
        if (found) {
            ImageLoader.loadImage(fragment.mIvCover, result.getUnionImg(), 0, 0);
            fragment.mTvUnionName.setText(result.getUnionName());
            fragment.mTvNickName.setText(result.nickName);
        }
    }

    @Override
    protected void onFailure(String msg) {
        // A failed search only shows the message; the previous result and its views stay as they
        // were.
        fragment.showToast(msg);
    }
}
