package com.quatatec.lib_component_common.image;

import android.content.Context;

import com.cybetra.yami.common.utils.file.svga.SvgaFileUtil;

import java.io.File;

/**
 * Finds the local copy of a downloaded file.
 */
public class CacheFileUtils {

    /** The path of the downloaded copy of url, or "" when there is none. */
    public static String getCachePath(Context context, String url) {
        String path = SvgaFileUtil.getSvgaPath(context, url.split("\\?")[0]);
        return new File(path).isFile() ? path : "";
    }
}
