/*
 * Carries two background addresses as public fields: url and bgUrlSvga.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageUpdateRoomBgBean extends BaseBean {

    public String url;
    public String bgUrlSvga;
}
