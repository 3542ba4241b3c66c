package com.cybetra.yami.common.utils.file.svga;

import com.cybetra.yami.ui.app.App;

import java.io.File;

/** Where downloaded animation files are kept: the app's files folder "svga/", path ending in a separator. */
public class SvgaFileUtil {

    public static String getSvgaDir() {
        File dir = new File(App.getInstance().getFilesDir(), "svga");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
