/*
 * Records whether three daily tasks are done: chat, share and watch time. Each is a private
 * boolean with is/set accessors, and all start as false.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class DailyTaskBean extends BaseBean {
    private boolean taskChat;
    private boolean taskShare;
    private boolean taskLookTime;

    public boolean isTaskChat() {
        return taskChat;
    }

    public void setTaskChat(boolean taskChat) {
        this.taskChat = taskChat;
    }

    public boolean isTaskShare() {
        return taskShare;
    }

    public void setTaskShare(boolean taskShare) {
        this.taskShare = taskShare;
    }

    public boolean isTaskLookTime() {
        return taskLookTime;
    }

    public void setTaskLookTime(boolean taskLookTime) {
        this.taskLookTime = taskLookTime;
    }
}
