/*
 * Backs a search screen with three independent calls to the default API: recommendations, a user
 * search by keyword, and a default search word. Each sends the customer id under the uid key and
 * passes the reply to SearchContractView. Error display differs per call: a dialog for
 * recommendations, a short toast for user search, and only base handling for search words.
 */
package com.cybetra.yami.ui.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.home.bean.SearchRecommendBean;
import com.cybetra.yami.ui.home.bean.SearchUserListBean;
import com.cybetra.yami.ui.home.bean.SearchWordsBean;
import com.cybetra.yami.ui.home.contract.SearchContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchPresenter2 extends BasePresenter<SearchContract.SearchContractView> implements SearchContract.Presenter {

    @Override
    public void loadRecommend(String customerId) {
        JSONObject body = new JSONObject();
        body.put("uid", customerId);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        AppLogger.info(body.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().getSearchRecommend(params), new ApiSubscriber<SearchRecommendBean>() {
            @Override
            protected void onSuccess(SearchRecommendBean searchRecommendBean) {
                // Loading is dismissed here on success, before the recommendations are shown; a
                // coded failure shows a dialog with a null second argument instead.
                super.onSuccess(searchRecommendBean);
                view.dismissLoading();
                view.showRecommend(searchRecommendBean);
            }

            @Override
            protected void onFailure(String message) {
                super.onFailure(message);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                view.showDialog(message, null);
            }
        });
    }

    @Override
    public void searchUsers(String keyWord, String customerId) {
        JSONObject body = new JSONObject();
        // keyWord is sent as typed, with no trimming or emptiness check.
        body.put("keyword", keyWord);
        body.put("uid", customerId);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().searchUsers(params), new ApiSubscriber<SearchUserListBean>(){

            @Override
            protected void onSuccess(SearchUserListBean searchRecommendBean) {
                super.onSuccess(searchRecommendBean);
                view.showSearchResult(searchRecommendBean);
            }

            @Override
            protected void onFailure(String message) {
                super.onFailure(message);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                // Coded failures show a short toast through ToastUtils rather than ToastHelper.
                ToastUtils.showShort(message);
            }

        });
    }

    @Override
    public void loadSearchWords(String customerId) {
        JSONObject body = new JSONObject();
        body.put("uid", customerId);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().getSearchWords(params),new ApiSubscriber(){

            @Override
            public void onNext(Object o) {
                // The raw reply is cast unchecked; the base onNext runs first, and a null bean is
                // not passed to the view.
                handleSearchWords((SearchWordsBean) o);
            }

            public void handleSearchWords(SearchWordsBean bean) {
                super.onNext(bean);
                if(bean != null){
                    view.showDefaultWord(bean);
                }
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
            }


        });
    }
}
