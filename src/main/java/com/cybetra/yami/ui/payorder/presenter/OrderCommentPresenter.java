/*
 * Submits a rating comment for an order and loads an order's existing comment, both through the
 * default API and both subscribed with bindLifecycle. Success goes to CommentView through
 * onCommentSubmitted or showComment, and any failure message is shown as a toast. The start and
 * finish hooks are left empty, so neither request shows or hides a loading state from here.
 */
package com.cybetra.yami.ui.payorder.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.contract.CommentContract;
import com.cybetra.yami.ui.payorder.bean.CommentBean;
import com.garrolia.pick.core.json.ToastHelper;

/**
 * 订单评论
 */
public class OrderCommentPresenter extends BasePresenter<CommentContract.CommentView> implements CommentContract.CommentCallback {


    @Override
    public void submitComment(String orderId, String customerId, String star, String content, String label1, String label2, String label3, String attentionFlag) {
        // All eight values are forwarded as strings exactly as given, so the star rating, the
        // three labels and the attention flag are not checked or converted here.
        bindLifecycle(RetrofitClient.getDefaultApi().submitComment(orderId, customerId, star, content, label1, label2, label3, attentionFlag), new ApiSubscriber<BaseResponse>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(BaseResponse result) {
                // Success is reported through onCommentSubmitted with an empty message. The response
                // body is not read.
                view.onCommentSubmitted("");
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void loadCommentDetail(final String orderId) {
        bindLifecycle(RetrofitClient.getDefaultApi().getCommentDetail(orderId), new ApiSubscriber<CommentBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(CommentBean result) {
                // The fetched bean is handed to the view as is, with no mapping in the presenter.
                view.showComment(result);
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

}
