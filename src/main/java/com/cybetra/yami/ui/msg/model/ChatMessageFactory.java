package com.cybetra.yami.ui.msg.model;

/**
 * The private-chat peer a text is checked for; a text written outside a private chat (a room's
 * event) has none.
 */
public class ChatMessageFactory {

    public static String getTargetId() {
        return "";
    }
}
