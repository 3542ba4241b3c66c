/*
 * Holds a picture message's local file, uploaded address, size and two flags. It has only getters
 * and setters, with no checks.
 */
package com.garrolia.pick.im.model;

/**
 * A picture message body: the local file, the uploaded address, its size and whether it is sent as the original.
 */
public class MsgImageEntity {
    private String localUri;
    /**
     * localUri and imageUri are kept separately, and nothing here keeps them in step.
     */
    private String imageUri;
    /**
     * Width and height stay 0 until they are set.
     */
    private int width;
    private int height;
    private boolean full;
    private boolean refuse;

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isRefuse() {
        return refuse;
    }

    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }
}
