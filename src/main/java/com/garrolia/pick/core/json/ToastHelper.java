package com.garrolia.pick.core.json;

import com.blankj.utilcode.util.ToastUtils;

public class ToastHelper {

    private ToastHelper() {
    }

    /**
     * Does nothing until CustomToast.init has run, or when the text is null or empty.
     */
    public static void showToast(String text) {
        CustomToast.show(text);
    }

    /**
     * 设置Toast 位置
     * @param gravity 位置
     * @param xOffset  横坐标偏移
     * @param yOffset  纵坐标偏移
     */
    public static void showToastAtPosition(int gravity,int xOffset,int yOffset){
        ToastUtils.getDefaultMaker().setGravity(gravity,xOffset,yOffset);
    }
}
