/*
 * An emoji keyboard panel: it inflates its layout into itself, binds the pager and fills it with
 * pages of emojis from EmojiManager, with a dot indicator underneath. Emoji picks and delete taps
 * from the pager's adapter are forwarded to the listener given through setCallback.
 */
package com.cybetra.yami.ui.live.im.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.tmall.ultraviewpager.UltraViewPager;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.im.contract.EmojiListener;
import com.cybetra.yami.ui.msg.plugins.emoji.EmojiFragmentAdapter;

import java.util.List;

public class EmojiView extends RelativeLayout {

    private Context context;

    @BindView(R.id.viewPager_emoji)
    UltraViewPager mViewPager;
    private EmojiListener callback;

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setCallback(EmojiListener callback) {
        this.callback = callback;
    }

    private void initView() {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_chat_room_emoji, this));
        List<EmojiItem> list = EmojiManager.getEmojis();
        // Loads the emoji table on first use, when the manager has none yet.
        if (list.isEmpty()) {
            EmojiManager.init(context);
            list = EmojiManager.getEmojis();
        }
        mViewPager.setAutoMeasureHeight(true);
        EmojiFragmentAdapter adapter = new EmojiFragmentAdapter(context, list);
        mViewPager.setAdapter(adapter);
        // Draws horizontal dots 3 dp in radius with 10 dp padding, centred with a 16 dp bottom
        // margin; the focused and normal colours come from resources.
        mViewPager.initIndicator()
                .setIndicatorPadding(SizeUtils.dp2px(10.0F))
                .setMargin(0, 0, 0, SizeUtils.dp2px(16.0F))
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(context, R.color.color_262626))
                .setNormalColor(ContextCompat.getColor(context, R.color.color_AEB0B3))
                .setRadius(SizeUtils.dp2px(3.0F))
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM).build();

        adapter.setEmoJiSelectListener(new EmojiFragmentAdapter.EmojiSelectListener() {
            @Override
            public void onEmojiSelected(EmojiItem emoji) {
                // callback is not null-checked, so setCallback must be called before the user can
                // tap the panel.
                callback.onEmojiSelected(emoji);
            }

            @Override
            public void onDeleteClick() {
                callback.onDelete();
            }
        });
    }
}
