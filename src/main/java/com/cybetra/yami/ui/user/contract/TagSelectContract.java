package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface TagSelectContract {

    interface UserAuthCardView extends BaseView {
        void onLoginSuccess();

        void submitCards(List<String> imgs);

        void showEmpty2();
    }

    interface TagSelectPresenter {
        void saveTags(String userId, String tagType, String reason, int limit, String from, List<String> tags);

        void loadTags(List<String> tags);
    }
}
