/*
 * Serializable list of gift categories (GiftBean) together with an integer merge count.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;
import java.util.List;

public class GiftLocalList implements Serializable {
    public int mergeCount;
    public List<GiftBean> categoryList;
}
