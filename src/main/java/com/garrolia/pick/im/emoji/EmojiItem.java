package com.garrolia.pick.im.emoji;

/**
 * One emoji: the text it stands for in a message and the picture shown in its place.
 */
public class EmojiItem {
    private String key;
    private int imageRes;

    /** A picture-only key, such as the picker's delete key. */
    public EmojiItem() {
    }

    public EmojiItem(String key, int imageRes) {
        this.key = key;
        this.imageRes = imageRes;
    }

    public String getKey() {
        return key;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
