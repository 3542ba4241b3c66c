/*
 * Shows a list of PhotoBean items as animated images and reports which one was tapped. Each row
 * inflates a fixed layout and loads the item's uri with Glide as a GIF, under a fixed label. Taps
 * go to an optional PhotoSelectListener set by the caller, which receives the row's position.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.bean.PhotoBean;
import com.cybetra.yami.ui.user.view.ScaleImageView;

import java.util.List;

public class DynamicAvatarAlbumAdapter extends RecyclerView.Adapter<DynamicAvatarAlbumAdapter.DynamicPhotoViewHolder> {

    private Context context;
    private List<PhotoBean> photos;

    /**
     * The list is kept as given, so later changes to it show only after the caller notifies the
     * adapter.
     */
    public DynamicAvatarAlbumAdapter(Context context , List<PhotoBean> photos){
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are built.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicPhotoViewHolder dynamicPhotoViewHolder, final int i) {
        // A null entry leaves the row as it was last bound, so a recycled view can still show an
        // earlier item's image and label.
        PhotoBean photo = photos.get(i);
        if (photo == null){
            return;
        }
        String path = photo.path;
        final Uri uri = photo.uri;
        String type = photo.type;

        // The label is the same for every item whatever its type.
        dynamicPhotoViewHolder.typeText.setText("动图");
        // Glide decodes the uri as a GIF and binds the load to the context's lifecycle.
        Glide.with(context).asGif().load(uri).into(dynamicPhotoViewHolder.image);
        // The listener keeps the position given at bind time and reports that to the caller.
        dynamicPhotoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (photoSelectListener != null){
                    photoSelectListener.onPhotoSelected(i);
                }
            }
        });
    }

    public void setPhotoSelectListener(PhotoSelectListener photoSelectListener) {
        this.photoSelectListener = photoSelectListener;
    }

    @NonNull
    @Override
    public DynamicPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dynamic_photo_layout, viewGroup, false);
        return new DynamicPhotoViewHolder(view);
    }

    public static class DynamicPhotoViewHolder extends RecyclerView.ViewHolder {

        ScaleImageView image;
        TextView typeText;

        public DynamicPhotoViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item_dynamic_image);
            typeText = itemView.findViewById(R.id.item_dynamic_photo_type);
        }
    }

    /**
     * Set through setPhotoSelectListener; it may stay null.
     */
    PhotoSelectListener photoSelectListener;

    public interface PhotoSelectListener{
        void onPhotoSelected(int position);
    }
}
