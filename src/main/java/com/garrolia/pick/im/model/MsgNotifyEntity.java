package com.garrolia.pick.im.model;

/**
 * A notice shown in the chat: its text, its kind and an optional extra text.
 */
public class MsgNotifyEntity {
    public String content;
    public String type;
    public String status;
    public String contentExtra;
    public String clsType;
}
