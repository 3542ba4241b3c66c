package com.garrolia.pick.im.emoji;

/**
 * One emoji: the text it stands for in a message and the picture shown in its place.
 */
public class EmojiItem {
    private final String key;
    private final int imageRes;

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
}
