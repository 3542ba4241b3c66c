package com.cybetra.yami.ui.user.bean;

/**
 * One banner of the activity centre.
 */
public class ActivityBean {
    public String imageUrl;
    public String title;
}
