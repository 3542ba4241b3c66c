package com.cybetra.yami.common.utils;

import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;

import com.jess.arms.integration.AppManager;

import org.simple.eventbus.EventBus;

/**
 * <p>Description:发送一个事件的工具类
 */

public class EventBusUtils {
    /**
     * Post a standard event.
     * @param key
     */
    public static void postEvent(String key) {
        postBundleEvent(key, null);
    }

    /**
     * Post a bundle event.
     * @param key
     * @param bundle
     */
    public static void postBundleEvent(String key, Bundle bundle) {
        // A null bundle is replaced by an empty one, so subscribers under key always get a
        // non-null Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        EventBus.getDefault().post(bundle, key);
    }

    public static void postObjectEvent(String key, @NonNull Object object){
        // Delivered under tag key. Subscribers must match both the tag and the parameter type.
        EventBus.getDefault().post(object, key);
    }

    public static void sendMessage(int what) {

        // Only what, and obj in the next method, are set before the Message goes to AppManager.post.
        Message message = new Message();
        message.what = what;
        AppManager.post(message);
    }

    public static void sendMessageWithObject(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        AppManager.post(message);
    }


}
