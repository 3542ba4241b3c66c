package com.cybetra.yami.ui.home.hotchat.giftuser;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

/**
 * Picking whom a hot-chat gift goes to (GiftUserListDialogFragment) and searching for one
 * (GiftUserSearchDialogFragment).
 */
public interface GiftUserContract {
    interface View extends BaseView {
        void showGiftUsers(List<GiftUserBean> data);
    }
}
