/*
 * On the report screen, the view shows reasons and images and hears of success or of a result
 * string. The presenter takes selected reason labels, submits a report or a detailed report with a
 * list of image strings, and handles success and dismissal.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.JuBaoBean;

import java.util.List;

public interface ReportContract {

    interface ReportView extends BaseView {

        void showReasons(List<JuBaoBean> juBaoBeans);

        void showImages(List<String> images);

        /**
         * 举报成功
         */
        void onReportSuccess();

        /**
         * 显示举报结果
         */
        void showReportResult(String result);

    }

    interface ReportPresenter {

        void submitReport();

        void submitReportDetail(String reportType, List<String> images, String defaultValue1);

        void selectReasons(List<String> labels);

        void onSuccess();

        void dismiss();
    }

}
