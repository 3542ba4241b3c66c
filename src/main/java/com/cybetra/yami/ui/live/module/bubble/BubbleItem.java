/*
 * Plain data for one bubble color swatch, with its selection and lock state.
 */
package com.cybetra.yami.ui.live.module.bubble;

/**
 * 气泡item
 */
public class BubbleItem {
    public String color;
    public boolean selected;
    public boolean unlocked;
    public int id;// 1,2,3,4,5,6
}
