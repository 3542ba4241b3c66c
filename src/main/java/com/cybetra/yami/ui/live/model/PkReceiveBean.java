/*
 * The PK invitations an anchor received: who asked, for how long, when, and the invitation's state.
 */
package com.cybetra.yami.ui.live.model;

import java.util.List;

/**
 * Holds the received invitations in data; when nothing fills it, getData() returns null rather
 * than an empty list.
 */
public class PkReceiveBean {
    private List<PkReceiveItemBean> data;

    public List<PkReceiveItemBean> getData() { return data; }

    /**
     * One received invitation; pkState is the only field with a setter, so it is the one that can
     * change on a row after the list is read.
     */
    public static class PkReceiveItemBean {
        private String inviteId;
        private String nickName;
        private String headPortraitUrl;
        private int pkMinute;
        private int pkState;
        private long createTime;

        public String getNickName() { return nickName; }
        public String getHeadPortraitUrl() { return headPortraitUrl; }
        public int getPkMinute() { return pkMinute; }
        public int getPkState() { return pkState; }
        /**
         * Lets a row's state be updated in place without rebuilding the list.
         */
        public void setPkState(int pkState) { this.pkState = pkState; }
        public String getInviteId() { return inviteId; }
        public long getCreateTime() { return createTime; }
    }
}
