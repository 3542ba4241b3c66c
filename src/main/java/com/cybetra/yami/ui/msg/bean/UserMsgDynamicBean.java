package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * A notice about my posts: a like, a comment or a removal.
 */
public class UserMsgDynamicBean extends BaseBean {
    public int type;
    public int skipType;
    public int deleteType;
    public int isDelete;
    public long dyId;
    public int dyType;
    public long recalledCommentId;
    public String nickName;
    public String headPortraitUrl;
    public String sendTime;
    public String msgContent;
    public String url;
    public String thumbnailUrl;
    /** The server's time of this notice; the next page is asked for after the last one shown. */
    public long loadTime;
    /** 2 marks the footer row added after the last page. */
    public int content_type;
}
