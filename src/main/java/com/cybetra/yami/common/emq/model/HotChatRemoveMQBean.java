/*
 * MQ push naming a removed hot-chat headline by its long id, the same type as the id of the
 * new-headline push.
 */
package com.cybetra.yami.common.emq.model;

import com.cybetra.yami.common.base.BaseMQBean;

import java.io.Serializable;

/** MQ push: a hot-chat headline was removed. */
public class HotChatRemoveMQBean extends BaseMQBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private long id;

        public long getId() {
            return id;
        }
    }
}
