package com.zenbevio.bean;

/**
 * One speaker in a SpeakBean.
 */
public class SpeakState {
}
