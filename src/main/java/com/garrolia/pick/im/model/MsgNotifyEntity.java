package com.garrolia.pick.im.model;

/**
 * A notice shown in the chat: its text, its kind and an optional extra text.
 */
public class MsgNotifyEntity {
    public String content;
    public String type;
    public int status;
    /** The order body the notice was made from, when it was made from one. */
    public Object contentExtra;
    public String clsType;
}
