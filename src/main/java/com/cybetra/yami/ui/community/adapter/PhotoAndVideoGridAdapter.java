/*
 * Shows the photos and videos of the current directory as a square grid for picking media, with an
 * optional camera tile in front. The cell size comes from the screen width divided by the column
 * count and is used as the decode size for thumbnails. On bind, the adapter position is mapped to
 * a photo index, skipping the camera tile. The bind step then chooses the video or photo look and
 * wires two taps: one tap highlights the cell and forwards to the photo or video listener, the
 * other toggles the selection once the check listener allows it. The first photo bound while
 * auto-select is pending fires the photo listener once by itself, and every tap redraws the whole
 * grid so the highlight and numbering stay consistent.
 */
package com.cybetra.yami.ui.community.adapter;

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
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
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

public class PhotoAndVideoGridAdapter extends SelectableAdapter {

    /**
     * View type constants returned by getItemViewType; only TYPE_CAMERA gets special handling in
     * createPhotoViewHolder and bindPhotoViewHolder.
     */
    public static final int TYPE_PHOTO = 101;
    public static final int TYPE_CAMERA = 100;

    private static final int SPAN_COUNT = 3;

    private LayoutInflater inflater;
    private RequestManager requestManager;
    private OnItemCheckListener itemCheckListener = null;
    private OnPhotoClickListener photoClickListener = null;
    private View.OnClickListener cameraClickListener = null;
    private OnVideoClickListener videoClickListener = null;

    private boolean showCamera = true;
    private boolean clickToPreview = true;

    /**
     * Pixel width of one grid cell, passed to Glide's override so each thumbnail is decoded at
     * cell size.
     */
    private int itemSize;
    private int spanCount = SPAN_COUNT;

    /**
     * Adapter position of the highlighted cell; it is set by a tap on a photo and by auto-select,
     * and read on every bind to set the selected state.
     */
    private int checkedPosition;
    /**
     * Once the first bind consumes this flag it is set to false, so a caller must set it to true
     * again to get another auto-selection.
     */
    public boolean autoSelectPending = true; // 需要自动选中的标记
    public boolean suppressAutoSelect = false; // 暂停自动选中

    /**
     * Uses the default of 3 columns for the item size; the longer constructor recomputes it with
     * its own column count.
     */
    public PhotoAndVideoGridAdapter(Context mContext, RequestManager requestManager, List<PhotoDirectory> photoDirectories) {
        this.photoDirectories = photoDirectories;
        this.requestManager = requestManager;
        inflater = LayoutInflater.from(mContext);
        calculateItemSize(mContext, spanCount);
    }

    /**
     * Runs calculateItemSize a second time so the given spanCount replaces the default of 3, and
     * starts a new selection list holding the paths in originalPhotos so they bind as already
     * checked.
     */
    public PhotoAndVideoGridAdapter(Context mContext, RequestManager requestManager,
                                    List<PhotoDirectory> photoDirectories, ArrayList<String> originalPhotos, int spanCount) {
        this(mContext, requestManager, photoDirectories);
        calculateItemSize(mContext, spanCount);
        selectedPhotos = new ArrayList<>();
        if (originalPhotos != null) {
            selectedPhotos.addAll(originalPhotos);
        }
    }

    /**
     * 计算每个Item视图的尺寸
     *
     * @param mContext  当前Activity Context
     * @param spanCount 每行跨越的列表个数（即：列表的列数）
     */
    private void calculateItemSize(Context mContext, int spanCount) {
        this.spanCount = spanCount;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Integer division drops the remainder, for example 1080 px / 3 = 360 px and 1081 px / 3 =
        // 360 px.
        itemSize = outMetrics.widthPixels / spanCount;
    }

    /**
     * 设置是否暂停自动选中
     */
    public void setSuppressAutoSelect(boolean suppress) {
        this.suppressAutoSelect = suppress;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera tile, and only while isCameraShown is true; every
        // other position is a photo or a video.
        return (isCameraShown() && position == 0) ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    /**
     * Both view types inflate the same layout. The camera tile hides the selection icon, centres
     * its icon and gets its click handler here, because that handler does not depend on the bound
     * position.
     */
    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.__picker_item_photo, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(itemView);

        if (viewType == TYPE_CAMERA) {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick(view);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoViewHolder((PhotoViewHolder) holder, position);
    }

    /**
     * Binds a photo or video cell, or only sets the camera icon for the camera tile; the click
     * handlers are rebuilt on every bind so they capture the current position and Photo.
     */
    public void bindPhotoViewHolder(PhotoViewHolder pHolder, final int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {

            final PhotoViewHolder holder = pHolder;
            final List<Photo> photos = getCurrentPhotos();
            final Photo photo;
            // With the camera tile present, position 5 reads photo index 4; without it the
            // position is used as the index directly.
            if (isCameraShown()) photo = photos.get(position - 1); // 有相机按钮时，索引偏移1
            else photo = photos.get(position);

            final Photo clickPhoto = photo;

            // Type 2 items get no selection box and instead show a size label, for example "1.5
            // MB".
            if (photo.getType() == 2) { // 视频
                holder.selectedLayout.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(formatFileSize(photo.getSize()));
            } else {
                holder.selectedLayout.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.GONE);
            }

            // 加载图片信息
            if (AndroidLifecycleUtils.canLoadImage(holder.photoView.getContext())) {

                // centerCrop plus an override to itemSize x itemSize gives a square thumbnail that
                // fills the cell.
                final RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .override(itemSize, itemSize);
                // Videos load through ImageLoader twice: once with the path alone, and once with a
                // size of a quarter of the screen width.
                if (photo.getType() == 2) {
                    ImageLoader.load(holder.photoView, photo.getPath());
                    ImageLoader.loadImageWithOptions(holder.photoView, photo.getPath(), 0, 0, DensityUtils.getScreenWidth(holder.photoView.getContext()) / 4);
                } else {

                    // setDefaultRequestOptions changes the defaults of the shared RequestManager,
                    // so these options also apply to later loads made through it.
                    requestManager
                            .setDefaultRequestOptions(options)
                            .load(new File(photo.getPath()))
                            .into(holder.photoView);
                }
            }

            final boolean isChecked = isSelected(photo);

            // 自动选中第一项
            if (autoSelectPending && !suppressAutoSelect) {
                checkedPosition = position;
                photoClickListener.onClick(holder.photoView, holder.getAdapterPosition(), isCameraShown());
                autoSelectPending = false;
            }

            // 选中状态与序号
            holder.photoView.setSelected(position == checkedPosition);
            holder.selectedIcon.setImageResource(isChecked ? R.drawable.choose_presee_bg
                    : R.drawable.choose_unable_bg);
            if (isChecked) {
                // The badge is the 1-based place of the path in selection order; the third path
                // picked shows "3".
                int selectedNumber = getSelectedPhotos().indexOf(photo.getPath());
                holder.numberText.setText("" + (selectedNumber + 1));
                holder.selectedLineView.setVisibility(View.VISIBLE);
            } else {
                holder.numberText.setText("");
                holder.selectedLineView.setVisibility(View.INVISIBLE);
            }
            holder.photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // 记录当前点击的位置
                    checkedPosition = position;
                    int adapterPosition = holder.getAdapterPosition();
                    // Type 0 goes to the photo path and any other type to the video listener. With
                    // clickToPreview off, a photo tap performs a click on the selection icon
                    // instead of opening a preview.
                    if (clickPhoto.getType() == 0) { // 图片

                        if (photoClickListener != null) {

                            if (clickToPreview) {

                                photoClickListener.onClick(v, adapterPosition, isCameraShown());
                            } else {

                                holder.selectedIcon.performClick();
                            }
                        }
                    } else { // 视频

                        videoClickListener.onClick(v, adapterPosition, isCameraShown());
                    }
                    // A full redraw is used because both the old and the new checkedPosition cells
                    // must change their highlight.
                    notifyDataSetChanged();
                }
            });
            holder.selectedLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    boolean enable = true;
                    if (itemCheckListener != null) {
                        // The listener gets the count after the toggle would apply: with 2
                        // selected, tapping an unselected item passes 3 and tapping a selected one
                        // passes 1. If it returns false, the selection stays unchanged.
                        enable = itemCheckListener.onItemCheck(adapterPosition, clickPhoto, getSelectedPhotos().size()
                                + (isSelected(clickPhoto) ? -1 : 1));
                    }
                    if (enable) {

                        toggleSelection(clickPhoto);
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            pHolder.photoView.setImageResource(R.drawable.__picker_camera);
        }
    }

    @Override
    public int getItemCount() {
        // With no directories the count is 0 without calling getCurrentPhotos; the camera tile can
        // still add 1.
        int count = photoDirectories.size() == 0 ? 0 : getCurrentPhotos().size();

        if (isCameraShown()) {
            return count + 1;
        } else {
            return count;
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.itemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setVideoClickListener(OnVideoClickListener listener) {

        this.videoClickListener = listener;
    }

    public void setOnCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    /**
     * Returns a new list holding the selected paths in selection order, so a caller can change it
     * without touching the adapter's selection.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> photoPaths = new ArrayList<>(getSelectedItemCount());
        for (String path : selectedPhotos) {
            photoPaths.add(path);
        }
        return photoPaths;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setClickToPreview(boolean clickToPreview) {
        this.clickToPreview = clickToPreview;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        PhotoViewHolder pHolder = (PhotoViewHolder) holder;
        recycleViewHolder(pHolder);
    }

    /**
     * The camera tile appears only while the first directory (index 0) is current and showCamera
     * is on.
     */
    public boolean isCameraShown() {
        return showCamera && currentDirectoryIndex == 0;
    }

    /**
     * Clears any Glide request tied to the recycled ImageView so an unfinished load cannot land in
     * a reused cell.
     */
    public void recycleViewHolder(PhotoViewHolder holder) {
        requestManager.clear(holder.photoView);
        super.onViewRecycled(holder);
    }

    /**
     * Holds the child views of __picker_item_photo, looked up once per created view.
     */
    public static class PhotoViewHolder extends RecyclerView. ViewHolder {

        private ImageView photoView;
        private ImageView selectedIcon;
        private TextView numberText;
        private RelativeLayout selectedLayout;
        private TextView sizeText;
        private View selectedLineView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedIcon = (ImageView) itemView.findViewById(R.id.v_selected);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
            selectedLayout = (RelativeLayout) itemView.findViewById(R.id.rl_selected);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            selectedLineView = itemView.findViewById(R.id.v_selected_line);
        }
    }

    /**
     * Formats a byte count with 1024-based units. Values above 100 drop the decimals: 512 gives
     * "512 B", 1536 gives "1.5 KB", 150 x 1024 gives "150 KB", and exactly 100 KB gives "100.0 KB"
     * because the test is strictly greater than 100.
     */
    public static String formatFileSize(long size) {
        // <1KB, 显示字节(Byte)
        if (size < 1024) return String.format("%d B", size);

        // <1MB, 显示千字节(KB)
        if (size < 1024 * 1024) {
            float kb = size / 1024f;
            return String.format(kb > 100 ? "%.0f KB" : "%.1f KB", kb);
        }

        // <1GB, 显示兆字节(MB)
        if (size < 1024 * 1024 * 1024) {
            float mb = size / (1024f * 1024);
            return String.format(mb > 100 ? "%.0f MB" : "%.1f MB", mb);
        }

        // 转换为千兆字节(GB)
        float gb = size / (1024f * 1024 * 1024);
        // Anything from 1 GiB up uses one decimal, for example 3 x 1024^3 bytes gives "3.0 GB".
        // Decimal separators follow the default locale of String.format.
        return String.format("%.1f GB", gb);
    }
}
