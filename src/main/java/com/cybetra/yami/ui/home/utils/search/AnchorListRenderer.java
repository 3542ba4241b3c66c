/*
 * Rebuilds a LinearLayout as a list of anchor rows, with one inflated row per SearchHotAnchor
 * followed by a thin divider. Rows show the avatar and nickname, and anchors with liveState 1 get
 * a visible live badge with a blinking tag. Tapping a row opens the live room for a live anchor
 * and the personal home page otherwise.
 */
package com.cybetra.yami.ui.home.utils.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.SearchHotAnchor;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.List;

/**
 * 主播列表的渲染公共类
 */
public class AnchorListRenderer {

    public static void fillAnchors(final Context context,
                                   LinearLayout anchorsLayout,
                                   List<SearchHotAnchor> anchorList) {
        //该控件为空，直接返回
        if (anchorsLayout == null) {
            return;
        }

        //没有主播列表，直接返回
        if (anchorList == null) {
            return;
        }

        //先清空数据，再添加
        if (anchorsLayout.getChildCount() > 0) {
            // Runs only after both null checks, so a null list keeps the old rows while an empty
            // list clears them and adds none; clearing first stops repeated calls from stacking
            // rows.
            anchorsLayout.removeAllViews();
        }

        int dividerHeight=1;
        int dividerwidth=dpToPx(context, 1);
        View  divider = new View(context);

        for (int i = 0; i < anchorList.size(); ++i) {

            // A fresh divider is made on each pass, because a View can sit in only one parent; it
            // is 1 dp wide and a raw 1 px high.
            divider = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dividerwidth, dividerHeight);
            divider.setLayoutParams(layoutParams);

            // Inflated without a parent, so the row root's XML layout attributes are ignored and
            // addView applies the LinearLayout's defaults.
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_community_live_user, null);

            CircleImageView img_avatar = view.findViewById(R.id.img_avatar);
            TextView txt_nickName = view.findViewById(R.id.txt_nickName);
            LinearLayout ll_living = view.findViewById(R.id.ll_living);
            ImageView img_tag = view.findViewById(R.id.img_tag);

            // The avatar drawable depends on sex: 0 picks the woman icon and any other value the
            // man icon.
            final SearchHotAnchor anchor = anchorList.get(i);
            final String customerIdStr = String.valueOf(anchor.customerId);

            //设置头像
            ImageLoader.loadImage(img_avatar, anchor.headPortrait, anchor.sex == 0 ? R.mipmap.icon_woman_nopadding : R.mipmap.icon_man_nopadding);
            //设置昵称
            txt_nickName.setText(anchor.nickName);

            //设置播放中的动画
            if (anchor.liveState == 1) {
                //闪烁的动画
                blinkView(img_tag);
                // INVISIBLE rather than GONE keeps the badge's space in the row.
                ll_living.setVisibility(View.VISIBLE);
            } else {
                ll_living.setVisibility(View.INVISIBLE);
            }
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickedPosition = position;
                    //正在直播，进入直播间
                    if (anchor.liveState == 1) {
                        AudienceActivity.start(context, null, anchor.roomId, "8");
                    } else {
                        //没有播，进入用户个人页
                        PersonalHomePageActivity.start(context, customerIdStr, 1);
                    }

                }
            });

            // Each row is added before its divider, so the layout ends with a divider.
            anchorsLayout.addView(view);
            anchorsLayout.addView(divider);
        }
    }

    /**
     * 直播动画
     * @param image
     */
    private static void blinkView(ImageView image) {
        //设置属性动画即可
        ObjectAnimator animator = ObjectAnimator.ofFloat(image, "alpha", 1.0f, 0f, 1.0f);
        // One cycle fades alpha from 1 to 0 and back over 800 ms and repeats forever; the animator
        // is not kept, so nothing here stops it.
        animator.setDuration(800);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    public static int dpToPx(Context ctx, float value) {
        float v = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 1 dp gives 1 × 2.75 + 0.5 = 3.25, which is
        // cast to 3 px.
        return (int)(value * v + 0.5F);
    }
}
