/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class QryRollMsgBean implements Serializable {

}
