/*
 * Shows the chat input's call panel and, on a tap, passes the chosen call kind to the hosting
 * activity.
 */
package com.cybetra.yami.ui.msg.plugins.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.plugins.InputPlugin;

/**
 * The call panel: voice call (panel 1) or video call (panel 2), handed to the host's onCallSelected.
 */
public class CallFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_msg_plugin_call, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement this package's InputPlugin; the cast runs on each tap,
        // so any other host fails only then.
        view.findViewById(R.id.tv_call_audio).setOnClickListener(v -> ((InputPlugin) getActivity()).onCallSelected(1));
        view.findViewById(R.id.tv_call_video).setOnClickListener(v -> ((InputPlugin) getActivity()).onCallSelected(2));
    }
}
