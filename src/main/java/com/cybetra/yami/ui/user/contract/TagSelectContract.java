package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface TagSelectContract {

    interface UserAuthCardView extends BaseView {
        void onSaved();
        void showTags(List<String> tags);
    }

    interface TagSelectPresenter {
        void saveTags(String userId, String tagType, String reason, int limit, String from, List<String> tags);

        void loadTags(List<String> tags);
    }
}
