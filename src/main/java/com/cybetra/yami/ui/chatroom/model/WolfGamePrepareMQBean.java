/*
 * Wraps a WolfGanePrepareContentBean as the content of a BaseMQBean message, through a plain
 * getter and setter.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseMQBean;

public class WolfGamePrepareMQBean extends BaseMQBean {

    private WolfGanePrepareContentBean content;

    public WolfGanePrepareContentBean getContent() {
        return content;
    }

    public void setContent(WolfGanePrepareContentBean content) {
        this.content = content;
    }


}
