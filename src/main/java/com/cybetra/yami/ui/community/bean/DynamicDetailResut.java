/*
 * Holds only the detail object vo. Serializing needs DynamicDetailVo to be Serializable.
 */
package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;

public class DynamicDetailResut implements Serializable {
    public DynamicDetailVo vo;
}
