/*
 * Gathers a customer's full live and offline collect lists by requesting page after page until a
 * page comes back smaller than the page size. It then hands the whole accumulated list to the
 * view. The live loader pages by 10 and ends with showCollects. The offline loader pages by 20 and
 * ends with appendCollects, and it also delivers what it has on failure. Each loader calls itself
 * from onSuccess with refresh false, which advances pageIndex, so a call with refresh true starts
 * a fresh run. Both loaders return at once when no user is logged in.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBaseBean;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;
import com.cybetra.yami.ui.user.contract.MyLiveCollectContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Loads every page of the collect lists, marking items with item type 3 or 4.
 */
public class LiveCollectPresenter extends BasePresenter<MyLiveCollectContract.View2> implements MyLiveCollectContract.Presenter {
    /**
     * Shared by both loaders. Running loadLiveCollects and loadOfflineCollects at the same time would mix
     * their page numbers.
     */
    public int pageIndex = 0;
    /**
     * Accumulates live collect items across pages and is cleared only when a live load starts with
     * refresh true.
     */
    List<MyLiveCollectBean> typeThreeItems = new ArrayList<>();
    /**
     * Accumulates offline collect items across pages and is cleared only by loadOfflineCollects
     * with refresh true.
     */
    List<MyLiveCollectBean> typeFourItems = new ArrayList<>();

    @Override
    public void loadLiveCollects(boolean refresh) {
        if (!UserSession.isLoggedIn()) {
            return;
        }

        // With refresh true, paging resets to page 0 and earlier items are dropped. With false,
        // paging advances one page and keeps them, which is how the recursive call in onSuccess
        // moves forward.
        if (refresh) {
            typeThreeItems.clear();
            pageIndex = 0;
        } else {
            pageIndex += 1;
        }


        HashMap<String, String> param = new HashMap<>();
        param.put("customerId", UserSession.getCustomerId());
        param.put("pageIndex", pageIndex + "");
        // This size must match the 10 checked in onSuccess for paging to continue past a full
        // page.
        param.put("pageSize", "10");

        RequestBody body = RetrofitClient.toStringJsonBody(param);
        bindLifecycle(RetrofitClient.getDefaultApi().getLiveCollects(body), new ApiSubscriber<MyLiveCollectBaseBean>() {
            @Override
            protected void onSuccess(MyLiveCollectBaseBean data) {
                typeThreeItems.addAll(data.list);
                // A page of exactly 10 items means more may follow, so the next page is requested.
                // For example, 25 items arrive as pages of 10, 10 and 5, and the 5 ends the run. A
                // total of 20 needs a third request that returns an empty page.
                if (data != null && data.list.size() == 10) {//不知道后面还有么有页
                    loadLiveCollects(false);
                } else {
                    for (MyLiveCollectBean bean : typeThreeItems
                    ) {
                        // Item type is set only after the last page arrives, on the whole
                        // accumulated list.
                        bean.itemType = 3;
                    }
                    view.showCollects(typeThreeItems);
                }
            }
        });
    }

    @Override
    public void loadOfflineCollects(boolean refresh) {
        if (!UserSession.isLoggedIn()) {
            return;
        }

        if (refresh) {
            typeFourItems.clear();
            pageIndex = 0;
        } else {
            pageIndex += 1;
        }


        HashMap<String, String> param = new HashMap<>();
        param.put("customerId", UserSession.getCustomerId());
        param.put("pageIndex", pageIndex + "");
        // Offline pages hold 20 items, matching the size check in onSuccess below.
        param.put("pageSize", "20");

        RequestBody body = RetrofitClient.toStringJsonBody(param);
        bindLifecycle(RetrofitClient.getDefaultApi().getOtherLiveCollects(body), new ApiSubscriber<MyLiveCollectBaseBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(MyLiveCollectBaseBean data) {
                typeFourItems.addAll(data.list);
                // Same rule as the live loader, with 20 instead of 10. A full page of 20 triggers
                // the next request, and a shorter one ends the run.
                if (data != null && data.list.size() == 20) {//不知道后面还有么有页
                    loadOfflineCollects(false);
                } else {
                    for (MyLiveCollectBean bean : typeFourItems
                    ) {
                        bean.itemType = 4;
                    }
                    view.appendCollects(typeFourItems);
                }
            }

            // On failure the message is shown, and items gathered from earlier pages are still
            // delivered.
            @Override
            protected void onFailure(String message) {
                view.showToast(message);
                for (MyLiveCollectBean bean : typeFourItems
                ) {
                    bean.itemType = 4;
                }
                view.appendCollects(typeFourItems);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
