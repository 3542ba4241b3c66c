/*
 * Static logger that writes to logcat under one fixed tag, gated by the compile-time DEBUG
 * constant. verbose and debug go straight to Log. info, warn and error go to the optional printer
 * when it is set, and to Log otherwise.
 */
package com.cybetra.yami.common.logging;

import android.util.Log;

/**
 * App 日志输出在 logcat， TAG="qingyin voice_android"
 * <p/>
 * 设置 printer 后，info、warn、error 级别日志改由 printer 输出
 */
public class AppLogger {
    private static final String TAG = "qingyin voice_android";
    /**
     * Because this is a compile-time constant, setting it to false drops every gated call.
     */
    public static final boolean DEBUG = true;

    /**
     * When non-null, this receives info, warn and error calls in place of Log; verbose and debug
     * never use it.
     */
    public static LogPrinter printer;


    public static void verbose(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String tag, String msg) {
        // The tag is only prefixed into the message: debug("Net", "ok") logs "Net: ok" under the
        // fixed TAG.
        debug(tag + ": " + msg);
    }

    public static void info(String msg) {
        if (DEBUG) {
            if (printer != null) {
                printer.info(TAG, msg);
            } else {
                Log.i(TAG, msg);
            }
        }
    }

    public static void warn(String msg) {
        if (DEBUG) {
            if (printer != null) {
                printer.warn(TAG, msg);
            } else {
                Log.w(TAG, msg);
            }
        }
    }

    public static void warn(String msg, Throwable thable) {
        if (DEBUG) {
            if (printer != null) {
                printer.warn(TAG, msg, thable);
            } else {
                Log.w(TAG, msg, thable);
            }
        }
    }

    public static void error(String msg) {
        if (DEBUG) {
            if (printer != null) {
                printer.error(TAG, msg);
            } else {
                Log.e(TAG, msg);
            }
        }
    }

    public static void error(String msg, Throwable thable) {
        // Not gated by DEBUG, so errors with a throwable are logged even when DEBUG is false.
        if (printer != null) {
            printer.error(TAG, msg, thable);
        } else {
            Log.e(TAG, msg, thable);
        }
    }

    /**
     * Output sink interface; AppLogger itself calls only info(tag, msg) and both warn and error
     * overloads, never verbose, debug or wtf.
     */
    public interface LogPrinter {

        void verbose(String tag, String msg);

        void verbose(String tag, Throwable tr);

        void verbose(String tag, String msg, Throwable tr);

        void debug(String tag, String msg);

        void debug(String tag, Throwable tr);

        void debug(String tag, String msg, Throwable tr);

        void info(String tag, String msg);

        void info(String tag, String msg, Throwable tr);

        void warn(String tag, String msg);

        void warn(String tag, String msg, Throwable tr);

        void error(String tag, String msg);

        void error(String tag, String msg, Throwable tr);

        void wtf(String tag, String msg);

        void wtf(String tag, String msg, Throwable tr);
    }
}
