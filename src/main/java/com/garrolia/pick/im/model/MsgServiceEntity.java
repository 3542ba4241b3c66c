package com.garrolia.pick.im.model;

/**
 * A service request (an order asked for) in the chat.
 */
public class MsgServiceEntity extends MsgBaseOrderEntity {
}
