/*
 * Lists four picture upload kinds, whose ordinals run 0 to 3 in declaration order.
 */
package com.cybetra.yami.ui.user.utils;

public enum UploadPictureType {
    /**
     * 上傳頭像
     */
    UPDATEAVATAR,
    /**
     * 上傳形象照
     */
    UPDATEPICTURE,
    /**
     * 上傳证件照
     */
    UPDATECARD,
    /**
     * 上傳证件照（修改证件照）
     */
    UPDATECARD_EDIT
}
