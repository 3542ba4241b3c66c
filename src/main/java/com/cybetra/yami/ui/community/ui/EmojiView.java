/*
 * A panel for picking emoji: an UltraViewPager of emoji pages with a dot indicator, plus a
 * keyboard icon. The emoji list comes from EmojiManager, which is set up here only when its list
 * comes back empty. Picks and delete taps from the adapter go straight to the host
 * EditSpeechActivity's insertEmoji and deleteEmoji methods. The keyboard icon asks the View2
 * callback to switch the input panel.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.tmall.ultraviewpager.UltraViewPager;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.activity.EditSpeechActivity;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;
import com.cybetra.yami.ui.msg.plugins.emoji.EmojiFragmentAdapter;

import java.util.List;

public class EmojiView extends RelativeLayout {

    private Context context;
    private DynamicPublishContract.View2  callback;

    @BindView(R.id.viewPager_emoji)
    UltraViewPager mViewPager;

    /**
     * Found by id in initView instead of through a binding, so it is set before ButterKnife.bind
     * runs.
     */
    ImageView keyboardIcon;

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setCallback(DynamicPublishContract.View2 callback){
        this.callback=callback;
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_emoji, this);
        keyboardIcon=view.findViewById(R.id.img_keyboard);
        ButterKnife.bind(this, view);

        // EmojiManager's list is read first. init is called and the list read again only when it
        // is empty, so an already loaded set is not built again.
        List<EmojiItem> emojis = EmojiManager.getEmojis();
        if (emojis.isEmpty()) {
            EmojiManager.init(context);
            emojis = EmojiManager.getEmojis();
        }

        // Lets the pager take its height from the page it is showing, not from a fixed size.
        mViewPager.setAutoMeasureHeight(true);

        EmojiFragmentAdapter adapter = new EmojiFragmentAdapter(context, emojis);
        mViewPager.setAdapter(adapter);
        //页面指示器
        mViewPager.initIndicator()
                .setIndicatorPadding(SizeUtils.dp2px(10.0F))
                .setMargin(0, 0, 0, SizeUtils.dp2px(16.0F))
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(context, R.color.color_262626))
                .setNormalColor(ContextCompat.getColor(context, R.color.color_AEB0B3))
                .setRadius(SizeUtils.dp2px(3.0F))
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .build();


        adapter.setEmoJiSelectListener(new EmojiFragmentAdapter.EmojiSelectListener() {
            @Override
            public void onEmojiSelected(EmojiItem emojiItem) {
                // The view must sit in an EditSpeechActivity. With any other context this cast
                // throws before the null check is reached.
                EditSpeechActivity activity=(EditSpeechActivity)context;
                if(activity!=null){
                    activity.insertEmoji(emojiItem);
                }
            }

            @Override
            public void onDeleteClick() {
                // Same host rule as for picks: deletes go to EditSpeechActivity.deleteEmoji.
                EditSpeechActivity activity=(EditSpeechActivity)context;
                if(activity!=null){
                    activity.deleteEmoji();
                }
            }
        });

        keyboardIcon.setOnClickListener(v ->onKeyboardClick(v));
    }

    /**
     * Needs setCallback to have run first, since callback is used without a null check.
     */
    private void onKeyboardClick(View v) {
        callback.switchInputPanel(3);
    }
}
