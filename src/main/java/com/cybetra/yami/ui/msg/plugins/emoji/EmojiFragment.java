/*
 * Builds the emoji panel once and keeps the inflated view in rootView, so later onCreateView calls
 * return the same view. initViewPager initialises EmojiManager if its list is empty, wraps the
 * emojis in an EmojiFragmentAdapter of paged grids, and adds a dot indicator at the bottom. The
 * adapter's emoji and delete callbacks are passed to the host activity's onEmojiSelected and
 * onInputReset.
 */
package com.cybetra.yami.ui.msg.plugins.emoji;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.tmall.ultraviewpager.UltraViewPager;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.plugins.InputPlugin;

import java.util.List;

/**
 * Emoji panel: a paged grid of emojis that forwards taps and delete presses to the hosting
 * InputPlugin activity.
 */
public class EmojiFragment extends Fragment {
    private UltraViewPager viewPager;
    /**
     * Cached root view, so the pager and adapter are built only once per fragment instance.
     */
    private View rootView;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Adds nothing to the saved state; the panel is rebuilt from EmojiManager.
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and pager setup run only on the first call; later calls return the cached
        // view.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_msg_plugin_emoji, container, false);
            initViewPager(rootView);
        }
        return rootView;
    }

    private void initViewPager(View view) {
        viewPager = view.findViewById(R.id.viewPager_emoji);

        List<EmojiItem> emojis = EmojiManager.getEmojis();
        // EmojiManager is initialised on first use with the view's context, then queried again.
        if (emojis.isEmpty()) {
            EmojiManager.init(view.getContext());
            emojis = EmojiManager.getEmojis();
        }

        // The pager sizes its height to the page content.
        viewPager.setAutoMeasureHeight(true);
        EmojiFragmentAdapter adapter = new EmojiFragmentAdapter(getActivity(), emojis);
        viewPager.setAdapter(adapter);

        // Indicator dots have a 3 dp radius and 10 dp padding, sit 16 dp above the bottom, and use
        // the primary colour for the current page.
        viewPager.initIndicator().setIndicatorPadding(SizeUtils.dp2px(10.0F))
                .setMargin(0, 0, 0, SizeUtils.dp2px(16.0F)).setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary))
                .setNormalColor(ContextCompat.getColor(view.getContext(), R.color.colorTextSecondary))
                .setRadius(SizeUtils.dp2px(3.0F)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM).build();


        adapter.setEmoJiSelectListener(new EmojiFragmentAdapter.EmojiSelectListener() {
            @Override
            public void onEmojiSelected(EmojiItem emoji) {
                // getActivity() is null once the fragment is detached, and the tap is then
                // ignored. The cast requires the host to implement InputPlugin.
                InputPlugin activity = (InputPlugin) getActivity();
                if (activity != null)
                    activity.onEmojiSelected(emoji);
            }

            @Override
            public void onDeleteClick() {
                // A tap on the delete cell maps to onInputReset on the host, which is skipped when
                // the fragment is detached.
                InputPlugin activity = (InputPlugin) getActivity();
                if (activity != null)
                    activity.onInputReset();
            }
        });
    }

}
