package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.PreFollowBean;
import com.cybetra.yami.ui.home.bean.UserFollowBean;

/**
 * The dialog about a partner's summons: where the partner is, going there, or refusing further summons.
 */
public interface ChatRoomRelationDialogContract {

    interface ChatRoomRelationView extends BaseView {

        /** The room the partner is in. */
        void onSuccess(PreFollowBean bean);

        void updateUserFollowView(String customerId, UserFollowBean userFollowBean);

        void closeDialog();
    }
}
