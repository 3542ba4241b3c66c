package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;
import java.util.List;

public class UserDamicCommentLevelBean implements Serializable {
    public String commentId;
    public String dyId;
    public String uid;
    public String nickName;
    public String id;
    public List comments;

    public List getComments() {
        return comments;
    }
}
