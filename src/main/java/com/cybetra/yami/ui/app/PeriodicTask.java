/*
 * Runs a listener's onTick on a main-looper Handler, once right away and then every intervalMs
 * milliseconds, until stop cancels the pending tick and passes a message to onFinish.
 */
package com.cybetra.yami.ui.app;

import android.os.Handler;
import android.os.Looper;

public class PeriodicTask {

    private  Handler handler;
    private  int intervalMs;
    private  TickListener listener;

    public PeriodicTask(int ms, TickListener listener) {
        this.handler = new Handler(Looper.getMainLooper());
        this.intervalMs = ms;
        this.listener = listener;
    }

    public  void start() {
        try {
            // Removing first means that calling start twice still leaves a single chain of ticks,
            // not two.
            handler.removeCallbacks(tickTask);
            handler.post(tickTask);
        } catch (Exception e){
        }
    }

    public  void stop(String message) {
        try {
            handler.removeCallbacks(tickTask);
            if (this.listener != null) {
                this.listener.onFinish(message);
            }
        } catch (Exception e){
        }
    }

    private  Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            try {
                //先安全移除当前的 Runnable
                handler.removeCallbacks(this);

                if (listener != null) {
                    listener.onTick();
                }

                //继续安排下一次执行
                handler.postDelayed(this, intervalMs);
            } catch (Exception e){
            }
        }
    };

    public interface TickListener {
        void onTick();
        void onFinish(String message);
    }

}
