/*
 * Drives a task screen through four secondary-API requests: loading the task list, completing a
 * task, and fetching two status flags, one for the tabs and one for a red-point marker. Each
 * request builds a string-to-string map with customerId and entranceType, plus type and taskId
 * where needed. The map is turned into a body with RetrofitClient.toStringJsonBody and posted.
 * Each result goes to its own view callback. Every subscriber override calls its super method
 * first, so ApiSubscriber's handling runs before the view is updated.
 */
package com.cybetra.yami.ui.user.presenter;

import android.util.Log;
import com.cybetra.yami.common.base.BaseResponse;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.UserTaskBean;
import com.cybetra.yami.ui.user.bean.UserTaskNewPointBean;
import com.cybetra.yami.ui.user.bean.UserTaskNewShowBean;
import com.cybetra.yami.ui.user.contract.UserTaskContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;

public class UserTaskPresenter extends BasePresenter<UserTaskContract.UserTaskView> implements UserTaskContract.UserTaskPresenter {

    @Override
    public void loadUserTasks(String customerId, int type, int entranceType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // type and entranceType are ints turned into decimal strings, for example 2 becomes "2",
        // because the map holds only strings.
        params.put("type", String.valueOf(type));
        params.put("entranceType", String.valueOf(entranceType));
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Log.i("test","body="+body);
        Observable<BaseResponse<List<UserTaskBean>>> observable = RetrofitClient.getSecondaryApi().getUserTaskList(body);
        bindLifecycle(observable, new ApiSubscriber<List<UserTaskBean>>() {


            @Override
            protected void onSuccess(List<UserTaskBean> userTaskBeans) {
                super.onSuccess(userTaskBeans);
                // The list is passed unchanged. A coded failure only reaches the base handler, so
                // nothing here clears the list the view shows.
                view.showTasks(userTaskBeans);

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }
        });
    }

    @Override
    public void completeUserTask(String customerId, final String taskId, int type, int entranceType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("taskId", taskId);
        params.put("type", String.valueOf(type));
        params.put("entranceType", String.valueOf(entranceType));
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<String>> observable = RetrofitClient.getSecondaryApi().submitUserTask(body);
        bindLifecycle(observable, new ApiSubscriber() {


            @Override
            protected void onSuccess(Object o) {
                super.onSuccess(o);
                // The response string is ignored; only the task id goes back to the view.
                view.onTaskCompleted(taskId);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                // On failure the view gets onTaskNoticeCleared for the same task and the server
                // message is toasted. The view therefore hears about the task on both outcomes,
                // through different callbacks.
                view.onTaskNoticeCleared(taskId);
                ToastHelper.showToast(msg);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }
        });
    }

    @Override
    public void loadTaskNewShow(String customerId, int entranceType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("entranceType", String.valueOf(entranceType));
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<UserTaskNewShowBean>> observable = RetrofitClient.getSecondaryApi().getUserTaskNewShow(body);
        bindLifecycle(observable, new ApiSubscriber<UserTaskNewShowBean>() {


            @Override
            protected void onSuccess(UserTaskNewShowBean userTaskNewShowBean) {
                super.onSuccess(userTaskNewShowBean);
                // status is passed on as an int flag.
                view.refreshTabs(userTaskNewShowBean.status);

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                // On a coded failure 0 is used as the status, so refreshTabs is called on both
                // outcomes.
                view.refreshTabs(0);

            }
        });
    }

    @Override
    public void clearTaskNotice(String customerId, String taskId, int entranceType) {

    }

    @Override
    public void loadTaskNewPoint(String customerId, int entranceType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("entranceType", String.valueOf(entranceType));
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<UserTaskNewPointBean>> observable = RetrofitClient.getSecondaryApi().getTaskNewPoint(body);
        bindLifecycle(observable, new ApiSubscriber<UserTaskNewPointBean>() {


            @Override
            protected void onSuccess(UserTaskNewPointBean userTaskNewPointBean) {
                super.onSuccess(userTaskNewPointBean);
                // Unlike loadTaskNewShow, the failure path below does not call the view, so
                // showRedPoint gets no fallback status.
                view.showRedPoint(userTaskNewPointBean.status);

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);


            }
        });
    }
}
