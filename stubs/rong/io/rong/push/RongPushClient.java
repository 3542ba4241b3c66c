// Stand-in for the IM SDK's push part (io.rong.push): plain stand-in, no push service behind it.
package io.rong.push;

import android.content.Context;

public class RongPushClient {
    /**
     * Registers nothing in this stub, while the SDK's version registers the app with the Xiaomi
     * push channel.
     */
    public static void registerMiPush(Context context, String appId, String appKey) {
    }

    public enum ConversationType {
        PRIVATE(1, "private"), CHATROOM(4, "chatroom");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType t : values()) {
                if (t.value == value) return t;
            }
            return PRIVATE;
        }
    }
}
