package com.zenbevio.bean;

/**
 * Message to Unity (9001) about who is speaking; its fields are those of BaseUnityBean.
 */
public class SpeakBean extends BaseUnityBean {
}
