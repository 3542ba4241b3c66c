/*
 * A comment record with author, like, reply and timing fields. UserDamicCommentLevelBean extends
 * it for replies.
 */
package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;
import java.util.List;

public class UserDamicCommentBean implements Serializable {
    public int opertion;
    public String nickName;
    public int subCommentNum;
    public int tag;
    /**
     * Replies use the subclass type, so each one also carries its parent's commentId.
     */
    public List<UserDamicCommentLevelBean> subComments;
    public String id;
    public String dyId;
    public String uid;
    public int isGood;
    public int goodNum;
    public String customerId;
    public String content;
    public String recalledUid;
    public String recalledNickName;
    public String headImage;
    public int sex;
    public String age;
    public int customerLevel;
    public int identityStatus;
    public int vStatus;
    public long createTime;
    public long loadTime;
    public int type;
    /**
     * comments is a raw List, so its element type is unchecked and each read needs a cast.
     */
    public List comments;

    public List getComments() {
        return comments;
    }
}
