/*
 * Drives a card-binding screen. The presenter loads existing card info, uploads files under a file
 * key with a remark, and submits a name and card number. The view receives the info, each upload's
 * URL with its type, the submit outcome and a hide-loading signal.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.BindCardInfoBean;

import java.io.File;

public interface BindCardContract {

    interface BindCardView extends BaseView {
        void showBindCardInfo(BindCardInfoBean bean);

        void hideLoading();

        void showBindResult(String message, String param2);

        void onSubmitSuccess();

        /**
         * Carries a type string beside the URL, so a screen with several upload slots can tell
         * which one finished.
         */
        void onUploadSuccess(String url, String type);
    }

    interface BindCardPresenter {
        void loadBindCardInfo();

        void uploadFile(String fileKey, File file, String remark);

        void submitBindCard(String name, String cardNo, String tip);
    }
}
