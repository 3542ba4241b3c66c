/*
 * The presenter searches by keyword with customer and page Strings and follows or unfollows users;
 * the view gets the result list and the follow outcomes as Strings.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.SearchListBean;

import java.util.List;

public interface HomeSearchContract {
    public interface Presenter {

        /**
         * The page size is passed as a String.
         */
        public void searchList(String keyword, String customerId, String pageIndex, String pageSize);

        /**
         * Takes a type plus the acting and target customer ids, as unfollowUser does.
         */
        public void followUser(String type, String customerId, String toCustomerId);

        public void unfollowUser(String type, String customerId, String toCustomerId);
    }

    public interface HomeSearchView extends BaseView {
        public void showSearchResults(List<SearchListBean> data);

        public void onAttentionAdded(String result);

        public void onAttentionRemoved(String result);
    }
}
