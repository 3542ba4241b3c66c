/*
 * Holds one page of posts as deserialized, with loadTime and count kept as strings.
 */
package com.cybetra.yami.ui.community.model;

import java.io.Serializable;
import java.util.List;

public class DynamicHomeOutModel implements Serializable {
    public List<DynamicItemModel> list;
    public String loadTime;
    public String count;
}
