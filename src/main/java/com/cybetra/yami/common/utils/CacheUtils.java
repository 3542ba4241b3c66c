/*
 * Finds the app's cache directory, reports its size as readable text, and empties it. clearCache
 * clears Glide's disk cache, then deletes every entry in that directory except one named "Glide".
 */
package com.cybetra.yami.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 清理缓存工具类
 */
public class CacheUtils {

    /**
     * 获取缓存目录
     *
     * @param context 上下文
     * @return 缓存目录
     */
    public static File getCacheDir(Context context) {
        File cacheDir = null;
        // The external cache is chosen when storage is mounted or not removable; otherwise the
        // internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }


    /**
     * 获取缓存大小
     * @param context 上下文
     * @return 缓存大小
     */
    public static String getCacheSize(Context context){
        return getFormattedSize(getCacheDir(context));
    }

    /**
     * 获取格式化文件大小
     * @param file 文件
     * @return 返回格式化字符串
     */
    public static String getFormattedSize(File file) {
        long size = FileUtils.getLength(file);
        // A length of -1 from FileUtils.getLength is shown as an empty string instead of being
        // formatted.
        if(size == -1) return "";
        return formatSize(size);
    }

    /**
     * 格式化大小
     * @param size 大小
     * @return 格式化字符串
     */
    @SuppressLint("DefaultLocale")
    private static String formatSize(long size) {
        // Units step by powers of 1024 and show one decimal place: 1536 bytes gives "1.5KB", and
        // 1048576 gives "1.0MB".
        if(size < 0) {
            return "shouldn't be less than zero!";
        } else if(size < 1024) {
            return String.format("%.1fB", (double)size);
        } else if(size < 1048576) {
            return String.format("%.1fKB", 1.0D*size / 1024);
        } else if(size < 1073741824) {
            return String.format("%.1fMB", 1.0D*size / 1048576);
        } else {
            return String.format("%.1fGB", 1.0D*size / 1073741824);
        }
    }

    /**
     * 清理缓存
     * @param context 上下文
     */
    public static void clearCache(Context context){
        File file = getCacheDir(context);
        if(file != null){
            // Glide requires clearDiskCache to run off the main thread, so this method must be
            // called from a background thread.
            Glide.get(context).clearDiskCache();
            // The filter admits every entry except "Glide", so only that entry survives the
            // deletion below.
            File[] files = file.listFiles((dir, name) -> {
                return shouldKeepFile(dir, name);
            });

            for (File child : files) {
                if (child.isFile()) {
                    child.delete();
                } else {
                    // Directories go to FileUtils.delete, because File.delete cannot remove a
                    // directory that is not empty.
                    FileUtils.delete(child);
                }
            }
        }
    }

    /**
     * 判断是否处理该文件（Glide目录除外）
     * @param dir 目录
     * @param name 文件
     * @return 是否处理
     */
    private static boolean shouldKeepFile(File dir, String name) {
        return !TextUtils.equals(name , "Glide");
    }

}
