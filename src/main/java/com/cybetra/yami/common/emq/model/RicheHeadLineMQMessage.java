package com.cybetra.yami.common.emq.model;

import com.cybetra.yami.common.base.BaseMQBean;
import com.cybetra.yami.ui.home.hotchat.RicheHeadLineBean;

/** MQ push: a new riches headline for the hot-chat banner. */
public class RicheHeadLineMQMessage extends BaseMQBean {

    private RicheHeadLineBean content;

    public RicheHeadLineBean getContent() {
        return content;
    }
}
