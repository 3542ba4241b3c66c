package com.garrolia.pick.im.model;

/**
 * An order's state change, as sent to the other side of the chat.
 */
public class MsgOrderStateEntity extends MsgBaseOrderEntity {
}
