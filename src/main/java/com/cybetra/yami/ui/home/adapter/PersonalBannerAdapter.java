/*
 * Supplies pages to the auto-scrolling pager. createView makes a bare ImageView for each page, and
 * bindView loads the URL for that position into it.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.common.widget.banner.AutoFlingPagerAdapter;

/**
 * The profile header's photo pager: one picture per appearance photo URL.
 */
public class PersonalBannerAdapter extends AutoFlingPagerAdapter<String> {

    @Override
    public View createView(Context ctx) {
        ImageView imageView = new ImageView(ctx);
        // Center-crop fills the page and trims the overflow, so photos of any aspect ratio cover
        // it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindView(String url, View view, int position) {
        ImageLoader.loadImage((ImageView) view, url);
    }

    @Override
    public String getLabel(int position) {
        // Every page gets an empty label.
        return "";
    }
}
