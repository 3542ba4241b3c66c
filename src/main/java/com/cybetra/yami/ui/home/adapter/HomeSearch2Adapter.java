/*
 * Binds search-result user rows in home_search_recycle_item: avatar, nickname, account number,
 * age, gender badge, VIP mark and follow state. Clicks go to a SearchActionListener set through
 * setListener. The header area reports an item click. The follow button and the mutual-follow
 * badge both call onFollow when attentionStatus is "0" and onUnfollow otherwise. When the user is
 * followed and eachAttentionStatus is "1", the mutual-follow badge takes the follow button's
 * place.
 */
package com.cybetra.yami.ui.home.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.base.BaseAdapter;
import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.SearchListBean;

public class HomeSearch2Adapter extends BaseAdapter<SearchListBean> {

    @Override
    protected void convert(BaseViewHolder helper, SearchListBean item) {
        // The cast requires the holders this adapter creates to be the core ViewHolder type.
        bindSearchItem((ViewHolder) helper, item);
    }

    public HomeSearch2Adapter() {
        super(R.layout.home_search_recycle_item);
    }

    public interface SearchActionListener {
        void onItemClick(SearchListBean searchBean);

        void onFollow(SearchListBean searchBean);

        void onUnfollow(SearchListBean searchBean);
    }

    /**
     * Package-private and null until setListener is called. The item click checks for null, but
     * the follow handlers call it directly, so it must be set before the follow buttons can be
     * tapped.
     */
    SearchActionListener listener;

    public void setListener(SearchActionListener listener) {
        this.listener = listener;
    }

    protected void bindSearchItem(ViewHolder helper, SearchListBean searchBean) {

        RadiusImageView riv_head = helper.getView(R.id.home_search_riv_head);

        RelativeLayout line_head = helper.getView(R.id.line_head);
        RelativeLayout rel_gz = helper.getView(R.id.rel_gz);
        TextView tv_nick = helper.getView(R.id.home_search_tv_nick);
        TextView tv_id = helper.getView(R.id.home_search_tv_id);

        LinearLayout gender_ly = helper.getView(R.id.gender_ly);
        ImageView ic_gender = helper.getView(R.id.sale_label_iv);
        TextView tv_age = helper.getView(R.id.tv_age);
        TextView home_search_tv_follow = helper.getView(R.id.home_search_tv_follow);

        RadiusTextView rad_huxiang = helper.getView(R.id.rad_huxiang);
        ImageView iv_vip = helper.getView(R.id.iv_vip);

        //头像
        ImageLoader.loadImage(riv_head, searchBean.headPortraitUrl);
        //昵称
        tv_nick.setText(searchBean.nickName);
        //年龄
        if (TextUtils.isEmpty(searchBean.age)) {
            tv_age.setText("0");
        } else {
            tv_age.setText(searchBean.age);
        }
        //账号
        tv_id.setText("Yami号: " + searchBean.appId);
        // 性别
        boolean isMale = TextUtils.equals("1", searchBean.sex);
        gender_ly.setBackgroundResource(isMale ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        ic_gender.setImageResource(isMale ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        //type 为 "0" 时隐藏 vip 标识
        if (searchBean.type.equals("0")) {
            iv_vip.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
        }
        // Only the header area opens the item; the follow buttons have their own handlers.
        line_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(searchBean);
                }
            }
        });
        rel_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0".equals accepts a null attentionStatus, which counts as already followed and
                // leads to onUnfollow.
                if ("0".equals(searchBean.attentionStatus)) {
                    listener.onFollow(searchBean);
                } else {
                    listener.onUnfollow(searchBean);
                }
            }
        });
        // The mutual-follow badge applies the same toggle, so tapping it on a followed user calls
        // onUnfollow.
        rad_huxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(searchBean.attentionStatus)) {
                    listener.onFollow(searchBean);
                } else {
                    listener.onUnfollow(searchBean);
                }
            }
        });

        //关注状态
        rel_gz.setVisibility(View.VISIBLE);
        // Not followed: a red "关注Ta" label on the selected background, with the mutual badge
        // hidden.
        if (TextUtils.equals("0", searchBean.attentionStatus)) {
            home_search_tv_follow.setText("关注Ta");
            Drawable drawable = App.getInstance().getResources().getDrawable(R.mipmap.add_icon);
            rel_gz.setBackgroundResource(R.drawable.search_item_select);
            home_search_tv_follow.setTextColor(App.getInstance().getResources().getColor(R.color.color_FF2F31));
            home_search_tv_follow.setVisibility(View.VISIBLE);
            rad_huxiang.setVisibility(View.GONE);
        } else {
            // Followed: a gray "已关注" label on the normal background.
            home_search_tv_follow.setText("已关注");
            rel_gz.setBackgroundResource(R.drawable.search_item_normal);
            Drawable drawable = App.getInstance().getResources().getDrawable(R.mipmap.followed);
            home_search_tv_follow.setTextColor(App.getInstance().getResources().getColor(R.color.color_AEB0B3));
            home_search_tv_follow.setVisibility(View.VISIBLE);
            rad_huxiang.setVisibility(View.GONE);
            // Mutual follow hides the whole follow button and shows a gray badge with a light
            // outline in its place.
            if (TextUtils.equals("1", searchBean.eachAttentionStatus)) {
                rad_huxiang.setVisibility(View.VISIBLE);
                rel_gz.setVisibility(View.GONE);
                rad_huxiang.setText("互相关注");
                rad_huxiang.setTextColor(App.getInstance().getResources().getColor(R.color.color_AEB0B3));
                Drawable drawable1 = App.getInstance().getResources().getDrawable(R.mipmap.huxiang);
                rad_huxiang.getDelegate().setStrokeColor(App.getInstance().getResources().getColor(R.color.color_D8D8D8));
            }
        }

    }
}
