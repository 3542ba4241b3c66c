package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class TkVheartBean implements Serializable {
    public String decibelAmounts;
    public String headMap;
    public String custoemrId;
    public String categoryId;
    public String sendTime;
    public int anchorGrade;

    public String getDecibelAmounts() {
        return decibelAmounts;
    }

    public String getHeadMap() {
        return headMap;
    }

    public String getCustoemrId() {
        return custoemrId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getAnchorGrade() {
        return anchorGrade;
    }

    public static class HeadMapBean implements Serializable {

    }
}
