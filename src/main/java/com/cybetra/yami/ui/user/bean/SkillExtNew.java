package com.cybetra.yami.ui.user.bean;

public class SkillExtNew {
}
