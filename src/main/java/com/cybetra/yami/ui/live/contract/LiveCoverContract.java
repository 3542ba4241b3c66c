/*
 * A cover presenter loads, uploads and saves a live cover. The view shows the loaded
 * LiveCoverBean, then the upload result as a string and the save result as an operation plus an
 * id.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LiveCoverBean;

public interface LiveCoverContract {

    interface LiveCoverView extends BaseView {

        /**
         * 显示封面
         */
        void showCover(LiveCoverBean coverBeans);

        /**
         * 上传封面结果
         */
        void showUploadResult(String string);

        /**
         * 保存封面结果
         */
        void showSaveResult(String operate, String id);

    }

    interface LiveCoverPresenter {

        void loadCover();

        void uploadCover(String channelCode);

        void saveCover(String matchId, String channelCode);
    }

}
