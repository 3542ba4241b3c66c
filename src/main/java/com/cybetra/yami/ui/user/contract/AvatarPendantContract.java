/*
 * Loads a paged list of avatar pendants into a view and saves the chosen pendant by its numeric
 * id. The view is told separately when loading ends and whether a save succeeded or failed.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserAvatarPendantBean;

import java.util.List;

public interface AvatarPendantContract {

    interface UserAvatarView extends BaseView {
        void showAvatarPendants(List<UserAvatarPendantBean> list);

        /**
         * A signal separate from showAvatarPendants, so loading can be marked finished apart from
         * delivering a list.
         */
        void onPendantsLoadFinished();

        void onSaveSuccess();

        void onSaveFailed();
    }

    interface Presenter {
        void loadAvatarPendants(String uid, String cid, int pageIndex, int pageSize);

        void setAvatarPendant(String cid, long id);
    }
}
