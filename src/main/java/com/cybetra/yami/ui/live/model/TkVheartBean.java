/*
 * Serializable record with decibel amounts as a string, a headMap list, custoemrId, a category id,
 * a long send time and an anchor grade, all read through getters.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;
import java.util.List;

public class TkVheartBean implements Serializable {
    public String decibelAmounts;
    public List<HeadMapBean> headMap;
    public String custoemrId;
    public int categoryId;
    public long sendTime;
    public int anchorGrade;

    public String getDecibelAmounts() {
        return decibelAmounts;
    }

    public List<HeadMapBean> getHeadMap() {
        return headMap;
    }

    public String getCustoemrId() {
        return custoemrId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getAnchorGrade() {
        return anchorGrade;
    }

    /**
     * Has no fields, so every headMap entry carries no data.
     */
    public static class HeadMapBean implements Serializable {

    }
}
