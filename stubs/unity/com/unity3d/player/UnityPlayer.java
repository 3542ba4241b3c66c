// Stand-in for the Unity engine (com.unity3d.player), an engine that is not rebuilt here: the view the game would
// render into. It stays empty; the messages sent to the game are kept in order in {@link #sent} (no scene reads them).
// Like the engine, the game tells the app once its scene runs (game start, msgId 8001) on the bus tag the game screen
// listens to; no later round is played.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** What was sent to the game, each as "gameObject.method:message". */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sent.add(gameObject + "." + method + ":" + message);
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void pause() {
    }

    private boolean started;

    public void resume() {
        if (!started) {
            started = true;
            org.simple.eventbus.EventBus.getDefault().post("{\"msgId\":\"8001\",\"gStart\":true}", "EVENT_UNITY_MESSAGE");
        }
    }

    public void quit() {
    }
}
