/*
 * Helpers for a media picker. They build the rotate and fade animations the view plays, and they
 * start a UCrop crop whose fragment is handed back to the view along with the source path. They
 * also read the device's video library into one PhotoDirectory, keeping only short, small clips.
 * The crop writes its output into an app-private cache folder that is created on demand. Reading
 * videos uses the inherited context's ContentResolver and should run where a blocking query is
 * acceptable.
 */
package com.cybetra.yami.ui.community.presenter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.yalantis.ucrop.UCrop;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.ui.community.contract.CropContract;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;

public class MediaPickPresenter extends BasePresenter<CropContract.View2> implements CropContract.Listener {

    /**
     * Both cases pivot on the view's centre and run for 200 ms. isRecover turns 180 back to 0, and
     * otherwise the view turns 0 to 180. Fill-after holds the end angle, which suits flipping an
     * arrow.
     */
    public RotateAnimation createRotateAnimation(boolean isRecover){
        RotateAnimation animation;
        if(isRecover){
            animation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);// 设置动画持续时间
            animation.setFillAfter(true);   //动画执行完后是否停留在执行完的状态
        }else {
            animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);// 设置动画持续时间
            animation.setFillAfter(true);   //动画执行完后是否停留在执行完的状态
        }
        return animation;
    }

    public AlphaAnimation createFadeAnimation(float fromAlpha,float toAlpha, UploadCallbacks.Callback2 callback){
        // The fade lasts 200 ms and plays once, because the repeat count is zero. The reverse mode
        // therefore has no visible effect.
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(200);// 设置动画持续时间
        animation.setFillAfter(true);   //动画执行完后是否停留在执行完的状态
        animation.setFillBefore(true); // 执行前是否保持前一个动画保留的状态
        animation.setRepeatMode(Animation.REVERSE);//重复模式
        animation.setRepeatCount(0);//重复次数
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback fires only when the fade ends, so the caller can act once the view
                // reaches its final alpha.
                callback.callback();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * 图片裁剪
     *
     * @param sourceUri                原始图片
     */
    public void cropImage(final Uri sourceUri, int maxResultWidth, int maxResultHeight) {
        if (sourceUri == null) return;
        //裁剪后保存到文件中
        String filePath=getCropDirectory();
        // The millisecond timestamp gives each crop its own file, so an earlier result is not
        // overwritten, for example "JPEG_1700000000000.jpg".
        String fileName = "JPEG_" + System.currentTimeMillis() + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(filePath, fileName));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        uCrop.useSourceImageAspectRatio();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);//裁剪过后的图片格式
        options.setHideBottomControls(true);//隐藏底部菜单
        options.setCompressionQuality(100);//裁剪过后的图片质量
        options.setFreeStyleCropEnabled(false);//是否能调整裁剪框
        options.setShowCropGrid(false);
        options.setRootViewBackgroundColor(Color.parseColor("#FFFFFF"));//裁剪背景色
        uCrop.withOptions(options);
        // The crop UI is embedded as a fragment built from UCrop's intent extras rather than
        // launched as an activity. The original path is sent alongside it.
        view.showCropFragment(sourceUri.getPath(),uCrop.getFragment(uCrop.getIntent(context).getExtras()));
    }



    private String getCropDirectory() {
        // Returns the path with a trailing slash whether or not mkdirs created the folder just
        // now. The return value is ignored because the folder may already exist.
        String rootDir = com.blankj.utilcode.util.PathUtils.getExternalAppCachePath() + "/crop/Image/";
        File folder = new File(rootDir);
        if (folder.mkdirs()) {
        }
        return rootDir;
    }

    public PhotoDirectory loadVideoDirectory() {
        PhotoDirectory videoDirectory = new PhotoDirectory();

        /******************* 查询 视频  *****************/
        List<Photo> videoList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        //内容提供者的查询
        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.TITLE);
        try {
            // Any exception while reading is printed and stops the loop. The clips collected so
            // far are still returned, and the cursor is closed in finally.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));  //视频id
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)); //视频title
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM)); //视频album
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST)); //视频artist
                String dispalyName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)); //视频dispalyName
                String mimetype = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)); //视频mimetype
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));  //视频path
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));  //视频duration
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));  //视频size

                String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));  //视频resolution
                //视频时长及大小限制
                if (duration > 5*1000 && duration < 30*1000 && size < 10*1024*1024) {
                    Photo p = new Photo();
                    p.setId(id);
                    p.setPath(path);
                    // Type 2 marks the entry as a video for the picker.
                    p.setType(2);
                    p.setSize(size);
                    p.setDuration(duration);
                    videoList.add(p);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (videoList.size() > 0) {
            videoDirectory.setCoverPath(videoList.get(0).getPath());
        }

        // The list and label are set even when no clip passed, so callers get an empty directory
        // rather than null.
        videoDirectory.setName("选择视频");
        videoDirectory.setPhotos(videoList);
        return videoDirectory;
    }
}
