package com.cybetra.yami.common.utils;

import com.cybetra.yami.ui.app.App;
import com.garrolia.pick.core.json.ToastHelper;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Compresses picked photos before upload (Luban, into the cache's luban folder) and hands each
 * resulting file to the callback on the main thread.
 */
public class LuBanUtil {

    /** A photo for upload: compressed when larger than 100 KB. */
    public static final int LUBAN_TYPE_1 = 1;

    public interface LuBanCallback {
        void luBanCallback(File file);
    }

    private final LuBanCallback callback;

    public LuBanUtil(LuBanCallback callback) {
        this.callback = callback;
    }

    public void lubanImage2Upload(int type, List<String> paths) {
        Luban.with(App.getContext()).load(paths).ignoreBy(100).setTargetDir(dir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.luBanCallback(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The photo is not sent; the user is told and picks it again.
                        ToastHelper.showToast("图片压缩失败");
                    }
                }).launch();
    }

    /** Deletes a file this class wrote; the user's own photos stay. */
    public void deleteFile(File file) {
        if (file != null && dir().equals(file.getParentFile())) {
            file.delete();
        }
    }

    private static File dir() {
        return new File(App.getContext().getCacheDir(), "luban");
    }
}
