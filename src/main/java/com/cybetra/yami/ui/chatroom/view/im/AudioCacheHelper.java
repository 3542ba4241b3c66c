/*
 * Returns the Audio folder path under the app cache directory, first trying to create it; the same
 * path comes back whether or not mkdirs created anything.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import com.cybetra.yami.ui.app.App;

import java.io.File;

public class AudioCacheHelper {

    public static String getAudioCacheDir(){
        String cacheDir = App.getInstance().getCacheDir() + File.separator + "Audio/";
        File file = new File(cacheDir);
        if (file.mkdirs()){
            return cacheDir;
        }
        return cacheDir;
    }
}
