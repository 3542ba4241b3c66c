package com.cybetra.yami.common.utils.file.svga;

import android.content.Context;

import com.cybetra.yami.ui.app.App;

import java.io.File;

/** Where downloaded animation files are kept: the app's files folder "svga/", path ending in a separator. */
public class SvgaFileUtil {

    public static String getSvgaDir() {
        File dir = new File(App.getInstance().getFilesDir(), "svga");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Where the download of this URL path is kept: the folder plus the path's last segment. */
    public static String getSvgaPath(Context context, String urlPath) {
        return getSvgaDir() + urlPath.substring(urlPath.lastIndexOf('/') + 1);
    }
}
