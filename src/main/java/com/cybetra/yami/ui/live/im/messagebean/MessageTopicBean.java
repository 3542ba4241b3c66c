/*
 * Carries the new topic text, a room type code and an isNew flag as public fields.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * <pre>
 *     desc   : 更改房间类型，房间主题
 * </pre>
 */

public class MessageTopicBean extends BaseBean {

    public String topic;
    public int roomType;
    public boolean isNew;
}
