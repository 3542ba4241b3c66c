package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.SearchRecommendBean;
import com.cybetra.yami.ui.home.bean.SearchUserListBean;
import com.cybetra.yami.ui.home.bean.SearchWordsBean;

public interface SearchContract {
    interface Presenter {
        void loadRecommend(String customerId);
        void loadSearchWords(String customerId);
        /**
         * searchUsers takes the customer id besides the user text. Each result type has its own view
         * method.
         */
        void searchUsers(String keyWord, String customerId);
    }

    interface SearchContractView extends BaseView {
        void showRecommend(SearchRecommendBean data);
        void showDefaultWord(SearchWordsBean data);
        void showSearchResult(SearchUserListBean data);
    }
}
