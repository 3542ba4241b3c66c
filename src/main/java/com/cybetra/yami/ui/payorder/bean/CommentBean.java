package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    public List evaluationLabelList;
    public String nickName;
    public String headPortraitUrl;
    public String attentionFlag;
}
