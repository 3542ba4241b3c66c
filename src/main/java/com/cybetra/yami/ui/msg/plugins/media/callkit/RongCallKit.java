package com.cybetra.yami.ui.msg.plugins.media.callkit;

import android.content.Context;
import android.content.Intent;

import io.rong.calllib.RongCallCommon;

/**
 * Opens the one-to-one call screen.
 */
public class RongCallKit {

    public static final String ACTION_SINGLE_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    public static final String ACTION_SINGLE_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";

    /**
     * An audio call when mediaType is AUDIO, else a video call, to targetId; callAction is a
     * RongCallAction name. The screen asks for the microphone (and camera) before it dials.
     */
    public static void startCall(Context context, String targetId, String callAction, RongCallCommon.CallMediaType mediaType) {
        Intent intent = new Intent(context, SingleCallActivity.class);
        intent.setAction(mediaType == RongCallCommon.CallMediaType.AUDIO ? ACTION_SINGLE_AUDIO : ACTION_SINGLE_VIDEO);
        intent.putExtra("conversationType", "PRIVATE");
        intent.putExtra("targetId", targetId);
        intent.putExtra("callAction", callAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
