/*
 * View callbacks for local music management: the scanned entries as strings, and a successful
 * submit.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface LocalMusicManagementContract {

    interface View extends BaseView {

        void scanMusicSuccess(List<String> list);

        void onSubmitSuccess();
    }
}
