/*
 * Covers starting a live now or scheduling it for later. The presenter starts, cancels, or
 * schedules with a cover, title, notice and tags, either as is or at a given Calendar time. The
 * view shows the start data, the live show data, the schedule with its countdown text, or a
 * cancellation.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.StartToLiveShowBean;

import java.util.Calendar;

public interface StartLiveContract {

    interface StartLiveView extends BaseView {

        void showLiveToStart(LiveToStartBean data);

        void showLiveShow(StartToLiveShowBean data);

        void showSchedule(Calendar calendar, String countdownTime);

        void onScheduleCanceled();

    }

    interface StartLivePresenter {

        /**
         * 开始直播
         */
        void startLive();

        void cancel();

        void scheduleLive(String roomCover,String roomTitle, String roomNotice, String roomTags);

        /**
         * Same four strings, in the same order, as scheduleLive, with a Calendar first.
         */
        void scheduleLiveAt(Calendar calendar, String roomCover,String roomTitle, String roomNotice, String roomTags);
    }
}
