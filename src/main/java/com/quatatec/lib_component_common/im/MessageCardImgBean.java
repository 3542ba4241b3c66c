package com.quatatec.lib_component_common.im;

/**
 * A dice/finger-guess emoji message: the animation to play (dynamicUrl, for duration ms), then
 * the result picture and its text.
 */
public class MessageCardImgBean extends BaseBean {
    /** 0 and 1 play the animation; other values show only the result. */
    public int playMethod;
    public String dynamicUrl;
    public int duration;
    public String headPortraitShowUrl;
    public String showText;
}
