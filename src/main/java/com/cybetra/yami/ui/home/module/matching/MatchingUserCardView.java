/*
 * Card for one recommended user on the matching page. setData fills the cover, nickname, gender
 * badge, age and level from a MatchingRecommendBean and picks the layout by feedType. A click
 * opens either a live room or a personal home page, then records a statistics event. A null bean
 * resets the card to a blank default with no click action. ButterKnife binds the fields when the
 * constructor inflates the layout.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.emoji.EmoticonTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.MatchingRecommendBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐卡片控件
 */
public class MatchingUserCardView extends FrameLayout {

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.bottom_frame_view)
    View bottomFrameView;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;

    @BindView(R.id.sale_label_iv)
    ImageView saleLabelIv;

    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.title_tv)
    EmoticonTextView titleTv;
    @BindView(R.id.rl_1)
    LinearLayout rl1;

    private Context context;

    public MatchingUserCardView(@NonNull Context context, int defStyleAttr, int defStyleRes) {
        this(context, null, defStyleAttr, defStyleRes);
    }

    public MatchingUserCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only context and attrs reach super; the two style arguments are not passed on.
        super(context, attrs);
        this.context = context;
        // View.inflate with this as root attaches the layout to the card and returns the card, so
        // ButterKnife binds against the card itself; the fields are null before this line.
        ButterKnife.bind(View.inflate(context, R.layout.item_matching_user_card, this));
    }

    public void setData(MatchingRecommendBean bean) {
        if (bean != null) {
            // feedType 1 shows the title line and 3 shows the rl1 row; any other value leaves both
            // visibilities as the previous bind set them.
            if (bean.feedType == 1) {
                titleTv.setVisibility(VISIBLE);
                rl1.setVisibility(GONE);
            } else if (bean.feedType == 3) {
                titleTv.setVisibility(GONE);
                rl1.setVisibility(VISIBLE);
            }
            bottomFrameView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithOptions(coverIv, bean.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 346);

            titleTv.setText(!TextUtils.isEmpty(bean.title) ? bean.title : "");
            nickNameTv.setText(!TextUtils.isEmpty(bean.nickName) ? bean.nickName : "");
            // Only sex == 1 picks the male background and icon; every other value gets the female
            // ones.
            llGender.setBackgroundResource(bean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            saleLabelIv.setImageResource(bean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
            // Adding "" makes a String; setText(int) would treat the number as a string resource
            // id.
            tvAge.setText(bean.age + "");
            tvGrade.setText(bean.customerLevel + "");
            // The lambda captures this bean, so binding a new bean replaces the click target.
            setOnClickListener((View v) -> onCardClick(bean, v));
        } else {
            // A null bean hides the info strip, shows the default cover and removes the click
            // action.
            bottomFrameView.setVisibility(View.GONE);
            coverIv.setImageResource(R.drawable.community_default);
            titleTv.setText("");
            nickNameTv.setText("");
            setOnClickListener(null);
        }
    }


    /**
     * feedType 1 opens the live room only when roomId is non-empty, and 3 opens the user's home
     * page; the click is tracked in every case, even when nothing opens.
     */
    private void onCardClick(MatchingRecommendBean bean, View view) {
        if (bean.feedType == 1) {
            if(!TextUtils.isEmpty(bean.roomId)){

                AudienceActivity.start(context, null, bean.roomId, "9");
            }
        } else if (bean.feedType == 3) {
            PersonalHomePageActivity.start(view.getContext(), bean.customerId, 11);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null roomId removes the key, so the event is then sent
            // without room_id.
            jsonObject.put("room_id", bean.roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("recommended_match_click", "点击推荐窗口", "", "match_page", jsonObject);
    }


}
