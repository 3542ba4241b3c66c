/*
 * MQ push for a new hot-chat headline: content carries two long identifiers, id and hid, and no
 * headline text.
 */
package com.cybetra.yami.common.emq.model;

import com.cybetra.yami.common.base.BaseMQBean;

import java.io.Serializable;

/** MQ push: a new hot-chat headline. */
public class HotChatNewMsgMQBean extends BaseMQBean {

    private ContentBean content;

    /**
     * Returned as stored, with no empty default.
     */
    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private long id;
        private long hid;

        public long getId() {
            return id;
        }

        public long getHid() {
            return hid;
        }
    }
}
