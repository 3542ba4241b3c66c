/*
 * Builds and posts app notifications through a single shared channel. On Android 8.0 and later the
 * constructor registers the "default" channel, with its importance chosen by isInCallTime.
 * buildNotification returns a builder bound to that channel, or given default priority on older
 * versions, already filled with title, text, launcher icons and auto-cancel. showNotification and
 * showNotificationById finish that builder and post it through a NotificationManager that is
 * fetched on first use and then cached.
 */
package com.cybetra.yami.common.utils.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.cybetra.yami.R;

/**
 * Extending ContextWrapper lets getSystemService, getResources and getApplicationContext resolve
 * against the context passed to the constructor.
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * Public so callers that build their own NotificationCompat.Builder can target the same
     * channel this class registers.
     */
    public static final String DEFAULT_CHANNEL_ID = "default";
    private static final String DEFAULT_CHANNEL_NAME = "消息通知";
    private static final String DEFAULT_CHANNEL_DESCRIPTION = "this is default channel!";
    //通知管理器
    private NotificationManager notificationManager;

    public NotificationHelper(Context base, boolean isInCallTime) {
        super(base);
        //Android8.0以上创建Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel(isInCallTime);
        }
    }

    /**
     * Importance is LOW when isInCallTime is true, so notifications post without sound during a
     * call; otherwise DEFAULT, which plays the channel sound.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createDefaultChannel(boolean isInCallTime) {
        //创建NotificationChannel
        NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                DEFAULT_CHANNEL_NAME, isInCallTime ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT);
        boolean canBypassDnd = channel.canBypassDnd();//是否绕过请勿打扰模式
        channel.enableLights(true);//闪光
        channel.setLockscreenVisibility(-1);//锁屏时隐藏通知
        channel.setLightColor(0xffff0000);//指定闪光时的灯光颜色
        boolean canShowBadge = channel.canShowBadge();//桌面launcher消息角标
        channel.enableVibration(false);//是否允许震动
        AudioAttributes audioAttributes = channel.getAudioAttributes();//获取系统通知响铃声音配置
        String group = channel.getGroup();//获取通知渠道组
        channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        channel.setVibrationPattern(new long[]{100, 100, 200});//设置震动模式
        boolean shouldShowLights = channel.shouldShowLights();//是否会闪灯
        // Every setter above must run before this call, because once a channel is registered the
        // app can no longer change its behaviour settings.
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Fetched on first use and then reused; the first call usually comes from createDefaultChannel
     * during construction.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void showNotification(String title, String content, PendingIntent pi) {
        NotificationCompat.Builder builder = buildNotification(title, content);
        builder.setContentIntent(pi);
        // The fixed ID 3000 means each call replaces the notification posted by the previous call
        // instead of adding another. showNotificationById with 3000 replaces it too.
        getNotificationManager().notify(3000, builder.build());
    }


    /**
     * Returns the builder without posting it, so callers can add options such as a content intent
     * before notify.
     */
    public NotificationCompat.Builder buildNotification(String title, String content) {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later the channel ID is required, and the channel must already exist; the
            // constructor creates it.
            builder = new NotificationCompat.Builder(getApplicationContext(), DEFAULT_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            // Priority is set only on older devices; on 8.0 and later the channel importance
            // decides instead.
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        }
        builder.setContentTitle(title)//设置通知栏标题
                .setContentText(content)//设置通知栏显示内容
                .setSmallIcon(R.mipmap.iv_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.iv_launcher))//设置通知大图标
                .setAutoCancel(true);//设置点击通知自动消失
        return builder;
    }

    /**
     * 显示一个不带点击事件的通知
     * @param notifyId  通知ID
     * @param title    标题
     * @param content   内容
     */
    public void showNotificationById(int notifyId, String title, String content) {
        NotificationCompat.Builder builder = buildNotification(title, content);
        // Different notifyId values give separate notifications, and reusing an ID replaces the
        // notification shown under it.
        getNotificationManager().notify(notifyId, builder.build());
    }
}
