/*
 * Loads the emoji list for a room type. Unless a refresh is requested, it serves the list from the
 * Hawk cache under the key "EmojiList" plus roomTypeId. A missing or empty cached list turns the
 * call into a network request, whose result is stored under the same key and then shown; failures
 * show nothing.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.contract.CardGameContract;
import com.cybetra.yami.ui.chatroom.model.StartCardGameBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class EmojiPresenter extends BasePresenter<CardGameContract.CardGameView> implements CardGameContract.CardGameCallback {

    public EmojiPresenter(CardGameContract.CardGameView rootView) {
        super(rootView);
    }

    @Override
    public void loadEmojiList(String roomId, final String roomTypeId, boolean isRefresh) {
        // roomId and roomTypeId both go into the request body, but only roomTypeId forms the cache
        // key, so rooms of the same type share one cached list.
        Map<String, String> map = new HashMap<String, String>();
        map.put("roomId", roomId);
        map.put("roomTypeId", roomTypeId);
        if (!isRefresh) {
            //先从缓存里面查询，如果没有再请求接口
            List<StartCardGameBean> cardList = (List<StartCardGameBean>) Hawk.get("EmojiList" + roomTypeId);
            if (cardList!=null&&cardList.size() > 0) {
                view.showEmojiList(cardList);
            } else {
                // Setting isRefresh here makes the request block below run when the cache is
                // missing or empty.
                isRefresh = true;
            }
        }
        if (isRefresh) {
            RequestBody body = RetrofitClient.toStringJsonBody(map);
            bindLifecycle(RetrofitClient.getQuaternaryApi().getEmojiList(body), new ApiSubscriber<List<StartCardGameBean>>() {
                @Override
                protected void onSuccess(List<StartCardGameBean> beans) {
                    // The cache is written before the view is updated, so the next non-refresh
                    // call for this type reads these beans without a request.
                    Hawk.put("EmojiList" + roomTypeId, beans);
                    view.showEmojiList(beans);
                }

                @Override
                protected void onFailure(String message) {

                }

                @Override
                protected void onFailureWithCode(String message, int code) {

                }

                @Override
                public void onStartRequest() {

                }

                @Override
                protected void onRequestFinished() {

                }
            });
        }
    }
}
