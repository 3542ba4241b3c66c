/*
 * A hot topic on the square: its text and link, which callers read only through getters.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class SquareHotTopicBean extends BaseBean {
    private String topicContent;
    private String topicUrl;

    public String getTopicContent() {
        return topicContent;
    }

    public String getTopicUrl() {
        return topicUrl;
    }
}
