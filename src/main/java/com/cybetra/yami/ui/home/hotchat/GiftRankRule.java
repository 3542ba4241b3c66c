package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BaseBean;

/**
 * The ranking's rules text shown under the help icon.
 */
public class GiftRankRule extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
