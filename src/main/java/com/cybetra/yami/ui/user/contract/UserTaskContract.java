package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserTaskBean;

import java.util.List;

public interface UserTaskContract {

    interface UserTaskView extends BaseView {
        void showTasks(List<UserTaskBean> list);

        /** Task centre: rebuild the tabs for the user's task status. */
        default void refreshTabs(int customerTaskStatus) {
        }

        /** Task centre: the tabs' new-task dots. */
        default void showRedPoint(int status) {
        }

        default void showError(String errorMsg) {
        }

        default void showToast10(String msg) {
        }

        /** Task tab: a reward was claimed. */
        default void onTaskCompleted(String taskId) {
        }

        default void onTaskNoticeCleared(String taskId) {
        }

        default void onTaskStateChanged(int oldState) {
        }

        default void onNodeChanged(int targetNode) {
        }
    }

    interface UserTaskPresenter {
        void loadTasks(String type, int page);

        void loadTaskPage(String type, int page, int count);

        void claimTask(String picUrl, int paramType);

        void completeTask(String paramInt2, String status, int paramJSONObject);

        void completeTaskWith(String status, String paramInt, int paramJSONObject, int count);
    }
}
