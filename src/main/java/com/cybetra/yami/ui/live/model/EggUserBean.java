package com.cybetra.yami.ui.live.model;

public class EggUserBean {
}
