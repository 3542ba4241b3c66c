/*
 * Carries a single int id and no other data of its own.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageHeadLineRemoveBean extends BaseBean {
    public int id;
}
