/*
 * Claims a share reward for a customer, naming the platform with the Umeng SHARE_MEDIA enum, and
 * reports a bind result for a platform to the view.
 */
package com.cybetra.yami.ui.user.contract;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cybetra.yami.common.base.BaseView;

public interface ShareContract {

    interface BindQQView extends BaseView {
        void onBindResult(SHARE_MEDIA platform);
    }

    interface SharePresenter {
        void shareReward(String customerId, SHARE_MEDIA shareMedia, String sharedParam, String sharedFlag);
    }

}
