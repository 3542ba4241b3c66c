package com.cybetra.yami.ui.chatroom.model;

public class MyLevelBean {
}
