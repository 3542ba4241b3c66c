/*
 * A voice-message input plugin that supplies the voice icons and builds a VoiceFragment as its
 * panel. It refuses activation with a toast while a call is active or the network is down.
 */
package com.cybetra.yami.ui.msg.plugins.voice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.fragment.app.Fragment;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.plugin.InputPlugin;
import com.cybetra.yami.R;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

public class VoicePlugin extends InputPlugin {
    @Override
    public boolean isAvailable() {
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        // A session with a positive active time counts as an ongoing call, so voice recording is
        // blocked.
        if (session != null && session.getActiveTime() > 0) {
            ToastHelper.showToast("正在通话中");
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A missing, disconnected or unavailable network each blocks the plugin with the same
        // network-error toast.
        if (info == null || !info.isConnected() || !info.isAvailable()) {
            ToastHelper.showToast(activity.getString(R.string.rc_voip_call_network_error));
            return false;
        }
        // The final decision belongs to the host activity, which must implement the input host callbacks (ui.msg.plugins.InputPlugin).
        return ((com.cybetra.yami.ui.msg.plugins.InputPlugin) activity).canSendMessage();
    }

    @Override
    public int getIconRes() {
        return R.mipmap.msg_voice_normal;
    }

    @Override
    public int getSelectedIconRes() {
        return R.mipmap.msg_voice_selected;
    }

    @Override
    public Fragment createFragment() {
        return new VoiceFragment();
    }
}
