/*
 * Fetches skill info for the session customer id through the tertiary API and passes it to the
 * view's onSkillsLoaded. Start, failure and finish hooks are overridden as empty, so the view
 * hears nothing unless the load succeeds.
 */
package com.cybetra.yami.ui.community.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.contract.SkillContract;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;

public class SkillInfoPresenter extends BasePresenter<SkillContract.View2> implements SkillContract.Presenter {

    @Override
    public void loadSkillInfo() {
        bindLifecycle(RetrofitClient.getTertiaryApi().getSkillInfo(UserSession.getCustomerId()), new ApiSubscriber<SkillInfoNewOuter>() {
            @Override
            protected void onSuccess(SkillInfoNewOuter result) {
                // Unlike the comment presenter, super.onSuccess is not called here, so base
                // success handling is skipped.
                view.onSkillsLoaded(result);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
