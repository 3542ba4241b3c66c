/*
 * Serializable record of a commenter, holding a nickname, an avatar URL, an attention flag string
 * and a list of evaluation labels, each with an id and a name.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    public List<EvaluationLabel> evaluationLabelList;
    public String nickName;
    public String headPortraitUrl;
    public String attentionFlag;

    public static class EvaluationLabel implements Serializable {
        public String labelId;
        public String labelName;
    }
}
