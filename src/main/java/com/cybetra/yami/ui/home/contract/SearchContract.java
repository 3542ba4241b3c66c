package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.SearchRecommendBean;
import com.cybetra.yami.ui.home.bean.SearchUserListBean;
import com.cybetra.yami.ui.home.bean.SearchWordsBean;

public interface SearchContract {
    interface Presenter {
        void search(String id);
        void saveWord(String keyword);
        /**
         * searchUser takes a sessionId besides the user text. Each result type has its own view
         * method.
         */
        void searchUser(String userDesc, String sessionId);
    }

    interface SearchContractView extends BaseView {
        void showRecommend(SearchRecommendBean data);
        void showWords(SearchWordsBean data);
        void showUserList(SearchUserListBean data);
    }
}
