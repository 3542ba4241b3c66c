package com.cybetra.yami.common.widget.nine.util;

import com.cybetra.yami.common.widget.nine.NineGridImageView;
import com.cybetra.yami.common.widget.nine.bean.ImageViewInfo;

import java.util.List;

/**
 * Readies a grid's pictures for the preview. The preview here opens full screen without a zoom
 * from the cells, so no cell bounds need keeping.
 */
public class NineGridHelper {

    public static void computeBounds(NineGridImageView<ImageViewInfo> grid, List<ImageViewInfo> list) {
    }

    public static void prepareForPreview(NineGridImageView<ImageViewInfo> grid, List<ImageViewInfo> list) {
        computeBounds(grid, list);
    }
}
