package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyTrackBean;

import java.util.List;

/**
 * 我的足迹 Contract
 */
public interface MyTrackContract {

    interface View2 extends BaseView {
        void showTracks(List<MyTrackBean> tracks);
        void showEmptyIfNoItems();
        void onTracksDeleted(int position);
    }

    interface Presenter {
        void submitTrack(String trackType, String content, int itemId);
        void submitEvent(String eventType, String eventKey, String eventValue);
        void submitDetail(String trackType, String content, String extra, String nonce);
    }
}
