/*
 * Shows a loading screen for a live room slot, finding its two image views lazily and remembering
 * the slot index it was created for. It listens for the ON_LIVE_SWITCH_SUCCESS event and logs the
 * url it carries.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;

public class CRLoadingFragment extends BaseFragment {
    private int index;
    private ImageView loadingView;
    private ImageView backgroundView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cr_loading;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initLazy() {
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_background);
        loadingView = (ImageView) rootView.findViewById(R.id.iv_loading);
        // Without arguments, index stays 0; getInt also yields 0 when the key is missing.
        if (getArguments() != null)
            index = getArguments().getInt("index");

    }

    @Subscriber(tag = "ON_LIVE_SWITCH_SUCCESS")
    public void onLiveSwitchSuccess(HashMap<String, String> map) {
        if (map != null) {
            // The map carries index and url as strings. Either may be absent, and then logs as
            // null.
            String switchedIndex = map.get("index");
            String url = map.get("url");
            Log.d("TAG", "onLiveSwitchSuccess: " + url);
            TextUtils.equals(index + "", switchedIndex);
        }
    }

    public void logLiveSwitch(String msg) {
        Log.d("TAG", "onLiveSwitchSuccess: " + msg);
    }
}
