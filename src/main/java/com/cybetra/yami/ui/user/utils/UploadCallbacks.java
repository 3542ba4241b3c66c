/*
 * Groups single-method callback interfaces that each accept one long, int, String or Boolean
 * value, or no value.
 */
package com.cybetra.yami.ui.user.utils;

public class UploadCallbacks {

    public interface LongCallback {
        void accept(long time);
    }
    public interface  Callback2 {
        void callback();
    }

    public interface IntCallback {
        void callback(int result);
    }

    public interface StringCallback {
        void accept(String value);
    }

    public interface BooleanCallback {
        void accept(Boolean value);
    }
}
