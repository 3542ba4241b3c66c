/*
 * Lets the user pick one picture from the album, compresses it, and posts the resulting file path
 * as a "single_pic_url" event. isAvailable returns false when canSendMessage is false. Otherwise
 * it asks for camera and storage permissions and, once they are granted, opens
 * AlbumSelectorActivity for a single still image. It returns false on every path. The selector's
 * result comes back through onActivityResult, which passes the first returned path to
 * compressImage. The Luban callbacks there post either the compressed path or the original path.
 */
package com.cybetra.yami.ui.msg.plugins.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;
import com.libalum.AlbumSelectorActivity;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.im.plugin.InputPlugin;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.app.App;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AlbumPlugin extends InputPlugin {
    /**
     * Request code passed to startActivityForResult when the album selector is opened.
     */
    private static final int ALBUM_REQUEST_CODE = 0x0333;

    @Override
    public boolean shouldUseFragment() {
        // There is no panel for this plugin; it works by launching another activity.
        return false;
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is read, so a cancelled selection posts nothing; an OK result is
        // expected to carry an intent holding the picture list.
        if(resultCode == Activity.RESULT_OK) {
            ArrayList<String> mAlbumArray = data.getStringArrayListExtra("key_picture_arraylist");
            // A null or empty list ends here without posting any event.
            if (CollectionUtils.isCollectionEmpty(mAlbumArray)) {
                return;
            }
            // Only the first entry is used, which matches the limit of one item set when the
            // selector is opened.
            String path = mAlbumArray.get(0);
            if (!TextUtils.isEmpty(path)) {
               compressImage(path);
            }
        }
    }

    /**
     * Output folder is PathUtils.getExternalAppCachePath(), then "Image/". On success the
     * compressed path is posted. On failure the original path is posted.
     */
    private void compressImage(String path){
        // Compressed files land under the app's external cache, for example <cache>/Image/.
        final String CompressImagePath = (PathUtils.getExternalAppCachePath()
                + "/Image/");
        File imgFile = new File(path);
        Luban.with(activity)                            //传人上下文
                .load(imgFile)
                .ignoreBy(100)
                .setTargetDir(CompressImagePath)
                .filter(new CompressionPredicate() {                            //设置哪些图片需要被压缩
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are not compressed; for example "photo.GIF" is
                        // lower-cased to "photo.gif" and skipped.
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
                            // The event is posted from inside the Luban callback, after
                            // compression finishes.
                            EventBusUtils.postObjectEvent("single_pic_url",file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {            //压缩失败回调
                        Log.d(TAG, "onStart: TODO 当压缩过程出现问题时调用");
                        if(path != null){
                            EventBusUtils.postObjectEvent("single_pic_url",path);
                        }
                    }
                }).launch();
    }
    @Override
    public int getIconRes() {
        return R.mipmap.msg_photo_normal;
    }

    @Override
    public int getSelectedIconRes() {
        // The same icon is used for the normal and selected states.
        return R.mipmap.msg_photo_normal;
    }

    @Override
    public boolean isAvailable() {
        // When the host doesn't allow sending, this returns false without prompting for permissions.
        if (!((com.cybetra.yami.ui.msg.plugins.InputPlugin) activity).canSendMessage()) {
            return false;
        }
        // RxPermissions.request emits a single combined Boolean, which is true only when all three
        // permissions are granted.
        String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permission request is attached to the app manager's top activity; if there is none,
        // nothing is requested or opened.
        Activity topActivity = App.getInstance().getAppComponent().appManager().getTopActivity();
        if (topActivity != null) {
                new RxPermissions(topActivity).request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // The selector opens only when CommonUtils.isQuickClick() returns
                            // false.
                            if(!CommonUtils.isQuickClick()){
                                Intent intent = new Intent(activity, AlbumSelectorActivity.class);
                                // The extras ask AlbumSelectorActivity for at most one item, with
                                // intent_ishow_add and both video flags set to false.
                                intent.putExtra("intent_max_num",1);
                                intent.putExtra("intent_ishow_add",false);
                                intent.putExtra("intent_extra_show_video",false);
                                intent.putExtra("intent_extra_only_show_video",false);
                                activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
                            }
                        } else {
                            // A denial is reported through EventBusUtils as a type 3 message with
                            // text, and the selector is not opened.
                            EventBusUtils.sendMessageWithObject(3, "需要获照片读取权限");
                        }
                    }
                });
        }
        // The result is false on this path as well; picking happens only through the launched
        // activity and onActivityResult.
        return false;
    }
}
