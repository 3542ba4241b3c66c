/*
 * Shows a bottom-anchored dialog where the user types an ID, sends it as "appId" in a JSON body to
 * queryPkUser, and on success posts the returned PkUserBean on the event bus and closes itself. On
 * failure it shows the server's message and stays open. The dialog posts 1 on
 * "SHOW_KEY_BORD_EVENT" from onStart and 0 from onDismiss. The lifecycle subject is passed to the
 * request's untilEvent transformer, and onDestroyView emits DESTROY into it.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.http.ActivityLifeCycleEvent;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.ApiTransformer;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.mvp.live.presenter.LaunchPkPresenter;
import com.cybetra.yami.ui.live.model.PkUserBean;
import com.garrolia.pick.core.json.ToastHelper;

import rx.subjects.PublishSubject;

/**
 * The launch page's ID input: looks the typed ID up and hands the host found to LaunchPkFragment under
 * "pkIdInput"; "SHOW_KEY_BORD_EVENT" tells the page to hide (1) or show (0) its own ID text meanwhile.
 */
public class InputPkIdDialogFragment extends BaseDialogFragment {
    @BindView(R.id.et_pk_id)
    EditText mEtPkId;

    /**
     * Only onDestroyView emits into this subject, so nothing is sent to it before the view is torn
     * down.
     */
    private final PublishSubject<ActivityLifeCycleEvent> lifecycle = PublishSubject.create();

    public static InputPkIdDialogFragment newInstance() {
        return new InputPkIdDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_pk_id;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, when the dialog and its window exist, and makes the sheet
        // full width, content height and pinned to the bottom.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // onStart runs each time the dialog becomes visible again, so 1 can be posted more than
        // once before the single 0 from onDismiss.
        EventBusUtils.postObjectEvent("SHOW_KEY_BORD_EVENT", 1);
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        // Because of trim, input of only spaces counts as empty and gets a toast with no request.
        String id = mEtPkId.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            ToastHelper.showToast("ID不能为空");
            return;
        }
        JSONObject json = new JSONObject();
        json.put("appId", id);
        // For example, typing " 1024 " puts {"appId":"1024"} into the body that
        // LaunchPkPresenter.body wraps.
        RetrofitClient.getQuaternaryApi().queryPkUser(LaunchPkPresenter.body(json))
                .compose(ApiTransformer.<PkUserBean>untilEvent(ActivityLifeCycleEvent.DESTROY, lifecycle))
                .subscribe(new ApiSubscriber<PkUserBean>() {
                    @Override
                    protected void onSuccess(PkUserBean response) {
                        // dismissAllowingStateLoss lets the close go through even if the response
                        // arrives after the host's state was saved.
                        EventBusUtils.postObjectEvent("pkIdInput", response);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The dialog stays open so the ID can be corrected and confirmed again.
                        ToastHelper.showToast(msg);
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss runs however the dialog closes, whether after a successful lookup, the back
        // key or an outside touch, so the page always gets 0.
        EventBusUtils.postObjectEvent("SHOW_KEY_BORD_EVENT", 0);
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // DESTROY is emitted before super.onDestroyView, while mEtPkId is still bound.
        lifecycle.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroyView();
    }
}
