/*
 * Writes bitmaps to files and turns NV21 camera frames into bitmaps. The three shorter saveBitmap
 * overloads resolve a path through FileUtils and default recycle to false. All of them end in the
 * File-based version, which validates before compressing.
 */
package com.wildma.idcardcamera.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.wildma.idcardcamera.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public ImageUtils() {
    }

    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        return saveBitmap(bitmap, FileUtils.toFile(filePath), format, false);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        return saveBitmap(bitmap, file, format, false);
    }

    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        return saveBitmap(bitmap, FileUtils.toFile(filePath), format, recycle);
    }

    /**
     * Returns false without writing when the bitmap is null or has zero width or height, or when
     * FileUtils reports the file unwritable. Otherwise it returns compress's result, or false on
     * an IOException.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (!isInvalid(bitmap) && FileUtils.isWritable(file)) {
            System.out.println(bitmap.getWidth() + ", " + bitmap.getHeight());
            BufferedOutputStream outputStream = null;

            boolean result;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                // Quality 100 is the highest setting; lossless formats such as PNG ignore it.
                result = bitmap.compress(format, 100, outputStream);
                // Recycling happens only after compress has finished, so the caller must not use
                // the bitmap afterwards. The finally block still closes the stream on this early
                // return.
                if (recycle && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    return result;
                }

                return result;
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            } finally {
                FileUtils.closeQuietly(outputStream);
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * A zero-sized bitmap counts as invalid because there is nothing to compress.
     */
    private static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * Expects an NV21 frame, so a 640x480 frame is 640*480*1.5 = 460800 bytes. The bitmap comes
     * from a quality-100 JPEG round trip. The method returns null if JPEG encoding fails, and
     * decodeByteArray yields null if the bytes cannot be decoded.
     */
    public static Bitmap yuvToBitmap(byte[] data, int width, int height) {
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        // Starts sized to the raw frame; the stream grows if the JPEG is larger.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        Rect rect = new Rect(0, 0, width, height);
        if (!yuvImage.compressToJpeg(rect, 100, outputStream)) {
            return null;
        }
        byte[] jpegBytes = outputStream.toByteArray();
        return BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
    }
}
