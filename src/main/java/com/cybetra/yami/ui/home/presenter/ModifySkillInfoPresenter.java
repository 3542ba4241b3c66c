/*
 * Makes two requests for one customer skill: one fetches its parameters, the other posts edited
 * ones as a JSON body that also names the signed-in customer. Each answer is routed to the view.
 */
package com.cybetra.yami.ui.home.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.SkillParam;
import com.cybetra.yami.ui.home.bean.SkillParamInfoBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Loads one skill's parameter settings and sends the edited ones back; a refusal is shown as a
 * toast and leaves the dialog open.
 */
public class ModifySkillInfoPresenter extends BasePresenter<ModifySkillInfoContract.View> {

    public void getSkillParamInfo(String customerSkillId) {
        // Only success is handled for the fetch, so a failed load triggers no
        // getSkillParamInfoSuccess call from here.
        bindLifecycle(RetrofitClient.getTertiaryApi().getSkillParamInfo(customerSkillId), new ApiSubscriber<SkillParamInfoBean>() {
            @Override
            protected void onSuccess(SkillParamInfoBean bean) {
                view.getSkillParamInfoSuccess(bean);
            }
        });
    }

    public void updateSkillParamInfo(String customerSkillId, List<SkillParam> skillParam) {
        JSONObject body = new JSONObject();
        body.put("customerId", UserSession.getCustomerId());
        body.put("customerSkillId", customerSkillId);
        // fastjson turns the list into a JSON array tree, so it nests inside the body instead of
        // being added as a string.
        body.put("skillParam", JSON.toJSON(skillParam));
        // The body is serialized once here and sent as UTF-8 JSON with its three fields.
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        bindLifecycle(RetrofitClient.getTertiaryApi().updateSkillInfo(params), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object result) {
                // The server's result is ignored; any success just tells the view the update went
                // through.
                view.updateSkillParamInfoSuccess();
            }

            @Override
            protected void onFailure(String message) {
                view.showToast(message);
            }
        });
    }
}
