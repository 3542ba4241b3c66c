/*
 * Holds only the announcement text: a private field with a getter and no setter.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * <pre>
 *     desc   : 砸蛋公告消息
 * </pre>
 */
public class MessageOpenEggBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
