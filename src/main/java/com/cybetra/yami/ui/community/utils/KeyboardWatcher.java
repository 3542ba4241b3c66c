/*
 * Detects the soft keyboard by checking the window's visible height on every global layout of the
 * decor view, and calls a listener when that height shrinks or grows by more than 200 pixels.
 * attach builds a watcher and then sets its listener; the layout listener registered in the
 * constructor keeps the watcher reachable.
 */
package com.cybetra.yami.ui.community.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {
    private View rootView;
    private KeyboardListener listener;
    /**
     * Visible height at the last accepted change; 0 means no layout has been measured yet.
     */
    int lastHeight ;

    public KeyboardWatcher(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int thisHeight = r.height();
                System.out.println("" + thisHeight);
                // The first layout only records a baseline, so a keyboard already open at that
                // point is never reported.
                if (lastHeight == 0){
                    lastHeight = thisHeight;
                    return;
                }
                //对比重绘前的高度,如果变小了说明 键盘显示了,变大了说明键盘隐藏了
                if(lastHeight==thisHeight){
                    return;
                }else if(lastHeight-thisHeight>200){
                    if(null!=listener){
                        listener.onKeyboardShown(lastHeight - thisHeight);
                    }
                    lastHeight = thisHeight;
                    return;
                }else if(thisHeight-lastHeight>200){
                    if(null!=listener){
                        listener.onKeyboardHidden(thisHeight-lastHeight);
                    }
                    lastHeight = thisHeight;
                    return;
                }
            }
        });
    }

    /**
     * 软键盘显示隐藏监听回调
     */
    public interface KeyboardListener {
         void onKeyboardShown(int height);
         void onKeyboardHidden(int height);
    }

    private void setOnSoftKeyBoardChangeListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 传入activity
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardWatcher(activity).setOnSoftKeyBoardChangeListener(listener);
    }
}
