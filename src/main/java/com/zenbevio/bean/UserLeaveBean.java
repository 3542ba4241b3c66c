package com.zenbevio.bean;

/**
 * Unity message: a user left the game; its fields are those of BaseUnityBean.
 */
public class UserLeaveBean extends BaseUnityBean {
}
