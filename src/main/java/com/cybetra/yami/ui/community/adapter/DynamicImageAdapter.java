/*
 * Shows a post's pictures in a nine-cell grid and opens a full-screen preview when one is tapped.
 * displayImage loads each cell through Glide. onItemClick logs a click event, prepares the grid's
 * images for the preview, then starts the preview at the tapped index. The two ids given to the
 * constructor are kept for that event and for the preview.
 */
package com.cybetra.yami.ui.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.nine.GPreviewBuilder;
import com.cybetra.yami.common.widget.nine.NineGridAdapter;
import com.cybetra.yami.common.widget.nine.NineGridImageView;
import com.cybetra.yami.common.widget.nine.util.NineGridHelper;
import com.cybetra.yami.common.widget.nine.bean.ImageViewInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicImageAdapter extends NineGridAdapter<ImageViewInfo> {

    String contentId;
    String dynamicId;
    /**
     * Takes dynamicId first and contentId second; swapping the arguments would swap the ids sent
     * in events and to the preview.
     */
    public DynamicImageAdapter(String dynamicId,String contentId) {
        this.contentId = contentId;
        this.dynamicId = dynamicId;
    }

    @Override
    protected void displayImage(Context context, ImageView imageView, ImageViewInfo info) {
        // One default drawable serves as placeholder, error image and null-url fallback, and ALL
        // caches both the source and the transformed images on disk.
        GlideArms.with(imageView)
                .load(info.url)
                .placeholder(R.drawable.iv_default_yujiazai)
                .error(R.drawable.iv_default_yujiazai)
                .fallback(R.drawable.iv_default_yujiazai)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    protected ImageView createView(Context context) {
        return super.createView(context);
    }

    @Override
    protected void onItemClick(Context context, NineGridImageView<ImageViewInfo> nineGridImageView, ImageView imageView, int index, List<ImageViewInfo> list) {
        // The string concatenation turns a null contentId into the text "null" rather than
        // failing.
        reportEvent("content_id","" + contentId,"pic_preview_detail_dynamic_page","点击动态详情图片预览");
        NineGridHelper.prepareForPreview(nineGridImageView, list);
        // The cast assumes the grid's Context is an Activity; any other Context throws
        // ClassCastException here.
        GPreviewBuilder.from((Activity) context)
                .setData(list)
                .setCurrentIndex(index)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .setDynamicId(contentId)
                .setSource("detail_dynamic_page")
                .start();

    }

    public void reportEvent(String key, String value, String pointId, String desc) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages(pointId,desc,dynamicId, "detail_dynamic_page",extra);
    }
}
