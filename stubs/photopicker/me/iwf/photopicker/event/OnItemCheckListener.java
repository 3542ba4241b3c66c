// Stand-in for PhotoPicker (me.iwf.photopicker), not served by the registry: a grid item's selection is about
// to change; returning false refuses it.
package me.iwf.photopicker.event;

import me.iwf.photopicker.entity.Photo;

public interface OnItemCheckListener {
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
