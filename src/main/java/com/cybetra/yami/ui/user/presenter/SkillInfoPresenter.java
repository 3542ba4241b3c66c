/*
 * Loads the current user's skill info from the default API using the session customer id, and
 * passes the returned MySkillInfoBean to the view's showSkillInfo. Failures are shown as a toast.
 * No progress indicator is used.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.MySkillInfoBean;
import com.cybetra.yami.ui.user.contract.SkillContract;

import rx.Observable;

public class SkillInfoPresenter extends BasePresenter<SkillContract.BigVAuthViewContract>
        implements SkillContract.SkillPresenter {
    @Override
    public void loadMySkills() {
        // The id is read on each call, so a change of user between calls is picked up.
        String customerId = UserSession.getCustomerId();
        Observable<BaseResponse<MySkillInfoBean>> observable = RetrofitClient.getDefaultApi().getMySkillInfo(customerId);

        bindLifecycle(observable, new ApiSubscriber<MySkillInfoBean>() {
            @Override
            protected void onSuccess(MySkillInfoBean mySkillInfoBean) {
                // The bean reaches the view unchanged, with no filtering in the presenter.
                view.showSkillInfo(mySkillInfoBean);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            public void onStartRequest() {
            }
        });
    }
}
