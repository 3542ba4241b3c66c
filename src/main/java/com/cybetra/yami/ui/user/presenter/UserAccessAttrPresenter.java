/*
 * Fetches one page of access attributes for two customer ids and a type, and passes the result
 * list to the view. When data arrives, the subscriber dismisses the loading state and shows
 * data.list. The completion hook calls showEmpty. Failures show a dialog with the server message
 * and skip super.onFailureWithCode. This means the base failure handling does not run for this
 * request.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.contract.AccessAttrContract;
import com.cybetra.yami.ui.user.dto.UserAccessAttrDTO;

import rx.Observable;

public class UserAccessAttrPresenter extends BasePresenter<AccessAttrContract.AccessAttrView> implements AccessAttrContract.Presenter {

    @Override
    public void requestAccessAttr(long pcId, int type, int pageIndex, long mcId) {
        Observable<BaseResponse<UserAccessAttrDTO>> observable = RetrofitClient.getDefaultApi().getAccessAttrs(pcId, type, pageIndex, mcId);
        bindLifecycle(observable, new ApiSubscriber<UserAccessAttrDTO>() {
            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.showDialog(msg, null);
            }

            @Override
            public void onNext(UserAccessAttrDTO data) {
                super.onNext(data);
                view.dismissLoading();
                view.showAccessAttrs(data.list);
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                // In RxJava, onCompleted follows the last onNext. On a normal finish, showEmpty
                // therefore runs after showAccessAttrs, so the view receives both calls.
                view.showEmpty();
            }
        });
    }
}
