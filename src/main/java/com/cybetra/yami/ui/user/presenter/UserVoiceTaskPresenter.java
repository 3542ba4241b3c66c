/*
 * Loads a customer's voice task list from the default API and shows it. On success the view's
 * loading state is dismissed, then the list is shown. On failure a dialog opens with the message.
 * Each override calls its super method first.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.UserVoiceTask;
import com.cybetra.yami.ui.user.contract.VoiceTaskContract;

import java.util.List;

import rx.Observable;

public class UserVoiceTaskPresenter extends BasePresenter<VoiceTaskContract.VoiceTaskView>
        implements VoiceTaskContract.VoiceTaskPresenter {

    @Override
    public void loadVoiceTasks(long customerId) {
        // The customer id is a long passed directly as a request argument. It is not read from
        // UserSession or wrapped in a JSON body.
        Observable<BaseResponse<List<UserVoiceTask>>> observable = RetrofitClient.getDefaultApi().getUserVoiceTaskList(customerId);

        bindLifecycle(observable, new ApiSubscriber<List<UserVoiceTask>>() {
            @Override
            protected void onSuccess(List<UserVoiceTask> userVoiceTasks) {
                super.onSuccess(userVoiceTasks);
                // Loading is dismissed before the list is shown. The failure path opens a dialog
                // without calling dismissLoading.
                view.dismissLoading();
                view.showVoiceTasks(userVoiceTasks);
            }

            @Override
            protected void onRequestFinished() {
                super.onRequestFinished();
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                view.showDialog(msg, null);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
            }
        });
    }

}
