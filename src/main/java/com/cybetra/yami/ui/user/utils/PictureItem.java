/*
 * Holds one picture's path with original and checked flags; checked starts false.
 */
package com.cybetra.yami.ui.user.utils;

public class PictureItem {

    public String path;
    public boolean original;
    public boolean checked;

    public PictureItem(String path, boolean original) {
        this.path = path;
        this.original = original;
    }
}
