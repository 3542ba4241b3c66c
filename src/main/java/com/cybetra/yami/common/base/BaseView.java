/*
 * Screen operations a presenter can request: toasts, dialogs, dismissing loading and naming the
 * source page.
 */
package com.cybetra.yami.common.base;

/**
 * 定义View的接口，抽象出UI具体需要做的事
 */
public interface BaseView {

    void showToast(String msg);

    /**
     * 获取当前页面来源
     */
    String getSourcePage();


    void dismissLoading();

    void showDialog(String title, String msg);
}
