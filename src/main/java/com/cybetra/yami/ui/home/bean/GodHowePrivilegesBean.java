package com.cybetra.yami.ui.home.bean;

public class GodHowePrivilegesBean {
}
