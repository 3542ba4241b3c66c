/*
 * Watches the device image store for new rows and, when the newest image looks like a fresh
 * screenshot, shows a share dialog with that image over the current activity. startObserving
 * registers two MediaObserver instances, for the internal and external image URIs, whose callbacks
 * run on a private HandlerThread. Each change queries the newest row, and handleMediaRow filters
 * it by age, path keywords, a rapid-repeat check and the enabled flag. The image is then loaded
 * with Glide on a separate worker thread and shown on the UI thread, reusing one ScreenShareDialog
 * per activity. Call setEnabled(true) and setShareBuilder before screenshots should trigger the
 * dialog, and stopObserving to unregister and quit the thread.
 */
package com.cybetra.yami.ui.live.presenter;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.integration.AppManager;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.model.ScreenShareBuilder;
import com.cybetra.yami.ui.live.widget.ScreenShareDialog;

public class ScreenshotDetector {

    /**
     * Matched as substrings of the lowercased file path, so each entry is written in lowercase.
     */
    private final static String[] screenshotKeywords = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };

    /**
     * Projection for the image query; queryLatestImage reads DATA (the file path) and DATE_ADDED
     * (seconds) from it.
     */
    private final static String[] mediaColumns = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    private ContentObserver internalObserver;
    private ContentObserver externalObserver;

    /**
     * Looper thread on which both observers receive onChange, keeping the query and the wait loop
     * in handleMediaRow off the main thread.
     */
    private HandlerThread observerThread;
    private Handler observerHandler;
    private ScreenShareDialog screenshotDialog;
    /**
     * The activity the cached screenshotDialog was built for, held weakly so the detector does not
     * keep it alive.
     */
    private WeakReference<Activity> dialogActivity;
    private ScreenShareBuilder shareBuilder;
    /**
     * Defaults to false, so no dialog appears until setEnabled(true); observation and queries
     * still run while it is false.
     */
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void startObserving(Activity activity) {
        try {
            observerThread = new HandlerThread("Screenshot_Observer");
            observerThread.start();
            observerHandler = new Handler(observerThread.getLooper());

            internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, observerHandler);
            externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, observerHandler);
            // notifyForDescendants is false, so only changes reported on these exact URIs reach
            // the observers. Any exception during setup is swallowed.
            activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false,
                    internalObserver);
            activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                    externalObserver);
        } catch (Exception e) {

        }
    }

    public void stopObserving(Activity activity) {
        try {
            activity.getContentResolver().unregisterContentObserver(internalObserver);
            activity.getContentResolver().unregisterContentObserver(externalObserver);

            observerThread.quit();
            observerThread = null;
            observerHandler = null;

            internalObserver = null;
            // Clearing shareBuilder means a later session needs setShareBuilder again before the
            // dialog gets share data.
            shareBuilder = null;

        } catch (Exception e) {

        }
    }

    public void setShareBuilder(ScreenShareBuilder shareBuilder){
        // A null argument is ignored, so the previous builder stays in place.
        if(shareBuilder!=null){
            this.shareBuilder=shareBuilder;
        }
    }

    /**
     * 媒体内容观察者
     */
    private class MediaObserver extends ContentObserver {

        private Uri uri;

        public MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Runs on observerHandler's thread. Every change triggers a fresh query of this
            // observer's URI, whichever row changed.
            queryLatestImage(uri);
        }
    }

    /**
     * 查询最近的图片
     */
    private void queryLatestImage(Uri imagesUri) {
        Cursor cursor = null;

        App app = App.getInstance();
        AppManager appManager = app != null ? App.getInstance().getAppComponent().appManager() : null;
        Activity activity = appManager != null ? appManager.getCurrentActivity() : null;
        // No query is made unless a current, non-finishing activity exists, since the dialog needs
        // one to attach to.
        if (activity == null || activity.isFinishing()) return;

        try {
            // The sort order puts the newest row by date_added first.
            cursor = App.getInstance().getContentResolver().query(imagesUri,
                    mediaColumns, null, null, "date_added desc");
        } catch (Exception ex) {
            Log.e("777", ex.getMessage());
        }

        try {
            // moveToFirst returns false for an empty result, so an empty store or a failed query
            // ends here.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }

            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateAddColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
            // Only the newest row is examined; older rows added in the same burst are not looked
            // at.
            final String data = cursor.getString(dataIndex);
            final long dateAdd = cursor.getLong(dateAddColumn);
            handleMediaRow(data, dateAdd);
        } catch (Exception e) {
            Log.e("777", e.getMessage());
        } finally {
            // Runs whether reading succeeded or threw, so the cursor is closed on every path.
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 消息处理
     */
    private void handleMediaRow(String data, long dateAdd) {
        // Rows whose add time is a second or more from now are dropped; see isRecent.
        if (!isRecent(dateAdd)) {
            Log.e("777", "handleMediaRowData" + dateAdd);
            return;
        }

        // Waits up to about 500 ms in 100 ms steps while the path holds no screenshot keyword
        long sum = 0;
        // The condition is checked with sum at 0 through 500, so a non-matching path causes up to
        // six 100 ms sleeps on the observer thread.
        while (!containsScreenshotKeyword(data) && sum <= 500) {
            sum += 100;
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }

        // Checked before the keyword and enabled tests, so an event that is rejected later still
        // goes through this check.
        if (CommonUtils.isRapidClickWithin(5000)) {
            return;
        }

        if (containsScreenshotKeyword(data)) {
            // The enabled flag is consulted only after the path matched, so disabled detection
            // still logs and waits as above.
            if (!enabled) {
                return;
            }
            try {
                App app = App.getInstance();
                AppManager appManager = app != null ? App.getInstance().getAppComponent().appManager() : null;
                Activity activity = appManager != null ? appManager.getCurrentActivity() : null;
                if (activity == null || activity.isFinishing()) return;

                // new Handler() takes the looper of the calling thread, which is observerThread
                // here, so the 300 ms delay runs there rather than on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Re-checked because the activity may have started finishing during
                            // the 300 ms delay.
                            if (null == activity || activity.isFinishing()) {
                                return;
                            }

                            // Glide's blocking get() must not run on the main thread, so the load
                            // happens on a new thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap;
                                    try {
                                        // Loads the image at full size from its file path. Any
                                        // failure, including an Error, ends the thread without a
                                        // dialog.
                                        bitmap = Glide.with(activity).asBitmap().load(data).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                    } catch (Exception e) {
                                        if (null != activity && !activity.isFinishing()) {
                                            return;
                                        }
                                        return;
                                    } catch (Throwable e) {
                                        if (null != activity && !activity.isFinishing()) {
                                            return;
                                        }
                                        return;
                                    }

                                    if (null == activity || activity.isFinishing()) {
                                        return;
                                    }

                                    if (bitmap == null) {
                                        return;
                                    }

                                    // Dialog work has to run on the UI thread, so the bitmap is
                                    // handed back through runOnUiThread.
                                    activity.runOnUiThread(() -> showScreenshotDialog(activity, bitmap));
                                }

                                private void showScreenshotDialog(Activity activity, Bitmap bitmap) {
                                    // The dialog is created with the current activity and
                                    // reused while that activity stays the same.
                                    if (screenshotDialog == null || dialogActivity == null
                                            || dialogActivity.get() != activity) {
                                        screenshotDialog = new ScreenShareDialog(activity);
                                        dialogActivity = new WeakReference<>(activity);
                                    }
                                    // A dialog that is already visible is left alone, so a second
                                    // screenshot while it is open does not replace its image.
                                    if (screenshotDialog.isShown()) {
                                        return;
                                    }
                                    // shareBuilder may be null if setShareBuilder was never called
                                    // or stopObserving cleared it.
                                    screenshotDialog.bindShareData(shareBuilder, bitmap,null,null);
                                }
                            }).start();

                        } catch (Exception e) {

                        }
                    }
                }, 300);
            } catch (Exception e) {
                // Only exceptions thrown before the post are logged; those inside the delayed
                // runnable are swallowed there.
                AppLogger.debug("screen exception : " + e.getMessage());
            }
        } else {
            AppLogger.debug("Not screenshot event");
        }
    }


    /**
     * 判断图片是否是最近的图片
     */
    private boolean isRecent(long dateAdd) {
        Log.e("777", "System.currentTimeMillis()" + System.currentTimeMillis());
        // DATE_ADDED is in seconds, so it is scaled to milliseconds first. With now at 10,500 ms
        // and dateAdd at 10 s the gap is 500 ms and the row counts as recent, while a row 2 s old
        // fails. Because the absolute gap is used, a time up to one second ahead also passes.
        dateAdd = dateAdd * 1000;
        Log.e("777", "dateAdd" + dateAdd);
        Log.e("777", "System.currentTimeMillis()-dateAdd" + Math.abs(System.currentTimeMillis() - dateAdd));
        return Math.abs(System.currentTimeMillis() - dateAdd) < 1000;
    }

    /**
     * 判断路径是否包含截屏关键字
     */
    private boolean containsScreenshotKeyword(String data) {
        // A null path never matches. Otherwise, for example, "/DCIM/Screenshots/a.png" lowercases
        // to contain "screenshot" and returns true.
        if (data == null) {
            return false;
        }
        data = data.toLowerCase();
        for (String keyword : screenshotKeywords) {
            if (data.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

}
