package com.cybetra.yami.ui.chatroom.view.im.model;

import com.cybetra.yami.ui.live.im.messagebean.BaseBean;

/**
 * 房间内特效动效礼物IM
 **/
public class MessageEffectsBean extends BaseBean {
}
