/*
 * Serves the task centre and task tabs. The presenter loads tasks by customer, type and entrance
 * type; completes a task; loads new-show and new-point data; and clears a task notice. The view
 * has one required list callback, and every other method is a default no-op, so each screen
 * overrides only its own.
 */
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

        /**
         * The view-side counterpart of clearTaskNotice, taking the same task id string.
         */
        default void onTaskNoticeCleared(String taskId) {
        }

        default void onTaskStateChanged(int oldState) {
        }

        default void onNodeChanged(int targetNode) {
        }
    }

    interface UserTaskPresenter {
        void loadUserTasks(String customerId, int type, int entranceType);

        /**
         * Takes the same type and entrance type as loadUserTasks, alongside the task id.
         */
        void completeUserTask(String customerId, String taskId, int type, int entranceType);

        void loadTaskNewShow(String customerId, int entranceType);

        void clearTaskNotice(String customerId, String taskId, int entranceType);

        void loadTaskNewPoint(String customerId, int entranceType);
    }
}
