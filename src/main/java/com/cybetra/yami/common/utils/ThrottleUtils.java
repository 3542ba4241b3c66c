/*
 * Offers two click controls that share static state. isWithinInterval rejects clicks that come too
 * soon after the last accepted one. scheduleCallback debounces, running only the latest callback
 * after a quiet period through a delayed Handler message.
 */
package com.cybetra.yami.common.utils;

import android.os.Handler;
import android.os.Message;

import com.cybetra.yami.ui.user.utils.UploadCallbacks;

/**
 * 节流工具
 * 1.在T毫秒内禁止连续多次点击
 * 2.在连续多次点击后，若在T毫秒内不再点击，则进行回调
 */
public class ThrottleUtils {
    //上一次点击时间
    private static long lastClickTime = 0L;
    //最后一次点击的回调
    private static UploadCallbacks.Callback2 timerCallback;
    /**
     * new Handler() binds to the Looper of the thread that loads this class, so that thread needs
     * a Looper, and callbacks run on it.
     */
    static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            UploadCallbacks.Callback2 cb = timerCallback;
            // The field is cleared before the call, so a callback that schedules another one is
            // not wiped out.
            timerCallback = null;
            if(cb != null)cb.callback();
        }
    };
    /**
     * 是否在规定时间内重复点击
     * @param length   时间长度
     * @return 是否在规定时间内重复点击
     */
    public static boolean isWithinInterval(long length) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Only accepted clicks update lastClickTime. With length 500, clicks at 1000, 1300 and
        // 1600 ms give false, true and false. Zero or negative elapsed time is accepted.
        if (timeD > 0 && timeD < length) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 决定是否回调
     * 在规定时间(length)内重复点击时,不会回调之前的callback
     * 在规定时间(length)内没有再次点击时，才会进行回调
     * @param length 规定时间
     * @param callback 回调
     * @return false
     */

    public static boolean scheduleCallback(long length,UploadCallbacks.Callback2 callback){
        timerCallback = callback;
        // Removing the pending message 1 before sending it again restarts the delay.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1,length);
        return false;
    }

    /**
     * 取消回调
     */
    public static void cancelCallback(){
        // This removes the pending message and clears timerCallback.
        timerCallback = null;
        if (handler != null && handler.hasMessages(1)){
            handler.removeMessages(1);
        }
    }
}
