/*
 * Binds each follow/fan row from an AttentionAndFansBean: avatar, head frame, nickname, gender
 * badge, age, anchor and vip labels, live indicator, online dot and follow button. Online dots
 * come from onlineMap, which putOnlineStatuses fills and convert reads by customerId. A follow tap
 * goes to the presenter given to setListener. On success the callback flips the bean's statuses in
 * place and redraws the whole list, so the row is rebuilt from the new values. The blinking live
 * dot's animator is kept in the dot view's tag so that onViewRecycled can cancel it.
 */
package com.cybetra.yami.ui.user.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.contract.AttentionContract;
import com.cybetra.yami.ui.user.presenter.AttentionListPresenter;

import java.util.HashMap;

public class AttentionListAdapter extends BaseRecycleAdapter<AttentionAndFansBean> {
    /**
     * Maps customerId to an online value, where any nonzero value means online. It starts empty,
     * so no dot shows until putOnlineStatuses is called. Entries only accumulate, because nothing
     * here removes them.
     */
    HashMap<String, Integer> onlineMap = new HashMap<>();

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_attention_and_fans;
    }

    /**
     * While this is null, taps on the follow button do nothing.
     */
    AttentionListPresenter listener;

    public void setListener(AttentionListPresenter listener) {
        this.listener = listener;
    }

    /**
     * Only the value 2 is checked: it makes a successful follow toggle eachAttentionStatus as
     * well. The default is 0.
     */
    private int listType;
    public void setListType(int type) {
        this.listType = type;
    }


    /**
     * Runs on every bind, including the redraws from notifyDataSetChanged, so every view state is
     * set in both branches and a recycled row keeps nothing from its last user.
     */
    @Override
    protected void convert(int position, final View itemView, final AttentionAndFansBean bean) {

        ImageView iv_head = itemView.findViewById(R.id.iv_head);
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        LinearLayout genderLayout = itemView.findViewById(R.id.gender_ly);
        ImageView saleLabelIv = itemView.findViewById(R.id.sale_label_iv);
        TextView tv_age = itemView.findViewById(R.id.tv_age);
        RelativeLayout rel_gz = itemView.findViewById(R.id.rel_gz);
        ImageView iv_vip = itemView.findViewById(R.id.iv_vip);

        //相互关注
        RadiusTextView rad_huxiang = itemView.findViewById(R.id.rad_huxiang);
        TextView home_search_tv_follow = itemView.findViewById(R.id.home_search_tv_follow);
        final RelativeLayout rl_rad_huxiang= itemView.findViewById(R.id.rl_rad_huxiang);
        final RelativeLayout rl_rel_gz = itemView.findViewById(R.id.rl_rel_gz);

        //直播中的布局
        LinearLayout ll_liveIng = itemView.findViewById(R.id.ll_liveIng);
        View iv_point = itemView.findViewById(R.id.iv_point);
        ImageView img_avatar_pendant = itemView.findViewById(R.id.img_avatar_pendant); //头像挂件
        ImageView img_user_label_anchor = itemView.findViewById(R.id.img_user_label_anchor); //主播标签
        View iv_useronline = itemView.findViewById(R.id.ivUserOnline); //在线状态

        //设置在线状态
        if (onlineMap == null) {
            iv_useronline.setVisibility(View.GONE);
        } else {
            // A missing id and a value of 0 both hide the dot. For example, with {"42": 1} the dot
            // shows only for customerId "42".
            Integer online = onlineMap.get(bean.customerId);
            if (online != null && online != 0) {
                iv_useronline.setVisibility(View.VISIBLE);
            } else {
                iv_useronline.setVisibility(View.GONE);
            }
        }

        // 设置头像挂件
        if (TextUtils.isEmpty(bean.headFrameUrl)) {
            img_avatar_pendant.setVisibility(View.GONE);
        } else {
            img_avatar_pendant.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(img_avatar_pendant, bean.headFrameUrl);
        }

        // 设置主播标签
        img_user_label_anchor.setVisibility("2".equals(bean.type) ? View.VISIBLE : View.GONE);

        ImageLoader.displayImage(iv_head, bean.headPortraitUrl, R.drawable.iv_default_user);
        tv_name.setText(StringUtils.truncate(bean.nickName, 6));

        // Any sex value other than "1", null included, gets the woman background and icon.
        boolean isMan = TextUtils.equals("1", bean.sex);
        genderLayout.setBackgroundResource(isMan ? R.drawable.man_label_bg:R.drawable.weman_label_bg);
        saleLabelIv.setImageResource(isMan ? R.drawable.man_icon:R.drawable.iv_woman_icon);

        //直播状态切换
        if (TextUtils.equals("1", bean.liveState)) {
            ll_liveIng.setVisibility(View.VISIBLE);
            // 2、设值，这里的值跟时间函数，从某个值到某个值变化
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv_point, "alpha", 1.0f, 0.0f, 1.0f);
            // 3、设置无限循环
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // 4、设置标准重复播放
            animator.setRepeatMode(ValueAnimator.RESTART);
            // With auto-cancel on, starting this animator cancels any running ObjectAnimator on
            // the same dot and property, so a rebind does not stack a second blink.
            animator.setAutoCancel(true);
            // 5、设置间隔时间
            animator.setDuration(1000);
            // 6、开启动画
            animator.start();
            // The tag is how onViewRecycled finds this animator again.
            iv_point.setTag(animator);
        } else {
            ll_liveIng.setVisibility(View.GONE);
        }

        // An empty or null age shows "0".
        if (TextUtils.isEmpty(bean.age)) {
            tv_age.setText("0");
        } else {
            tv_age.setText(bean.age);
        }

        //type为1时隐藏vip标签，否则展示
        if (TextUtils.equals("1", bean.type)) {
            iv_vip.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
        }

        // Any attentionStatus other than "0", null included, counts as following. The value is
        // read once per bind and captured by both click handlers, and the redraw after a success
        // recomputes it.
        boolean isFollowing = !TextUtils.equals("0", bean.attentionStatus);

        if (TextUtils.equals("0", bean.attentionStatus)) {
            home_search_tv_follow.setText("");
            rel_gz.setBackgroundResource(R.drawable.attention_item_select);
            home_search_tv_follow.setTextColor(App.getInstance().getResources().getColor(R.color.color_FF5D00));

            rel_gz.setVisibility(View.VISIBLE);
            rad_huxiang.setVisibility(View.GONE);
        } else {
            home_search_tv_follow.setText("");
            rel_gz.setBackgroundResource(R.drawable.search_item_normal);
            App.getInstance().getResources().getDrawable(R.mipmap.followed);
            home_search_tv_follow.setTextColor(App.getInstance().getResources().getColor(R.color.color_AEB0B3));

            rel_gz.setVisibility(View.VISIBLE);
            rad_huxiang.setVisibility(View.GONE);

            // This is only reached when attentionStatus isn't "0". An eachAttentionStatus of "1"
            // swaps the rel_gz button for the rad_huxiang badge.
            if (bean.eachAttentionStatus.equals("1")) {
                rad_huxiang.setVisibility(View.VISIBLE);
                rel_gz.setVisibility(View.GONE);

                rad_huxiang.setText("");
                rad_huxiang.setTextColor(App.getInstance().getResources().getColor(R.color.color_AEB0B3));
                App.getInstance().getResources().getDrawable(R.mipmap.huxiang);
                rad_huxiang.getDelegate().setStrokeColor(App.getInstance().getResources().getColor(R.color.color_D8D8D8));
            }
        }

        // The action sent is "2" while following and "1" otherwise. The request carries the
        // current user's id from UserSession and the row's customerId.
        rl_rad_huxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //请求关注接口
                if (listener != null) {
                    String action;
                    if (isFollowing) {
                        action = "2"; //取消关注
                    } else {
                        action = "1"; //关注
                    }
                    listener.followUser(action, UserSession.getCustomerId(), bean.customerId, new AttentionContract.FollowCallback() {
                        @Override
                        public void onFollowSuccess() {
                            // "0" becomes "1", and any other value becomes "0". For example, "1"
                            // becomes "0", so the next bind shows the unfollowed style.
                            bean.attentionStatus = TextUtils.equals("0", bean.attentionStatus) ? "1" : "0";

                            // In list type 2, eachAttentionStatus is toggled by the same rule.
                            if (listType == 2) {
                                bean.eachAttentionStatus = TextUtils.equals("0", bean.eachAttentionStatus) ? "1" : "0";
                            }
                            // Every row is redrawn so that this row's button and its isFollowing
                            // are rebuilt from the updated bean.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        // This runs the same request and success handling as rl_rad_huxiang, but through
        // DebouncedClickListener's onViewClick.
        rl_rel_gz.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {

                //请求关注接口
                if (listener != null) {
                    String action;
                    if (isFollowing) {
                        action = "2"; //取消关注
                    } else {
                        action = "1"; //关注
                    }
                    listener.followUser(action, UserSession.getCustomerId(), bean.customerId, new AttentionContract.FollowCallback() {
                        @Override
                        public void onFollowSuccess() {
                            bean.attentionStatus = TextUtils.equals("0", bean.attentionStatus) ? "1" : "0";

                            if (listType == 2) {
                                bean.eachAttentionStatus = TextUtils.equals("0", bean.eachAttentionStatus) ? "1" : "0";
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled row stops its live dot; convert starts a new one when it shows a live user again
        Object animator = holder.itemView.findViewById(R.id.iv_point).getTag();
        if (animator instanceof ObjectAnimator) {
            ((ObjectAnimator) animator).cancel();
        }
    }

    /**
     * Existing ids are overwritten and other ids are kept. Nothing is redrawn here, so dots change
     * only on the next bind.
     */
    public void putOnlineStatuses(HashMap<String, Integer> onlineStatuses) {
        onlineMap.putAll(onlineStatuses);
    }
}
