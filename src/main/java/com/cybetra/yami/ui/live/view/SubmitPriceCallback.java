package com.cybetra.yami.ui.live.view;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.http.ApiSubscriber;

/** The danmaku price was set: the popup closes; a refusal shows the server's message. */
class SubmitPriceCallback extends ApiSubscriber<Object> {
    private final DanmuPriceSettingPopWindow popup;

    SubmitPriceCallback(DanmuPriceSettingPopWindow popup) {
        this.popup = popup;
    }

    @Override
    protected void onSuccess(Object response) {
        ToastHelper.showToast("设置成功");
        popup.dismiss();
    }

    @Override
    protected void onFailure(String msg) {
        ToastHelper.showToast(msg);
    }
}
