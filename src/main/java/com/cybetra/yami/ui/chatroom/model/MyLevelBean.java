package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.ui.home.bean.GodHowePrivilegesBean;

/**
 * One row of the god-level privilege list: which privilege, the customer level that unlocks it,
 * the user's current god level and the privilege switches from the server.
 */
public class MyLevelBean {
    private final int position;
    private final String name;
    private final Integer taskLevel;
    private final int currentGodHoweLevel;
    private final GodHowePrivilegesBean bean;

    public MyLevelBean(int position, String name, Integer taskLevel, int currentGodHoweLevel, GodHowePrivilegesBean bean) {
        this.position = position;
        this.name = name;
        this.taskLevel = taskLevel;
        this.currentGodHoweLevel = currentGodHoweLevel;
        this.bean = bean;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public Integer getTaskLevel() {
        return taskLevel;
    }

    public int getCurrentGodHoweLevel() {
        return currentGodHoweLevel;
    }

    public GodHowePrivilegesBean getBean() {
        return bean;
    }
}
