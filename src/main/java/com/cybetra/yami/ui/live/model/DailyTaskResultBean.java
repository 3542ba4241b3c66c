/*
 * Reports the outcome of joining one daily task as a success flag and the task type, reached
 * through is/get/set accessors.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class DailyTaskResultBean extends BaseBean {
    private boolean participationResult;
    /**
     * Free text, stored unchecked; null until set.
     */
    private String taskType;

    public boolean isParticipationResult() {
        return participationResult;
    }

    public void setParticipationResult(boolean participationResult) {
        this.participationResult = participationResult;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
