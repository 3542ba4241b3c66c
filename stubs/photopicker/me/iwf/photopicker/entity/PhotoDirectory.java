// Stand-in for PhotoPicker (me.iwf.photopicker), not served by the registry: an album of the device's media.
package me.iwf.photopicker.entity;

import java.util.ArrayList;
import java.util.List;

public class PhotoDirectory {
    private String id;
    private String name;
    private String coverPath;
    private List<Photo> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    /** The paths of the album's photos, in order; a new list each call. */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>();
        if (photos != null) {
            for (Photo photo : photos) {
                paths.add(photo.getPath());
            }
        }
        return paths;
    }
}
