/*
 * Shows text through one shared `Toast` with a custom layout, built once by `init` and then reused
 * by every `show` call. Before each show, the toast's internal handler is swapped through
 * reflection for a proxy that catches exceptions thrown while it processes messages. The static
 * block looks up the reflective fields once; if that fails they stay null, the hook's own catch
 * swallows the error, and the toast is shown without the proxy.
 */
package com.garrolia.pick.core.json;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 自定义全局Toast相关操作类
 */
public class CustomToast{
  /**
   * Reflective handles to the toast's private inner object and that object's handler; they stay
   * null when the lookup in the static block fails.
   */
  private static Field toastTnField;
  private static Field toastHandlerField;
  /**
   * The shared toast; it is null until `init` runs, and `show` does nothing while it is null.
   */
  private static Toast toast;
  private static int textViewId;

  static {
    try {
      toastTnField = Toast.class.getDeclaredField("mTN");
      toastTnField.setAccessible(true);
      toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
      toastHandlerField.setAccessible(true);
    } catch (Exception e) {
    }
  }

  /**
   * Only the first call builds the toast and records the text view id; later calls change nothing,
   * even with another layout or context.
   */
  public static void init(Context context, int layoutId, int textViewId) {
    if(toast == null) {
      toast = new Toast(context);
      toast.setView(LinearLayout.inflate(context,layoutId,null));
      toast.setDuration(Toast.LENGTH_SHORT);
      CustomToast.textViewId = textViewId;
    }
  }

  public static void show(String msg) {
    // Null or empty messages are ignored, and so are calls made before `init`.
    if(toast != null && !TextUtils.isEmpty(msg)) {
      TextView view = toast.getView().findViewById(textViewId);
      view.setText(msg);
      toast.setGravity(Gravity.CENTER,0,0);
      // The hook runs before `show` so the proxy is already in place when the toast's messages are
      // handled.
      hookToastHandler(toast);
      toast.show();
    }
  }


  /**
   * 将 Toast 内部的 Handler 替换为代理，捕获其中的异常
   */
  private static void hookToastHandler(Toast toast) {
    try {
      Object tn = toastTnField.get(toast);
      Handler preHandler = (Handler) toastHandlerField.get(tn);
      // The check stops the proxy from being wrapped again on later shows of the same toast.
      if (!(preHandler instanceof ToastHandler)) {
        toastHandlerField.set(tn, new ToastHandler(preHandler));
      }
    } catch (Exception e) {
    }
  }

  /**
   * 代理Handler,避免崩溃
   */
  public static class ToastHandler extends Handler {
    private Handler impl;

    public ToastHandler(Handler impl) {
      this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
      // `super.dispatchMessage` calls `handleMessage` below, so any exception thrown by the
      // original handler is caught here and dropped.
      try {
        super.dispatchMessage(msg);
      } catch (Exception e) {
      }
    }

    @Override
    public void handleMessage(Message msg) {
      impl.handleMessage(msg);// 需要委托给原Handler执行
    }
  }
}
