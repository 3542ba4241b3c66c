/*
 * Holds link-mic queue counters and flags plus a waitList of WaitListBean entries; count is stored
 * on its own and is not taken from the list's size.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class CRMicWaitBean extends BaseBean {
    public int linkMicMode;
    public int inQueue;
    public int step;
    public int count;
    public int micFree;
    public int micFreeWoMan;
    public int micFreeMan;
    public int index;
    public int number;
    public int loginManageLevel;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * up in this bean.
     */
    public List<WaitListBean> waitList;

    public List<WaitListBean> getWaitList() {
        return waitList;
    }

    public void setWaitList(List<WaitListBean> waitList) {
        this.waitList = waitList;
    }
}
