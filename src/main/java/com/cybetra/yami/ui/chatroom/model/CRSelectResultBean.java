/*
 * Groups selection info entries under the round number they belong to.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.ui.live.model.CRSelectInfoBean;

import java.io.Serializable;
import java.util.List;

public class CRSelectResultBean implements Serializable {
    public int round;
    public List<CRSelectInfoBean> data;
}
