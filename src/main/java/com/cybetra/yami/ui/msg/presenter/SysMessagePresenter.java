/*
 * Pages system messages for the current customer, 20 at a time. The page field persists between
 * calls: a refresh resets it to 1, and it advances only after a non-empty page reaches the view.
 * An empty result, a detached view and request failures all end in showSysMessages with an empty
 * list and the same refresh flag.
 */
package com.cybetra.yami.ui.msg.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.bean.SysMessage;
import com.cybetra.yami.ui.msg.view.SysMessageContract;

import java.util.ArrayList;
import java.util.List;

public class SysMessagePresenter extends BasePresenter<SysMessageContract.View2> implements SysMessageContract.Listener {
    /**
     * Public and mutable, so outside code can also change which page is requested next.
     */
    public int page = 1;

    @Override
    public void loadSysMessages(String cursor, boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // The request uses the customer id from UserSession, the caller's cursor, the current page
        // and a fixed page size of 20.
        bindLifecycle(
                RetrofitClient.getDefaultApi()
                        .getSysMessageList(UserSession.getCustomerId(), cursor, page, 20),
                new ApiSubscriber<List<SysMessage>>() {
                    @Override
                    protected void onSuccess(List<SysMessage> data) {
                        // Example: a refresh asks for page 1; 20 items come back, are shown, and
                        // page becomes 2. The next non-refresh call asks for page 2; if that is
                        // empty, the view gets an empty list and page stays 2.
                        if (null != data && data.size() > 0) {
                            if (view != null) {
                                view.showSysMessages(refresh, data);
                                page += 1;
                            } else {
                                // With no view attached the page is not advanced, so the same page
                                // is requested again next time.
                                onFailure("无更多数据");
                            }

                        } else {
                            onFailure("无更多数据");
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // Both failure callbacks funnel into onFailureWithCode with code 99999, so
                        // empty results and errors are handled the same way.
                        onFailureWithCode(errorMessage, 99999);
                    }

                    @Override
                    protected void onFailureWithCode(String errorMessage, int errorCode) {
                        if (view != null) {
                            view.showSysMessages(refresh, new ArrayList());
                        }
                    }

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }
}
