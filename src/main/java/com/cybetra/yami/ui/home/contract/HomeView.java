/*
 * Declares the callbacks the main screen receives on top of BaseView's calls. They cover the
 * unread count, the bottom bar, the order-setting page, live-room recovery, follow tips, the
 * dynamic red dot and sign-in.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.community.model.DynamicRedModel;
import com.cybetra.yami.ui.home.bean.SignInEntity;
import com.cybetra.yami.ui.home.dialog.SignInDialogFragment;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

/**
 * The main screen as HomePresenter2 drives it.
 */
public interface HomeView extends BaseView {
    /**
     * The count is boxed, so the implementation must handle a null value.
     */
    void onUnreadCountChanged(Integer count);

    void showHomeBottomView(String separate);

    void openOrderSetting(String url);

    void showLiveRecoverDialog(boolean isOnLiveRoom);

    void showAttentionTips(MyLiveCollectBean collectData);

    void onDynamicRedChanged(DynamicRedModel msg);

    void onSignInFinished(String message);

    /**
     * The dismiss listener travels with the sign-in data, so whoever asked for the dialog hears
     * when it closes.
     */
    void showSignInDialog(SignInEntity signInData, SignInDialogFragment.DismissListener dismissListener);
}
