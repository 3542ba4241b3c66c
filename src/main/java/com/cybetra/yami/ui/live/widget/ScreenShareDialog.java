/*
 * Shows a full-screen dialog that previews a screen capture with a share panel sliding up from the
 * bottom. The user can share the image through the Umeng social share library or send it with a
 * report. bindShareData is the entry point. With a ScreenShareBuilder, it loads the avatar with
 * Glide, renders the profile strip into a bitmap on a background task and overlays it on the
 * bottom of the capture; without one, it uses the capture as is. Either path then calls show and
 * checkAndSaveScreenshot, which writes the image to a cache file on a new thread, while the
 * screenshot, screenshotPath and shareBuilder fields carry state to the share, report and dismiss
 * handlers.
 */
package com.cybetra.yami.ui.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.integration.AppManager;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.app.DebugActivity;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.ScreenShareBuilder;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * @Description 截图分享弹框
 */
public class ScreenShareDialog extends Dialog {

    /**
     * Inflated once in the constructor from dialog_screen and set as the content, so every
     * findViewById in this class resolves against it.
     */
    View contentView;
    /**
     * Set true at the start of bindShareData and cleared by both dismiss paths; read by isShown.
     */
    private boolean shown;
    /**
     * Extra callback, separate from the Dialog's own dismiss listener, invoked from the overridden
     * dismiss.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private LinearLayout shareContentLayout;
    private ImageView screenImageView;
    /**
     * The image the share buttons send and saveScreenshot writes: the raw capture, or the capture
     * with the profile strip drawn over its bottom when a builder was bound.
     */
    private Bitmap screenshot;//截图
    private Bitmap layoutBitmap;//布局
    /**
     * Kept so dismiss can attach the anchor id and name to the page-end statistics.
     */
    private ScreenShareBuilder shareBuilder;
    /**
     * Label passed to the page-end statistics; stays empty unless the constructing activity is an
     * AudienceActivity.
     */
    private String pageName = "";
    /**
     * Absolute path of the saved PNG; null until the background save succeeds, and read by the
     * report button when no path was passed in.
     */
    private String screenshotPath;
    /**
     * The activity given to the constructor, used only to choose pageName; the lifecycle checks
     * look up the app's current activity instead.
     */
    private Activity activity;

    /**
     * Cancel and outside-touch cancel are switched off, so the back key and outside taps do not
     * close the dialog; only the cancel button, the report button or a started share close it.
     */
    public ScreenShareDialog(@NonNull Activity context) {
        super(context, R.style.dialog_loading);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_screen, null);
        setContentView(contentView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        activity = context;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * The listener runs from dismiss after the shown flag has been cleared.
     */
    public void setOnDismiss(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * builder may be null; bitmap is the captured screen; receiveUid is the report target when
     * builder is null; a non-empty path replaces the saved file as the report image.
     */
    public void bindShareData(final ScreenShareBuilder builder, final Bitmap bitmap, final String receiveUid, final String path) {
        this.shareBuilder = builder;
        shown = true;

        double ws = ScreenUtils.getScreenWidth();
        TextView weixinTv = findViewById(R.id.wechat_tv);
        TextView circleTv = findViewById(R.id.circle_tv);
        TextView qqTv = findViewById(R.id.qq_tv);
        TextView zoneTv = findViewById(R.id.zone_tv);
        TextView juBaoTv = findViewById(R.id.ju_bao_tv);
        String uid;
        if (UserInfoHolder.getCurrentAnchorInfo() != null) {
            uid = UserInfoHolder.getCurrentAnchorInfo().getUid();
        } else {
            uid = "";
        }
        // The report button is hidden when the logged-in user is the current anchor. On a 1080 px
        // wide screen each button gets 270 px with the report button hidden (1080 / 4.0) and 240
        // px with it shown (1080 / 4.5).
        if (TextUtils.equals(UserSession.getUid(), uid)) {
            ws = ws / 4.0;
            juBaoTv.setVisibility(View.GONE);
        } else {
            ws = ws / 4.5;
            juBaoTv.setVisibility(View.VISIBLE);
        }
        // One LayoutParams instance is shared by all five buttons, so they all get the same width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ws, LinearLayout.LayoutParams.WRAP_CONTENT);
        weixinTv.setLayoutParams(layoutParams);
        circleTv.setLayoutParams(layoutParams);
        qqTv.setLayoutParams(layoutParams);
        zoneTv.setLayoutParams(layoutParams);
        juBaoTv.setLayoutParams(layoutParams);
        // Each share button requires login and opens the login screen otherwise; the screenshot
        // field is read at click time, so it sends whatever image exists at that moment.
        weixinTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (UserSession.isLoggedIn()) {
                    shareToPlatform(view.getContext(), "", screenshot, SHARE_MEDIA.WEIXIN);
                } else {
                    LoginActivity.startLogin(view.getContext());
                }
            }
        });
        circleTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (UserSession.isLoggedIn()) {
                    shareToPlatform(view.getContext(), "", screenshot, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    LoginActivity.startLogin(view.getContext());
                }
            }
        });
        qqTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (UserSession.isLoggedIn()) {
                    shareToPlatform(view.getContext(), "", screenshot, SHARE_MEDIA.QQ);
                } else {
                    LoginActivity.startLogin(view.getContext());
                }
            }
        });
        zoneTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (UserSession.isLoggedIn()) {
                    shareToPlatform(view.getContext(), "", screenshot, SHARE_MEDIA.QZONE);
                } else {
                    LoginActivity.startLogin(view.getContext());
                }
            }
        });
        // Reporting needs a builder or a receiveUid, and with neither the click does nothing. The
        // file comes from path when given, else from screenshotPath. The target id comes from the
        // builder when present, else from receiveUid.
        juBaoTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (UserSession.isLoggedIn()) {
                    if (builder != null || !TextUtils.isEmpty(receiveUid)) {
                        String fileName = path;
                        if (TextUtils.isEmpty(fileName)) {
                            fileName = screenshotPath;
                        }
                        ReportActivity.startWithImage(fileName, view.getContext(), builder != null ? builder.targetUserId : receiveUid);
                        ScreenShareDialog.this.dismiss();
                    }
                } else {
                    LoginActivity.startLogin(view.getContext());
                }
            }
        });

        // Loaded here but started only when the cancel button is tapped.
        final Animation dismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_out_bottom);
        shareContentLayout = findViewById(R.id.share_content_ly);
        screenImageView = findViewById(R.id.screen_iv);
        // Holds the profile strip that is drawn into a bitmap for the overlay; it is hidden when
        // no builder is given.
        final LinearLayout cacheLayout = findViewById(R.id.cache_ly);
        // Setup continues only if the app's current activity is an audience, live, debug or
        // chat-room screen and not finishing. Otherwise the method returns with the buttons wired
        // but the dialog not shown and the cancel and dismiss listeners below not set.
        Activity currentActivity = null;
        if (App.getInstance() != null) {
            AppManager iApplicationDelegate = App.getInstance().getAppComponent().appManager();
            if (iApplicationDelegate != null) {
                currentActivity = iApplicationDelegate.getCurrentActivity();
            }
        }
        if (currentActivity == null) {
            return;
        }
        if (!(currentActivity instanceof AudienceActivity) && !(currentActivity instanceof LiveActivity) && !(currentActivity instanceof DebugActivity) &&
                !(currentActivity instanceof ChatRoomActivity)) {
            return;
        }
        if (currentActivity.isFinishing()) {
            return;
        }


        // Both the Glide success and failure callbacks continue into captureAndShow, so the dialog
        // still appears when the avatar fails to load, using the fallback icon.
        if (builder != null) {
            final RadiusImageView userIconIv = findViewById(R.id.user_icon_iv);
            TextView nickNameTv = findViewById(R.id.nick_name_tv);
            TextView qingyinAppIdTv = findViewById(R.id.qingyin_app_id_desc_tv);
            TextView fansCountDescTv = findViewById(R.id.fans_count_desc_tv);
            com.jess.arms.http.imageloader.glide.GlideArms.with(getContext()).asBitmap().load(builder.userIconUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    userIconIv.setImageBitmap(resource);
                    captureAndShow(cacheLayout, bitmap);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    userIconIv.setImageResource(R.mipmap.icon_woman);
                    captureAndShow(cacheLayout, bitmap);
                }
            });

            // The text views are filled synchronously, so they are set before the background
            // capture of the strip runs.
            nickNameTv.setText(builder.nickName);
            qingyinAppIdTv.setText("Yami搜索ID:" + builder.qingYinAppId);
            fansCountDescTv.setText(builder.fansCount + "粉丝");
        } else {
            // Without a builder there is no overlay; the raw capture is shown at once and then
            // saved.
            screenshot = bitmap;
            cacheLayout.setVisibility(View.GONE);
            screenImageView.setImageBitmap(screenshot);
            show();
            checkAndSaveScreenshot();
        }

        // Cancel slides the share panel out and closes the dialog only when that animation ends.
        findViewById(R.id.cancel_tv).setOnClickListener(view -> dismissWithAnimation(dismissAnimation, view));

        // The Dialog's own listener also clears shown, covering dismissals that do not go through
        // the overridden dismiss.
        setOnDismissListener(this::onDismissed);
        // Opens the statistics page that dismiss closes with pageEndWithPages.
        StatisticsUtils.pageStartWithTitle("screenshots_page", "截图事件");
        // For activities other than audience or live, pageName keeps its current value, initially
        // empty.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof AudienceActivity) {
            pageName = "live_room_page";
        } else if (activity instanceof LiveActivity) {
            pageName = "";
        }
    }


    /**
     * dismiss runs from onAnimationEnd, so the dialog stays open until the slide-out completes.
     */
    private void dismissWithAnimation(Animation animation, View view) {
        shareContentLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void onDismissed(DialogInterface dialog) {
        shown = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shown = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (shareBuilder != null) {
                jsonObject.put("anchor_id", shareBuilder.targetUserId);
                jsonObject.put("anchor_name", shareBuilder.nickName);
            }
        } catch (Exception e) {
        }

        StatisticsUtils.pageEndWithPages("screenshots_page", "截图事件", pageName,
                "screenshots_page", jsonObject);
    }

    /**
     * The strip capture and merge run in doInBackground, and the display runs in onPostExecute. If
     * the strip bitmap is null, the unmodified capture becomes the screenshot.
     */
    private void captureAndShow(LinearLayout layout, final Bitmap bitmap) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                layoutBitmap = createLayoutBitmap(layout);
                if (layoutBitmap != null) {
                    // 叠加图片
                    screenshot = mergeBitmaps(bitmap, layoutBitmap);
                } else {
                    screenshot = bitmap;
                }
                return screenshot;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap1) {
                // A null result, such as from mergeBitmaps receiving a recycled input, leaves the
                // dialog unshown. This activity check admits only audience and live screens.
                if (bitmap1 != null) {
                    screenImageView.setImageBitmap(bitmap1);
                    // 确保在显示截图之前，当前 Activity 仍然存在
                    Activity currentActivity = null;
                    if (App.getInstance() != null) {
                        AppManager iApplicationDelegate = App.getInstance().getAppComponent().appManager();
                        if (iApplicationDelegate != null) {
                            currentActivity = iApplicationDelegate.getCurrentActivity();
                        }
                    }
                    if (currentActivity == null) {
                        return;
                    }
                    if (!(currentActivity instanceof AudienceActivity) && !(currentActivity instanceof LiveActivity)) {
                        return;
                    }
                    if (currentActivity.isFinishing()) {
                        return;
                    }
                    show();
                    checkAndSaveScreenshot();
                }
            }
        }.execute();
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置窗口宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
        final Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_in_bottom);
        shareContentLayout.setVisibility(View.VISIBLE);
        shareContentLayout.startAnimation(startAnimation);
    }


    // 创建布局的Bitmap
    private Bitmap createLayoutBitmap(LinearLayout layout) {
        // The strip is screen width by 60 dp: at density 3 that is 180 px, so a 1080 px screen
        // gives a 1080 x 180 ARGB_8888 bitmap of 777,600 bytes.
        int screenWidth = ScreenUtils.getScreenWidth();
        int height = DensityUtils.dp2px(layout.getContext(), 60);
        // 强制测量布局大小
        layout.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        );
        // Exact measure specs force the strip to the bitmap size whatever its XML dimensions, and
        // layout positions the children so draw can render them.
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 添加白色背景（如果原始布局背景是透明或其他颜色）
        canvas.drawColor(Color.WHITE); // 这里设置白色背景

        layout.draw(canvas);
        // After drawing, the strip takes no space in the dialog; only its copy in the merged
        // bitmap is seen.
        layout.setVisibility(View.GONE);
        return bitmap;
    }


    // 合并两张Bitmap
    private Bitmap mergeBitmaps(Bitmap background, Bitmap foreground) {
        // The output has the background's size, and the strip is drawn unscaled at x = 0 against
        // the bottom edge. For a 1920 px tall capture and a 180 px strip, foregroundTop = 1920 -
        // 180 = 1740, covering rows 1740 to 1919. A missing or recycled input yields null, and an
        // exception yields the untouched background.
        try {
            if (background == null || background.isRecycled() ||
                    foreground == null || foreground.isRecycled()) {
                return null;
            }
            int width = background.getWidth();
            int height = background.getHeight();
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // 绘制背景
            canvas.drawBitmap(background, 0, 0, null);
            // 绘制前景布局（底部对齐）
            int foregroundTop = height - foreground.getHeight();
            canvas.drawBitmap(foreground, 0, foregroundTop, null);
            canvas.save();
            canvas.restore();
            return output;
        } catch (Exception e) {
            // 出错时返回原图
            return background;
        }
    }


    /**
     * Returns before showing anything when there is no image. Otherwise it shows a loading dialog
     * and hands the image to a ShareAction built on the top activity. Every caller here passes
     * empty shareText, so withText is skipped.
     */
    private void shareToPlatform(final Context context, String shareText, Bitmap
            shareImage, SHARE_MEDIA share_media) {
        if (shareImage == null) {
            return;
        }
        final Dialog loading = DialogHelper.createImageLoadingDialog(context, "");
        loading.show();
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                loading.dismiss();
                dismiss();
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                ToastHelper.showToast("分享成功啦");
                // Broadcasts ON_SHARE_SUCCESS with the value 0 for any subscribers.
                EventBusUtils.postObjectEvent("ON_SHARE_SUCCESS", 0);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                // Errors produce a toast only while a share-capable screen is current. Both WEIXIN
                // platforms check the WEIXIN install and both QQ platforms check the QQ install;
                // otherwise the throwable's message is shown, and other platforms get no message.
                Activity currentActivity = null;
                if (App.getInstance() != null) {
                    AppManager iApplicationDelegate = App.getInstance().getAppComponent().appManager();
                    if (iApplicationDelegate != null) {
                        currentActivity = iApplicationDelegate.getCurrentActivity();
                    }
                }
                if (currentActivity == null) {
                    return;
                }
                if (!(currentActivity instanceof AudienceActivity) && !(currentActivity instanceof LiveActivity) && !(currentActivity instanceof ChatRoomActivity)
                        && !(currentActivity instanceof DebugActivity)) {
                    return;
                }

                if (currentActivity.isFinishing()) {
                    return;
                }
                if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    if (!UMShareAPI.get(context).isInstall(currentActivity, SHARE_MEDIA.WEIXIN)) {
                        ToastHelper.showToast("Yami提示:您未安装微信");
                    } else {
                        ToastHelper.showToast(throwable.getMessage());
                    }
                } else if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE) {
                    if (!UMShareAPI.get(context).isInstall(currentActivity, SHARE_MEDIA.QQ)) {
                        ToastHelper.showToast("Yami提示:您未安装QQ或系统读写权限未开启");
                    } else {
                        ToastHelper.showToast(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
            }
        };
        try {
            // The share is attached to getTopActivity, whereas the checks above use
            // getCurrentActivity; any exception from the lookup or the share is swallowed.
            Activity shareActivity = App.getInstance().getAppComponent().appManager().getTopActivity();
            if (shareActivity != null && !shareActivity.isFinishing()) {
                ShareAction shareAction = new ShareAction(shareActivity);
                UMImage image = new UMImage(shareActivity, shareImage);
                // The image serves as its own thumbnail.
                image.setThumb(image);
                if (!TextUtils.isEmpty(shareText)) {
                    shareAction.withText(shareText);
                }
                shareAction.withMedia(image);
                shareAction.setPlatform(share_media);
                shareAction.setCallback(listener);
                shareAction.share();
            }
        } catch (Exception e) {

        }
    }


    /**
     * The same gate as in captureAndShow admits only audience or live screens that are not
     * finishing. On debug or chat-room screens the image is shown but not saved, and
     * screenshotPath stays unset.
     */
    public void checkAndSaveScreenshot() {
        // 检查当前 Activity 是否仍然有效
        Activity currentActivity = null;
        if (App.getInstance() != null) {
            AppManager iApplicationDelegate = App.getInstance().getAppComponent().appManager();
            if (iApplicationDelegate != null) {
                currentActivity = iApplicationDelegate.getCurrentActivity();
            }
        }
        if (currentActivity == null) {
            return;
        }
        if (!(currentActivity instanceof AudienceActivity) && !(currentActivity instanceof LiveActivity)) {
            return;
        }

        if (currentActivity.isFinishing()) {
            return;
        }

        // 异步保存截图，避免阻塞主线程
        saveScreenshotAsync();
    }

    /**
     * 异步保存截图
     */
    public void saveScreenshotAsync() {
        // A plain thread not tied to the dialog's lifecycle; screenshotPath is assigned from this
        // thread.
        new Thread(() -> saveScreenshot()).start();
    }


    /**
     * 保存截图到存储
     */
    private void saveScreenshot() {
        // The external cache directory is used when available, otherwise the internal one.
        String cacheDir = getContext().getCacheDir().getAbsolutePath();
        if (getContext().getExternalCacheDir() != null) {
            cacheDir = getContext().getExternalCacheDir().getAbsolutePath();
        }
        // The file name is fixed, so each save deletes and replaces the previous image.
        File shareFile = new File(cacheDir, "screen_share.png");
        if (shareFile.exists()) {
            shareFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(shareFile);
            // PNG is lossless, so the quality argument has no effect. The path is recorded only
            // after compress returns, so a failed write leaves screenshotPath unchanged.
            screenshot.compress(Bitmap.CompressFormat.PNG, 90, fos);
            screenshotPath = shareFile.getAbsolutePath();
        } catch (Exception e) {
            // Write failures are only logged; the dialog and sharing are unaffected.
            Log.e("777", "---------------" + e.getMessage());
        } finally {
            // The stream is flushed and closed in finally whether or not the write succeeded, and
            // errors there are ignored.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
