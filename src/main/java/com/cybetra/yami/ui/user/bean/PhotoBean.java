package com.cybetra.yami.ui.user.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * A picture picked from the device's media store for the album.
 */
public class PhotoBean implements Serializable {
    public transient Uri uri;
    public String path;
    public String type;
    public long size;
    public int width;
    public int height;
}
