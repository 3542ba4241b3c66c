package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserTaskBean;

import java.util.List;

public interface UserTaskContract {

    interface UserTaskView extends BaseView {
        void showTasks(List<UserTaskBean> list);

        void showTaskSuccess(String message);

        void showTaskError(String message);

        void showTaskCount(int count);

        void showTaskStatus(int status);
    }

    interface UserTaskPresenter {
        void loadTasks(String type, int page);

        void loadTaskPage(String type, int page, int count);

        void claimTask(String picUrl, int paramType);

        void completeTask(String paramInt2, String status, int paramJSONObject);

        void completeTaskWith(String status, String paramInt, int paramJSONObject, int count);
    }
}
