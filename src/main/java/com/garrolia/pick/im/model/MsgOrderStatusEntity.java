package com.garrolia.pick.im.model;

/**
 * An order's status notice in the chat.
 */
public class MsgOrderStatusEntity extends MsgBaseOrderEntity {
}
