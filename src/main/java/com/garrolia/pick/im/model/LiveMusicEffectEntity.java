package com.garrolia.pick.im.model;

/**
 * A sound effect kept in the room's effect list; sortKey orders the list.
 */
public class LiveMusicEffectEntity {
    private String path;
    private String name;
    private long sortKey;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }
}
