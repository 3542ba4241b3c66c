/*
 * Rebuilds a LinearLayout as a list of voice users, with one inflated row per SearchHotVoice
 * showing avatar and nickname, each followed by a divider 1 dp wide and 1 px high. Tapping any row
 * opens that user's personal home page.
 */
package com.cybetra.yami.ui.home.utils.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.SearchHotVoice;

import java.util.List;

/**
 * 声音列表的渲染公共类
 */
public class VoiceListRenderer {

    public static void fillVoices(final Context context,
                                  LinearLayout voiceLayout,
                                  List<SearchHotVoice> voiceList) {
        //该控件为空，直接返回
        if (voiceLayout == null) {
            return;
        }

        //没有声音列表，直接返回
        if (voiceList == null) {
            return;
        }

        //先清空数据，再添加
        if (voiceLayout.getChildCount() > 0) {
            // Reached only after both null checks, so a null list keeps the old rows and an empty
            // one clears them; clearing first keeps repeated calls from stacking rows.
            voiceLayout.removeAllViews();
        }

        int dividerHeight=1;
        int dividerwidth=dpToPx(context, 1);

        for (int i = 0; i < voiceList.size(); ++i) {

            // A new divider per row, because a View can have only one parent.
            View  divider = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dividerwidth, dividerHeight);
            divider.setLayoutParams(layoutParams);

            // Inflated with no parent, so the row root's XML layout attributes are dropped and
            // addView applies the LinearLayout's defaults.
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_community_voice_user, null);

            CircleImageView img_avatar = view.findViewById(R.id.img_avatar);
            TextView txt_nickName = view.findViewById(R.id.txt_nickName);

            // A sex value of 0 selects the woman avatar icon; any other value selects the man
            // icon.
            final SearchHotVoice voice = voiceList.get(i);
            //设置头像
            ImageLoader.loadImage(img_avatar, voice.headPortrait, voice.sex == 0 ? R.mipmap.icon_woman_nopadding : R.mipmap.icon_man_nopadding);
            //设置昵称
            txt_nickName.setText(voice.nickName);

            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickedPosition = position;
                    PersonalHomePageActivity.start(context, String.valueOf(voice.customerId), 1);
                }
            });

            voiceLayout.addView(view);
            voiceLayout.addView(divider);
        }
    }

    private static int dpToPx(Context ctx, float value) {
        float v = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 3, 1 dp becomes (int) 3.5 = 3 px.
        return (int)(value * v + 0.5F);
    }
}
