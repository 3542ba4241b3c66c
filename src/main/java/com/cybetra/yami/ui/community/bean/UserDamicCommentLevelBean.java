package com.cybetra.yami.ui.community.bean;

/**
 * A reply under a level-one comment: a comment that also names its parent comment.
 */
public class UserDamicCommentLevelBean extends UserDamicCommentBean {
    public String commentId;
}
