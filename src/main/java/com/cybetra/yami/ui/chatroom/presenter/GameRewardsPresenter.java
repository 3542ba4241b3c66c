/*
 * Both queries send paging fields as text in a JSON body to the secondary API, bound to the
 * presenter's lifecycle. Each hands the returned list to the view. A failure only shows its
 * message as a toast, and the view is not called.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.core.module.contract.GameRewardsContract;
import com.cybetra.yami.ui.chatroom.model.QryMyBonusBean;
import com.cybetra.yami.ui.chatroom.model.WaterFlowerRecord;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Loads pages of the user's prize records: the egg game's bonuses, or the watering game's records.
 */
public class GameRewardsPresenter extends BasePresenter<GameRewardsContract.View2> {

    public GameRewardsPresenter(GameRewardsContract.View2 view) {
        super(view);
    }

    /**
     * The bonus query names the user explicitly by customerId. queryWaterFlowerRecords sends no
     * customerId at all.
     */
    public void queryMyBonus(String customerId, int pageIndex, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        // Ints are turned into strings by concatenation. For example, pageIndex 2 and pageSize 20
        // go into the body as "2" and "20".
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        bindLifecycle(RetrofitClient.getSecondaryApi().queryMyBonus(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<List<QryMyBonusBean>>() {
            @Override
            protected void onSuccess(List<QryMyBonusBean> list) {
                // The list is passed on unchanged, with no null or empty check here.
                view.showBonusList(list);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }
        });
    }

    /** pageIndex starts at 0. */
    public void queryWaterFlowerRecords(int pageIndex, int pageSize) {
        // Carries only the paging pair. The body holds the same keys as the bonus query, without
        // customerId.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        bindLifecycle(RetrofitClient.getSecondaryApi().queryWaterFlowerRecords(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<List<WaterFlowerRecord>>() {
            @Override
            protected void onSuccess(List<WaterFlowerRecord> list) {
                // Like the bonus list, the records go straight to the view, unchecked.
                view.showWaterFlowerRecords(list);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }
        });
    }
}
