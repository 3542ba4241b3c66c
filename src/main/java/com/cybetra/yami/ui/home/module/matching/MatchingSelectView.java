/*
 * Gender filter for matching, with three text options. The highlighted option comes from the
 * gender saved in Hawk under matchingGender. Without a saved gender it is Girl when the user's sex
 * field is 1, Boy for any other value, and Girl when there is no user. A click tells the listener,
 * logs an analytics event, hides the view and saves the choice.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;

import org.json.JSONObject;

public class MatchingSelectView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private TextView boyView, girlView, allView;
    private OnGenderSelectListener selectListener;

    public MatchingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setSelectListener(OnGenderSelectListener listener){
        this.selectListener = listener;
    }

    public void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_matching_select, this);
        boyView = rootView.findViewById(R.id.tv_boy);
        girlView = rootView.findViewById(R.id.tv_girl);
        allView = rootView.findViewById(R.id.tv_all);
        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);
        allView.setOnClickListener(this);
        refreshSelection();
    }

    private void refreshSelection(){
        // Returns early until initView has found the views, because setVisibility also reaches
        // this method.
        if(girlView == null) return;
        MatchingRandomUserHeadModel.Gender gender = Hawk.get("matchingGender", null);
        if(gender == null && UserSession.getUser() != null){
            if(UserSession.getUser().sex == 1){
                gender = MatchingRandomUserHeadModel.Gender.Girl;
            }else{
                gender = MatchingRandomUserHeadModel.Gender.Boy;
            }
        }
        if(gender == null){
            gender = MatchingRandomUserHeadModel.Gender.Girl;
        }

        TextView currentView;
        if(gender == MatchingRandomUserHeadModel.Gender.Girl){
            currentView = girlView;
        }else if(gender == MatchingRandomUserHeadModel.Gender.Boy){
            currentView = boyView;
        }else if(gender == MatchingRandomUserHeadModel.Gender.All){
            currentView = allView;
        }else{
            currentView = girlView;
        }
        // All three options are dimmed first; then only the current one gets the full color_262626
        // color.
        int colorNoCheck = Color.parseColor("#80262626");
        girlView.setTextColor(colorNoCheck);
        boyView.setTextColor(colorNoCheck);
        allView.setTextColor(colorNoCheck);
        currentView.setTextColor(context.getResources().getColor(R.color.color_262626));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refreshSelection();
    }

    @Override
    public void onClick(View view) {
        // Girl is used if the clicked view is none of the three options.
        MatchingRandomUserHeadModel.Gender gender = MatchingRandomUserHeadModel.Gender.Girl;
        JSONObject obj = StatisticsUtils.buildJson("content_title", "女");
        if(view == boyView){
            gender = MatchingRandomUserHeadModel.Gender.Boy;
            obj = StatisticsUtils.buildJson("content_title", "男");
        }else if(view == girlView){
            gender = MatchingRandomUserHeadModel.Gender.Girl;
            obj = StatisticsUtils.buildJson("content_title", "女");
        }else if(view == allView){
            gender = MatchingRandomUserHeadModel.Gender.All;
            obj = StatisticsUtils.buildJson("content_title", "查看全部");
        }
        if(selectListener != null){
            selectListener.select(gender);
        }

        StatisticsUtils.trackClickWithPages("gender_option_match_click", "点击筛选性别", "", "match_page", obj);
        //添加埋点
        setVisibility(GONE);
        // The choice is saved after setVisibility(GONE), so the refresh that hiding triggers still
        // reads the earlier choice. The new highlight appears on the next visibility change.
        Hawk.put("matchingGender", gender);
    }

    public interface OnGenderSelectListener{
        void select(MatchingRandomUserHeadModel.Gender gender);
    }
}
