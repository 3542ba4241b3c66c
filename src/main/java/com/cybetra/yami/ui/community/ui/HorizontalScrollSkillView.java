/*
 * A horizontal strip of skill cards with no scroll bar, built in code inside one LinearLayout.
 * setSkills throws away the old cards and inflates one card for each skill. Each card gets its
 * name, price and unit text and an icon loaded from a URL, and the skill bean is stored as the
 * card's tag. A tap reads that tag back and passes the bean to the OnSkillClickListener, if one is
 * set. One rounded solid background drawable is made once and set on every card.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;

import java.util.List;

public class HorizontalScrollSkillView extends HorizontalScrollView {

    private Context context;
    private Drawable background;
    private LinearLayout container;

    public HorizontalScrollSkillView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HorizontalScrollSkillView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * A HorizontalScrollView may hold only one direct child, so every card goes into container and
     * not into this view.
     */
    private void initView() {
        removeAllViews();
        container = new LinearLayout(context);
        container.setId(View.generateViewId());  // 生成唯一ID
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        setHorizontalScrollBarEnabled(false);
        // Made once with a 10dp radius. The same Drawable object is then given to every card in
        // setSkills.
        if (background == null) {
            background = DrawableUtils.createSolidDrawable(context.getResources().getColor(R.color.color_fff0f6ff), dpToPx(10));
        }
    }



    /**
     * Each call replaces all cards, so calling it twice with the same list does not show the
     * skills twice. A null list throws at the loop.
     */
    public void setSkills(List<CustomerHomeBean.ExpertSkillBean> skills) {
        container.removeAllViews();
        for (CustomerHomeBean.ExpertSkillBean skill : skills) {
            View v = View.inflate(context, R.layout.item_skill_dynamic, null);
            v.findViewById(R.id.rlRoot).setBackground(background);
            ImageView skillIcon = v.findViewById(R.id.iv_skillIcon);
            TextView skillName = v.findViewById(R.id.tv_skillName);
            TextView skillVolume = v.findViewById(R.id.tv_skillVolume);

            skillName.setText(skill.skillName);
            // The cast drops any fraction, so a price of 19.9 shows as 19. The unit is added after
            // the slash.
            skillVolume.setText((int)skill.skillPrice+"音符/" + skill.serviceUnit);

            ImageLoader.loadImage(skillIcon, skill.icon);

            container.addView(v);

            // The tag holds the bean so the shared click code can find which skill was tapped
            // without keeping an index.
            v.setTag(skill);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing while no listener is set. A tag of the wrong type is ignored
                    // instead of failing the cast.
                    if(listener != null && view.getTag()!=null && view.getTag() instanceof CustomerHomeBean.ExpertSkillBean) {
                        listener.onSkillClick((CustomerHomeBean.ExpertSkillBean)view.getTag());
                    }
                }
            });
        }
    }


    public interface OnSkillClickListener{
        void onSkillClick(CustomerHomeBean.ExpertSkillBean skillBean);
    }

    /**
     * Stays null until the setter below is called. Until then, card taps are ignored.
     */
    OnSkillClickListener listener;
    public void setonItemChildClickListener(OnSkillClickListener listener){
        this.listener = listener;
    }
}
