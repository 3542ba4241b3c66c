/*
 * Pairs a presenter that loads tracks by user id with string page index and size, deletes tracks
 * by footmark id and type, and submits details, with a view that shows tracks, an empty state and
 * deletions by type.
 */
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
        void onTracksDeleted(int type);
    }

    interface Presenter {
        void deleteTracks(String uid, String footmarkId, int type);
        void loadTracks(String uid, String pageIndex, String pageSize);
        void submitDetail(String trackType, String content, String extra, String nonce);
    }
}
