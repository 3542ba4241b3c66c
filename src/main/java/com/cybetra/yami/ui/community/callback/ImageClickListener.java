/*
 * Callback for a tap on one image within a list of image URLs.
 */
package com.cybetra.yami.ui.community.callback;

import java.util.List;

/***
 * 点击图片监听
 */

public interface ImageClickListener {
    void onImageClick(List<String> urls,int position);
}
