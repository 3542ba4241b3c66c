/*
 * Serializable pair of strings: an assemble parameter number and an assemble count.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class GiftAssembleListBean implements Serializable {
    public String assembleParamNo;
    public String assembleNum;
}
