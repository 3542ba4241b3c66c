/*
 * Takes a photo with TakingPictureActivity and posts the picture's path as a "single_pic_url"
 * event. isAvailable returns false when canSendMessage is false. Otherwise it requests camera and
 * storage permissions on the top activity, starts the camera with request code 102 once they are
 * granted, and returns true. onActivityResult sends code 102 results to handleImageIntent. That
 * method reads a content URI's path from MediaStore, or compresses a file URI with Luban, copies
 * the output into DCIM/Camera and broadcasts a media scan. saveBitmap is a separate static helper
 * that writes a bitmap as a timestamp-named JPEG.
 */
package com.cybetra.yami.ui.msg.plugins.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.FileUtils;
import com.libalum.TakingPictureActivity;
import com.garrolia.pick.im.plugin.InputPlugin;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.app.App;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CameraPlugin extends InputPlugin{
    /**
     * Matches the literal 102 used when the camera is started in isAvailable; onActivityResult
     * handles only this code.
     */
    private static final int CAMERA_REQUEST_CODE = 102;
    @Override
    public Fragment createFragment() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are dropped without posting anything.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    handleImageIntent(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleImageIntent(Intent data) {
        // A null result intent is ignored.
        if (data != null) {
            if (data.getData() != null && ContentResolver.SCHEME_CONTENT.equals(data.getData().getScheme())) {
                try {
                    Cursor cursor = activity.getContentResolver().query(data.getData(),
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    try {
                        // Only the first row's DATA string is posted; a null or empty cursor posts
                        // nothing.
                        if (cursor != null && cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            EventBusUtils.postObjectEvent("single_pic_url",cursor.getString(0));
                        }
                    } finally {
                        // The cursor is closed even when posting throws, and the outer catch then
                        // logs the failure.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    Log.e("CameraPlugin", "handleImageIntent: query failed", e);
                }
            } else if (data.getData() != null && ContentResolver.SCHEME_FILE.equals(data.getData().getScheme())) {
                String path = data.getData().getPath();
                final String CompressImagePath = (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + PathUtils.getExternalAppCachePath()
                        + "/Image/");
                // destPath is both Luban's output folder and the folder for the gallery copy, for
                // example <external>/DCIM/Camera/.
                String destPath = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/";
                File imgFile = new File(path);
                Luban.with(activity)                            //传人上下文
                        .load(imgFile)
                        .ignoreBy(100)
                        .setTargetDir(destPath)
                        .filter(new CompressionPredicate() {                            //设置哪些图片需要被压缩
                            @Override
                            public boolean apply(String path) {
                                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                            }
                        })
                        .setCompressListener(new OnCompressListener() {                        //监听事件
                            private static final String TAG = "CameraPlugin";

                            @Override
                            public void onStart() {         //压缩启动之前回调
                                Log.d(TAG, "onStart: TODO 压缩开始前调用，可以在方法内启动 loading UI");
                            }

                            @Override
                            public void onSuccess(File file) {        //压缩成功后回调
                                Log.d(TAG, "onStart: TODO 压缩成功后调用，返回压缩后的图片文件" + file.getAbsolutePath());
                                if(file.getAbsolutePath() != null){
                                    EventBusUtils.postObjectEvent("single_pic_url",file.getAbsolutePath());
                                }
                                // The event is posted before the copy is made. The copy gets a
                                // millisecond-timestamp name such as <millis>.jpg.
                                File destFile = new File(destPath,System.currentTimeMillis()+".jpg");
                                FileUtils.copy(file,destFile);
                                // 最后通知图库更新
                                Intent amintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                                activity.sendBroadcast(amintent);
                            }

                            @Override
                            public void onError(Throwable e) {            //压缩失败回调
                                Log.d(TAG, "onStart: TODO 当压缩过程出现问题时调用");
                                // When compression fails, the uncompressed original path is posted
                                // instead.
                                if(path != null){
                                    EventBusUtils.postObjectEvent("single_pic_url",path);
                                }
                            }
                        }).launch();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public int getIconRes() {
        return R.mipmap.msg_camera_normal;
    }

    @Override
    public int getSelectedIconRes() {
        // The same icon is used for the normal and selected states.
        return R.mipmap.msg_camera_normal;
    }

    @Override
    public boolean isAvailable() {
        // When the host says messages can't be sent, this returns false with no permission prompt.
        // The cast requires the activity to implement ui.msg.plugins.InputPlugin.
        if (!((com.cybetra.yami.ui.msg.plugins.InputPlugin) activity).canSendMessage()) {
            return false;
        }
        String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permission request uses the top activity from ActivityUtils, while the camera is
        // started from the plugin's own activity.
        Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        new RxPermissions(topActivity).request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // Any exception from starting the camera or posting the event is swallowed, so the
                // subscriber never signals an error.
                try {
                    if (granted) {
                        Intent intent = new Intent(activity, TakingPictureActivity.class);
                        // 102 here is the same value as CAMERA_REQUEST_CODE, which
                        // onActivityResult checks.
                        activity.startActivityForResult(intent, 102);
                    } else {
                        // A denial is reported as a type 3 message with text, and the camera is
                        // not started.
                        EventBusUtils.sendMessageWithObject(3, "需要获相机读取权限");
                    }
                } catch (Exception e) {
                }
            }
        });
        // Once sending is allowed, the return value does not depend on the permission result.
        return true;
    }
    /**
     * Writes the bitmap as a quality-100 JPEG named yyyyMMddHHmmss.jpg at the root of external
     * storage and returns its absolute path, or null on any exception. Two saves within the same
     * second share a name, so the second overwrites the first.
     */
    public static String saveBitmap(Bitmap bitmap,Context context) {
        try {
            File file = new File("" + Environment.getExternalStorageDirectory());

            Date curDate = new Date();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
            String filename = fmt.format(curDate) + ".jpg";
            File imageFile = new File(file, filename);

            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // The stream is closed even when compress or flush throws; that exception then
                // reaches the outer catch, and the method returns null.
                out.close();
            }

            return imageFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
