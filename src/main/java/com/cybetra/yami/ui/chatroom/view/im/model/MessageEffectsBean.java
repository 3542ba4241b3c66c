package com.cybetra.yami.ui.chatroom.view.im.model;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * 房间内特效动效礼物IM
 **/
public class MessageEffectsBean extends BaseBean {
}
