/*
 * Pairs a mic list with a timestamp held as a double.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class CRMicTotalListBean implements Serializable {
    public List<CRMicListBean> micList;
    public double timestamp;
}
