package com.quatatec.lib_component_canvas.messages.vo;

/** Whether the signed-in user follows a game player (attentionStatus 1) or not. */
public class FollowStatus {
    public String customerId;
    public int attentionStatus;
}
