package com.cybetra.yami.common.widget.nine.bean;

import java.io.Serializable;

/** One picture of a post's nine-grid. */
public class ImageViewInfo implements Serializable {
    public String url;
}
