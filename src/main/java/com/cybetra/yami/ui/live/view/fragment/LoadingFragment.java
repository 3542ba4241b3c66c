/*
 * Shows a background image and a loading image and remembers the position it was created for. It
 * reacts to live-switch events posted under the ON_LIVE_SWITCH_SUCCESS tag by logging the reported
 * url and comparing the event's index with its own.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;

public class LoadingFragment extends BaseFragment {

    private int index;
    private ImageView backgroundView, loadingView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loading;
    }

    @Override
    public void initLazy() {
        backgroundView = rootView.findViewById(R.id.iv_background);
        loadingView = rootView.findViewById(R.id.iv_loading);
        if (getArguments() != null) {
            // Without arguments, index stays 0.
            index = getArguments().getInt("index");
        }
    }

    @Override
    public void initListener() {

    }

    @Subscriber(tag = "ON_LIVE_SWITCH_SUCCESS")
    public void onLiveSwitchSuccess(HashMap<String, String> data) {
        if (data != null) {
            String _index = data.get("index");
            String _url = data.get("url");
            logSwitchInfo(_url);
            // The int is turned into text for the match, so index 3 matches only "3", not "03" or
            // " 3".
            if (TextUtils.equals(index + "", _index)) {

            }
        }
    }

    public void logSwitchInfo(String url) {
        Log.d("TAG", "onLiveSwitchSuccess: " + url);
    }
}
