/*
 * Holds one avatar to show while matching: an image URL, plus a drawable resource shown when that
 * URL is empty.
 */
package com.cybetra.yami.ui.home.module.matching;

/**
 * 匹配时的头像
 */
public class HeadAvatar {
    public String url;//匹配时头像地址
    public int placeholderRes;//匹配时默认头像

    public HeadAvatar(String url, int placeholderRes) {
        this.url = url;
        this.placeholderRes = placeholderRes;
    }
}
