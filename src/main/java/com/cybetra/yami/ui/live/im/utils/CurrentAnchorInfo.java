/*
 * Subclasses MessageUserBean without adding or overriding any members.
 */
package com.cybetra.yami.ui.live.im.utils;

import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;

public class CurrentAnchorInfo extends MessageUserBean {


}
