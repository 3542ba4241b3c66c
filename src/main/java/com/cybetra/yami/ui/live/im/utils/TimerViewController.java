/*
 * Shows a panel with a live count of the time left before the idle timeout of the free gift
 * heartbeat, refreshed once a second while the panel is visible. hide and toggle stop the refresh.
 * show opens the panel only for a logged-in user.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.room.FreeGiftHeartbeat;

public class TimerViewController {

    private ViewGroup container;
    private TimerHandler handler;

    static class TimerHandler extends Handler {

        private TextView textView;

        public TimerHandler(TextView textView) {
            super();
            this.textView = textView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If anything in the tick throws, the next tick is not posted, and the text stays
            // still until show runs again.
            try {
                if (msg.what == 1) {
                    // Both values are cut to whole seconds. A 300000 ms timeout with 61500 ms idle
                    // gives 300 - 61 = 239, shown as 03:59, and past the timeout the negative
                    // result shows 00:00.
                    this.textView.setText(TimeFormatter.formatSeconds((int) FreeGiftHeartbeat.idleTimeout / 1000 -
                            (int) FreeGiftHeartbeat.getInstance().getIdleDuration() / 1000));
                    sendEmptyMessageDelayed(1, 1000);
                }
            }catch (Exception e){
                //ignore
            }
        }
    }

    public TimerViewController(ViewGroup container, TextView textView) {
        this.container = container;
        handler = new TimerHandler(textView);
    }

    public void toggle(){
        if(container.getVisibility() == View.VISIBLE){
            container.setVisibility(View.GONE);
            handler.removeMessages(1);
        }else{
            show();
        }
    }

    public void hide(){
        try {
            container.setVisibility(View.GONE);
            handler.removeMessages(1);
        }catch (Exception e){
            //ignore
        }

    }

    public void show(){
        if(UserSession.isLoggedIn()) {
            container.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated show calls from starting a second refresh chain.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }
}
