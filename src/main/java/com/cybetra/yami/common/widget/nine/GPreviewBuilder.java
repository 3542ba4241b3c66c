/*
 * Collects the picture URLs of a post and a start index, then start hands both to
 * CommonUtils.previewImages from the given activity. setData and setCurrentIndex must be called
 * before start, because start reads only these fields.
 */
package com.cybetra.yami.common.widget.nine;

import android.app.Activity;

import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.widget.nine.bean.ImageViewInfo;

import java.util.ArrayList;
import java.util.List;

/** Opens the full-screen preview of a post's pictures at the tapped one. */
public class GPreviewBuilder {

    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final List<String> urls = new ArrayList<>();
    private int index;
    private String source;
    private String dynamicId;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<ImageViewInfo> list) {
        // URLs are appended, so two setData calls show both lists in the preview.
        for (ImageViewInfo info : list) urls.add(info.url);
        return this;
    }

    /**
     * Index into the URL list, counted from 0. The default is 0, the first picture.
     */
    public GPreviewBuilder setCurrentIndex(int index) {
        this.index = index;
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public GPreviewBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public GPreviewBuilder setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
        return this;
    }

    public void start() {
        // Only the activity, the URLs and the index are passed on.
        CommonUtils.previewImages(activity, urls, index);
    }
}
