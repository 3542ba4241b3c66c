// Stand-in for PhotoPicker (me.iwf.photopicker), not served by the registry: the album list of the album pop-up:
// each row shows the album's cover, name and photo count.
package me.iwf.photopicker.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.entity.PhotoDirectory;

public class PopupDirectoryListAdapter extends BaseAdapter {
    private final RequestManager glide;
    private final List<PhotoDirectory> directories;

    public PopupDirectoryListAdapter(RequestManager glide, List<PhotoDirectory> directories) {
        this.glide = glide;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This stub builds the row in code, with the cover and one text that holds both the name
        // and the count. The library inflates its own item layout, which has separate name and
        // count texts.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            row.addView(new TextView(parent.getContext()));
        }
        PhotoDirectory directory = getItem(position);
        ImageView cover = (ImageView) row.getChildAt(0);
        if (directory.getCoverPath() != null) {
            glide.load(new File(directory.getCoverPath())).into(cover);
        } else {
            cover.setImageDrawable(null);
        }
        int count = directory.getPhotos() == null ? 0 : directory.getPhotos().size();
        ((TextView) row.getChildAt(1)).setText(directory.getName() + " (" + count + ")");
        return row;
    }
}
