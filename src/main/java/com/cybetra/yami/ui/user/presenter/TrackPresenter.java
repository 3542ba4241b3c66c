/*
 * Sends track requests as JSON bodies built with fastjson: a paged list load, a delete and a save.
 * Each request builds a JSONObject and serializes it into a UTF-8 JSON RequestBody. The API call
 * is then bound to a subscriber that overrides onNext and calls the base onNext from a helper.
 * Only loading and deleting report to the view; saving just logs.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.contract.MyTrackContract;
import com.cybetra.yami.ui.user.dto.MyTrackDTO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrackPresenter extends BasePresenter<MyTrackContract.View2> implements MyTrackContract.Presenter {

    /**
     * Values for deleteTracks's type. The same value is handed back to the view through
     * onTracksDeleted.
     */
    public interface TrackType {
        /**
         * These values are sent as a JSON number in the delete body.
         */
        int TYPE_DELETE = 0;
        int TYPE_SAVE = 1;
    }

    @Override
    public void loadTracks(String uid, String pageIndex, String pageSize) {
        //创建一个JSON数据对象
        JSONObject jsonObject = new JSONObject();
        // All three values go as JSON strings, so a page number of "2" stays quoted in the body.
        jsonObject.put("uid", uid);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info(jsonObject.toJSONString());


        bindLifecycle(RetrofitClient.getDefaultApi().getTracks(body), new ApiSubscriber<MyTrackDTO>() {
            @Override
            public void onNext(MyTrackDTO dto) {
                handleTracks(dto);
            }

            public void handleTracks(MyTrackDTO dto) {
                // The base onNext runs before the loading indicator is dismissed. A null dto
                // dismisses loading but leaves the list unchanged.
                super.onNext(dto);
                view.dismissLoading();
                if (null != dto) {

                    view.showTracks(dto.list);

                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The empty-state check happens on completion, separately from showTracks.
                view.showEmptyIfNoItems();
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                // Errors are shown through the view's own toast, not through ToastHelper.
                view.showToast(message);
            }
        });

    }



    /**
     * 删除足迹
     *
     * @param uid
     * @param footmarkId
     * @param type
     */
    @Override
    public void deleteTracks(final String uid, String footmarkId, final int type) {
        //创建一个JSON数据对象
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("footmarkId", footmarkId);
        // type is put as an int, unlike the string fields in loadTracks.
        jsonObject.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().deleteTrack(body), new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                handleDeleteResult(s);
            }

            public void handleDeleteResult(String result) {
                super.onNext(result);
                AppLogger.info("delete tracks successful");
                // The reply string is not read; the view gets the type from the call.
                view.onTracksDeleted(type);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                // Delete failures get no view feedback beyond the base handling.
                super.onFailureWithCode(message, code);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }


    /**
     * 保存足迹信息
     *
     * @param myUid
     * @param anchorUid
     * @param roomId
     */
    @Override
    public void submitDetail(String myUid, String anchorUid, String roomId, String source) {
        //创建一个JSON数据对象
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("myUid", myUid);
        jsonObject.put("anchorUid", anchorUid);
        jsonObject.put("roomId", roomId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());

        // Saving has no view callback: a success only logs, and failures are left to the
        // ApiSubscriber defaults.
        bindLifecycle(RetrofitClient.getDefaultApi().saveTrack(body), new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                handleSaveResult(s);
            }

            public void handleSaveResult(String result) {
                super.onNext(result);
                AppLogger.info("save track successful");
            }
        });
    }

}
