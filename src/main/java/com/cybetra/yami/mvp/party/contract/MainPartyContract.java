/*
 * Declares what the party lobby reports to its screen: the category list, the hourly ranking, a
 * load error, and the pager's scroll, selection and scroll-state events.
 */
package com.cybetra.yami.mvp.party.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.ChatRoomHourRankBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;

import java.util.List;

/**
 * The party-room lobby (MainPartyFragment): its category tabs and the hourly room ranking.
 */
public interface MainPartyContract {
    interface MainPartyView extends BaseView {
        void showCategories(List<LiveCategoryBean> categories);

        void showHourRank(ChatRoomHourRankBean bean);

        /**
         * MainPartyPresenter calls this both for a failed category request and for a null or empty
         * category list.
         */
        void showLoadError();

        void onPageScrolled(int position);

        void onPageSelected(int position);

        void onPageStateChanged(int state);
    }
}
