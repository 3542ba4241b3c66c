package com.wildma.idcardcamera.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** File helpers that ImageUtils saves pictures through. */
public class FileUtils {

    public static File toFile(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    /** Creates the file and its folders when absent; true when it can then be written. */
    public static boolean isWritable(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            File parent = file.getParentFile();
            try {
                if ((parent != null && !parent.exists() && !parent.mkdirs()) || !file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }
        return file.isFile() && file.canWrite();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
