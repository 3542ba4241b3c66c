/*
 * Shows emojis in a paged view and forwards the user's picks and delete taps to the
 * EmojiSelectCallback that was set, if any. The view is inflated and the pager built only on the
 * first onCreateView; later calls return that same view.
 */
package com.cybetra.yami.ui.live.widget;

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
import com.cybetra.yami.ui.msg.plugins.emoji.EmojiFragmentAdapter;

import java.util.List;

/**
 * 私聊表情界面
 */
public class PrivateEmojiFragment extends Fragment{

    private View rootView;

    private UltraViewPager emojiPager;

    private EmojiSelectCallback selectCallback;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setSelectCallback(EmojiSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching rootView keeps the pager, adapter and indicator from being rebuilt each time the
        // fragment's view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_msg_plugin_emoji, container, false);
            initPager(rootView);
        }
        return rootView;
    }

    private void initPager(View view) {
        emojiPager = (UltraViewPager) view.findViewById(R.id.viewPager_emoji);
        List<EmojiItem> emojiItems = EmojiManager.getEmojis();
        // An empty list is taken to mean EmojiManager has not loaded yet, so it is initialised
        // with this context and read again.
        if (emojiItems.isEmpty()) {
            EmojiManager.init(view.getContext());
            emojiItems = EmojiManager.getEmojis();
        }
        emojiPager.setAutoMeasureHeight(true);
        EmojiFragmentAdapter adapter = new EmojiFragmentAdapter(getActivity(), emojiItems);
        emojiPager.setAdapter(adapter);

        // Page dots are 10 dp apart, 16 dp above the bottom, with a 3 dp radius. The current page
        // uses the primary color and the others use the secondary text color, centred along the
        // bottom edge.
        emojiPager.initIndicator().setIndicatorPadding(SizeUtils.dp2px(10.0F)).setMargin(0, 0, 0, SizeUtils.dp2px(16.0F)).setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary)).setNormalColor(ContextCompat.getColor(view.getContext(), R.color.colorTextSecondary)).setRadius(SizeUtils.dp2px(3.0F)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM).build();

        adapter.setEmoJiSelectListener(new EmojiFragmentAdapter.EmojiSelectListener() {
            @Override
            public void onEmojiSelected(EmojiItem emoJi) {
                // The callback is read when each event fires, so a callback set after the view was
                // built still receives events.
                if (selectCallback != null) {
                    selectCallback.onEmojiSelected(emoJi);
                }
            }

            @Override
            public void onDeleteClick() {
                if (selectCallback != null) {
                    selectCallback.onDeleteClicked();
                }
            }
        });
    }

    /**
     * Implemented by the host to receive an emoji pick or a delete tap.
     */
    public interface EmojiSelectCallback {
        void onDeleteClicked();

        void onEmojiSelected(EmojiItem emoJi);
    }
}
