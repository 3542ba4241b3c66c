/*
 * Shows a folder's photos as a square-celled grid in a RecyclerView, with an optional camera cell
 * first, and lets the user pick up to a set number of them. The base adapter holds the folders,
 * the current folder index and the selected paths. bindPhoto draws each cell's badge number and
 * highlight from that state. A tap changes the selection, tells the check listener and rebinds the
 * whole grid. The first photo bind also fires the photo click listener once, so the grid opens
 * with one item highlighted.
 */
package com.cybetra.yami.ui.live.im.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.adapter.SelectableAdapter;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.event.OnItemCheckListener;
import me.iwf.photopicker.event.OnPhotoClickListener;
import me.iwf.photopicker.event.OnVideoClickListener;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class PricutreGridAdapter extends SelectableAdapter {
    public static final int TYPE_CAMERA = 100;
    public static final int TYPE_PHOTO = 101;

    private static final int DEFAULT_COLUMN_COUNT = 3;
    private LayoutInflater layoutInflater;
    private int itemWidth;
    private OnItemCheckListener itemCheckListener = null;
    private OnPhotoClickListener photoClickListener = null;
    private View.OnClickListener cameraClickListener = null;
    private OnVideoClickListener videoClickListener = null;
    /**
     * Only has an effect while the first folder is shown, as isCameraShowing requires
     * currentDirectoryIndex 0.
     */
    private boolean showCamera = true;
    private boolean previewEnabled = true;
    private int spanCount = DEFAULT_COLUMN_COUNT;
    /**
     * Cleared after the first photo bind, so the automatic first click happens once per adapter
     * unless a caller sets it back to true.
     */
    public boolean initialClickPending = true;
    private RequestManager requestManager;
    private int maxSelectCount;  //最多选择数量
    /**
     * The adapter position drawn with the selected highlight, which is kept separate from the
     * selection set; a tap that is refused at the limit still moves it.
     */
    private int checkedPosition;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoImage;
        private ImageView selectedIcon;
        private TextView numberText;
        private RelativeLayout selectedLayout;
        private TextView sizeText;
        private View selectedLine;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.iv_photo);
            selectedIcon = itemView.findViewById(R.id.v_selected);
            numberText = itemView.findViewById(R.id.tv_number);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            sizeText = itemView.findViewById(R.id.tv_size);
            selectedLine = itemView.findViewById(R.id.v_selected_line);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        releaseHolder(holder);
    }

    public PricutreGridAdapter(Context context, RequestManager glide, List<PhotoDirectory> photoDirectories) {
        this.photoDirectories = photoDirectories;
        requestManager = glide;
        layoutInflater = LayoutInflater.from(context);
        calculateItemWidth(context, spanCount);
    }

    /**
     * The type argument is used as the column count and replaces the default of 3, so it must be
     * non-zero or the width division throws ArithmeticException. Paths in originalPhotos start out
     * selected in their given order, which sets their badge numbers.
     */
    public PricutreGridAdapter(Context context, RequestManager glide, List<PhotoDirectory> photoDirectories, ArrayList<String> originalPhotos, int type, int maxSelectCount) {
        this(context, glide, photoDirectories);
        this.maxSelectCount = maxSelectCount;
        calculateItemWidth(context, type);
        selectedPhotos = new ArrayList<>();
        if (originalPhotos != null) {
            selectedPhotos.addAll(originalPhotos);
        }
    }

    private void calculateItemWidth(Context context, int spanCount) {
        this.spanCount = spanCount;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Cells are square and this width is also the Glide decode size; for example a 1080 px
        // wide screen with 3 columns gives 360 px cells.
        itemWidth = displayMetrics.widthPixels / spanCount;
    }

    @Override
    public int getItemViewType(int position) {
        return (isCameraShowing() && position == 0) ? TYPE_CAMERA : TYPE_PHOTO;
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; only camera cells are changed after inflation.
        View itemView = layoutInflater.inflate(R.layout.__picker_item_photo, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(itemView);
        if (viewType == TYPE_CAMERA) {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.photoImage.setScaleType(ImageView.ScaleType.CENTER);
            // Camera cells get their click handler once here, because bindPhoto sets no listener
            // on them. If no camera listener is set, the tap is ignored.
            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick(v);
                    }
                }
            });
        }
        return holder;
    }

    public void bindPhoto(final PhotoViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_PHOTO) {
            List<Photo> photos = getCurrentPhotos();
            // With the camera cell at position 0, every photo sits one slot later, so position 1
            // maps to photo index 0.
            final Photo photo = isCameraShowing() ? photos.get(position - 1) : photos.get(position);
            // Items of type 2 show their file size in place of the selection badge and load
            // through ImageLoader, not Glide.
            if (photo.getType() == 2) {
                holder.selectedLayout.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(formatFileSize(photo.getSize()));
            } else {
                holder.selectedLayout.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.GONE);
            }

            if (AndroidLifecycleUtils.canLoadImage(holder.photoImage.getContext())) {
                final int size = itemWidth;
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .dontAnimate()
                        .override(size, size);
                // Glide's square override and center crop apply only to the else branch; type 2
                // items go through ImageLoader with its own settings.
                if(photo.getType() == 2){
                    ImageLoader.load(holder.photoImage, photo.getPath());
                } else {
                    // setDefaultRequestOptions is applied to the shared RequestManager, so these
                    // options become its defaults for later loads as well.
                    requestManager
                            .setDefaultRequestOptions(options)
                            .load(new File(photo.getPath()))
                            .into(holder.photoImage);
                }
            }

            final boolean isChecked = isSelected(photo);
            // photoClickListener must be set before the first photo cell is bound, or this call
            // throws NullPointerException.
            if (initialClickPending) {
                checkedPosition = position;
                 /*把第一张图片设置为选中状态*/
                photoClickListener.onClick(holder.photoImage, holder.getAdapterPosition(), isCameraShowing());
                initialClickPending = false;
            }
            // 只有当前点击的位置显示为选中状态
            holder.photoImage.setSelected(position == checkedPosition);
            holder.selectedIcon.setImageResource(isChecked ? R.drawable.choose_presee_bg : R.drawable.choose_unable_bg);

            if (isChecked) {
                // Badge numbers follow selection order: the path at index 2 of the selected list
                // shows "3". When a photo is deselected, later badges move down by one on the next
                // rebind.
                int num = getSelectedPhotos().indexOf(photo.getPath());
                holder.numberText.setText((num + 1) + "");
                holder.selectedLine.setVisibility(View.VISIBLE);
            } else {
                holder.numberText.setText("");
                holder.selectedLine.setVisibility(View.INVISIBLE);
            }

            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, while adapterPosition is read
                    // at click time and goes to the listener.
                    checkedPosition = position;
                    int adapterPosition = holder.getAdapterPosition();
                    if (isSelected(photo)) {
                        deletePhoto(photo);
                    } else {
                        // maxSelectCount stays 0 when the three-argument constructor is used, so
                        // every add is refused and only the toast appears.
                        if (getSelectedPhotos().size() < maxSelectCount) {
                            addPhoto(photo);
                        } else {
                            //最多可选择图片张数
                            ToastHelper.showToast("最多选" + maxSelectCount + "张图片哦~");
                        }
                    }
                    int selectedItemCount = getSelectedPhotos().size();
                    // The listener is called even when the add was refused, with the unchanged
                    // count; it must be set before any photo is tapped.
                    itemCheckListener.onItemCheck(adapterPosition, photo, selectedItemCount);
                    // A full rebind is needed because one change can renumber every other selected
                    // badge and move the highlight.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.photoImage.setImageResource(R.drawable.__picker_camera);
        }
    }

    @Override
    public int getItemCount() {
        // With no folders loaded, the grid shows only the camera cell if it is enabled, or
        // nothing.
        int photosCount = photoDirectories.size() == 0 ? 0 : getCurrentPhotos().size();
        return isCameraShowing() ? photosCount + 1 : photosCount;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.itemCheckListener = listener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    public void setVideoClickListener(OnVideoClickListener listener) {
        this.videoClickListener = listener;
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        this.cameraClickListener = listener;
    }

    public ArrayList<String> copySelectedPhotos() {
        // Returns a new list, so a caller that changes it does not change the adapter's selection.
        ArrayList<String> result = new ArrayList<>(getSelectedItemCount());
        for (String photoPath : selectedPhotos) {
            result.add(photoPath);
        }
        return result;
    }

    public void setShowCamera(boolean show) {
        this.showCamera = show;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public boolean isCameraShowing() {
        // Both getItemViewType and the position offset in bindPhoto depend on this, so changing
        // showCamera or the folder requires a full rebind to keep positions consistent.
        return showCamera && currentDirectoryIndex == 0;
    }

    public void releaseHolder(PhotoViewHolder holder) {
        // Cancels any pending Glide load on the recycled view, so a late image cannot appear in
        // the cell after it is reused for another photo.
        requestManager.clear(holder.photoImage);
        super.onViewRecycled(holder);
    }

    /**
     * Uses 1024-based units and the default locale's number format. For example, 1536 gives "1.5
     * KB", 157286400 gives "150 MB", and 500 gives "500 B".
     */
    public static String formatFileSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            // size >= 1GB
            return String.format("%.1f GB", (float) size / (1024 * 1024 * 1024));
        } else if (size >= 1024 * 1024) {
            // 1GB > size >= 1MB
            float value = (float) size / (1024 * 1024);
            // Values above 100 drop the decimal place; exactly 100.0 still prints "100.0 MB"
            // because the test is strict.
            return String.format(value > 100 ? "%.0f MB" : "%.1f MB", value);
        } else if (size >= 1024) {
            // 1MB > size >= 1KB
            float value = (float) size / 1024;
            return String.format(value > 100 ? "%.0f KB" : "%.1f KB", value);
        } else {
            return String.format("%d B", size);
        }
    }
}
