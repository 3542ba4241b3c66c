/*
 * Feeds a ViewPager with one zoomable PhotoView per Image. instantiateItem creates and adds each
 * page, destroyItem removes it, and the view itself serves as the page key. Any tap on a photo or
 * outside it finishes the hosting Activity, so the pager works as a full-screen preview that
 * closes on touch.
 */
package com.cybetra.yami.ui.msg.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.ui.msg.bean.Image;

import java.util.List;

/**
 * 消息 - 第一屏预览小图之后的' 大图预览 '，图片的轮播控制 - 适配器
 */
public class PreviewImagePagerAdapter extends PagerAdapter implements OnOutsidePhotoTapListener, OnPhotoTapListener {
    private List<Image> images;
    private Context context;

    public PreviewImagePagerAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the very view it added to the container.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(container.getContext());
        // Lets the user pinch the image down to half its fitted size.
        imageView.setMinimumScale(0.5f);
        Image image = images.get(position);
        // A null entry leaves a blank page, which can still be tapped to close.
        if (image != null) {
            ImageLoader.loadImageWithError(imageView, image.getPath(), 0, 0);
        }
        imageView.setOnOutsidePhotoTapListener(this);
        imageView.setOnPhotoTapListener(this);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        close();
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        close();
    }

    private void close() {
        // Closes only when the Context is an Activity; with any other Context a tap does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
