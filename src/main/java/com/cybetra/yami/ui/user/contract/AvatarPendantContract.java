package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserAvatarPendantBean;

import java.util.List;

public interface AvatarPendantContract {

    interface UserAvatarView extends BaseView {
        void showAvatarPendants(List<UserAvatarPendantBean> list);
        void hideLoading();
        void onSelected();
        void onSaved();
    }

    interface Presenter {
        void loadPendant(String catalogId, long stamp);

        void loadPendantList(String type, String userId, int page, int pageSize);
    }
}
