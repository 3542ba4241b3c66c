/*
 * A reply shown under a comment: only the author's nickname and the text, each with a getter.
 */
package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;

public class SubCommentBean implements Serializable {
    public String nickName;
    public String content;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }
}
