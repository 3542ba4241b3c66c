/*
 * Holds one song's media-store fields and its list sort key, plus two values used only on screen.
 * It has only plain getters and setters, with no checks on any field.
 */
package com.garrolia.pick.im.model;

/**
 * A song from the device's media store kept in the room music list; sortKey orders the list.
 */
public class LiveMusicCacheEntity {
    private String path;
    private String title;
    private String artist;
    private String album;
    private String displayName;
    /**
     * Duration and size are plain longs, and both stay 0 until their setters are called.
     */
    private long duration;
    private long size;
    /**
     * Nothing here keeps sortKey unique or in order; any ordering is done by the code that sorts
     * the list.
     */
    private long sortKey;
    /** Position and selection in the list on screen; not stored. */
    private int index;
    /**
     * Unlike the other fields, isSelect is public with no accessor, and it starts false.
     */
    public boolean isSelect;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
