// Stand-in for PhotoPicker (me.iwf.photopicker), not served by the registry: base of the grid adapters: the albums,
// the album shown and the selected paths.
package me.iwf.photopicker.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;

public abstract class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<PhotoDirectory> photoDirectories = new ArrayList<>();
    protected List<String> selectedPhotos = new ArrayList<>();
    public int currentDirectoryIndex = 0;

    public boolean isSelected(Photo photo) {
        return selectedPhotos.contains(photo.getPath());
    }

    public void toggleSelection(Photo photo) {
        if (!selectedPhotos.remove(photo.getPath())) {
            selectedPhotos.add(photo.getPath());
        }
    }

    public void addPhoto(Photo photo) {
        if (!isSelected(photo)) {
            selectedPhotos.add(photo.getPath());
        }
    }

    public void deletePhoto(Photo photo) {
        selectedPhotos.remove(photo.getPath());
    }

    public void clearSelection() {
        selectedPhotos.clear();
    }

    public int getSelectedItemCount() {
        return selectedPhotos.size();
    }

    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        this.currentDirectoryIndex = currentDirectoryIndex;
    }

    public List<Photo> getCurrentPhotos() {
        return photoDirectories.get(currentDirectoryIndex).getPhotos();
    }

    public List<String> getCurrentPhotoPaths() {
        return photoDirectories.get(currentDirectoryIndex).getPhotoPaths();
    }
}
