/*
 * Feeds a RecyclerView with ranking rows, where each UserRankListBean's own itemType picks a head,
 * list item, footer or empty row. The head row fills the top-three podium from the bean's
 * topHeadsRanking list. It also shows either a countdown to the period's end or a history-period
 * title, plus a link to the previous period's ranking. List rows show one user each, ranked by
 * position, and a tap either goes to the registered listener or opens a live room or profile page.
 * Behaviour is set by listType, dateType and rankPosition from the constructor, and a click
 * listener can be added later.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.activity.UserRankingPreviousActivity;
import com.cybetra.yami.ui.user.bean.UserRankListBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * One adapter instance serves a single ranking screen, because the three mode fields are final in
 * practice: they are assigned only in the constructor and read during every bind.
 */
public class UserRankingListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds every row, including head, footer and empty rows, so adapter positions index straight
     * into this list.
     */
    private List<UserRankListBean> rankList = new LinkedList<>();

    /**
     * Value 3 also routes taps to the listener and hides contribution avatars.
     */
    private int listType;  // 列表样式：1.默认（显示倒计时和上期榜）；2.历史榜；3.富豪榜样式
    private int dateType;  //榜单类型:1.日榜；2.周榜；3.月榜；4总榜
    /**
     * Any value other than 1, 2 or 3 leaves the head background unchanged.
     */
    private int rankPosition;  //头部背景：1、2、3 对应不同背景图
    /**
     * Only consulted when listType is 3; if it is null there, taps fall back to opening the live
     * room or profile page.
     */
    private OnItemClickListener listener;

    /**
     * Appends rather than replaces, and refreshes the whole list even when data is null and
     * nothing was added.
     */
    public void addData(List<UserRankListBean> data) {
        if (data != null) {
            rankList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own backing list, so changes made through it show up in binding
     * without any notify call.
     */
    public List<UserRankListBean> getData() {
        return this.rankList;
    }

    /**
     * Does not notify the RecyclerView, so the caller must follow with addData or a notify call
     * before the list lays out again.
     */
    public void clearData() {
        rankList.clear();
    }

    /**
     * The three modes cannot be changed later, so a different ranking style needs a new adapter.
     */
    public UserRankingListAdapter(Context context, int listType, int dateType, int rankPosition) {
        this.context = context;
        this.listType = listType;
        this.dateType = dateType;
        this.rankPosition = rankPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than FOOT, HEAD or EMPTY, including ITEM, falls through to the
        // list-item layout at the end.
        if (viewType == ViewType.FOOT) {//底部
            View view = LayoutInflater.from(context).inflate(R.layout.item_homefoot, parent, false);
            return new FootViewHolder(view);
        }

        if (viewType == ViewType.HEAD) {
            //列表头部
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_ranking_head, parent, false);
            return new ViewHolderHead(view);
        }

        if (viewType == ViewType.EMPTY) {//空状态
            View view = LayoutInflater.from(context).inflate(R.layout.holder_ranking_empty, parent, false);
            return new EmptyViewHolder(view);
        }

        //列表条目
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_ranking_list, parent, false);
        return new RankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A bean is read for every row type, so footer and empty rows also need a placeholder bean
        // in the list.
        UserRankListBean itemBean = getData().get(position);
        // Uses exact class comparison, so EmptyViewHolder matches no branch and gets no binding at
        // all.
        if (holder.getClass() == ViewHolderHead.class) {
            ViewHolderHead viewHolder = (ViewHolderHead) holder;
            bindHead(viewHolder, itemBean);

            // The background is set only here on bind, so a recycled head keeps its old background
            // when rankPosition is outside 1 to 3.
            if (rankPosition == 1) {
                viewHolder.backgroundImage.setBackgroundResource(R.drawable.bg_rank1);
            } else if (rankPosition == 2) {
                viewHolder.backgroundImage.setBackgroundResource(R.drawable.bg_rank2);
            } else if (rankPosition == 3) {
                viewHolder.backgroundImage.setBackgroundResource(R.drawable.bg_rank3);
            }
        } else if (holder.getClass() == RankingViewHolder.class) {

            RankingViewHolder itemViewHolder = (RankingViewHolder) holder;
            String nickName = itemBean.nickName;
            itemViewHolder.nickNameText.setText(nickName + "");
            // Each list row binds its own user's avatar, and nickName + "" shows the text "null"
            // rather than failing when the name is missing.
            ImageLoader.loadImage(itemViewHolder.avatar, itemBean.avatar);
            //富豪榜隐藏贡献头像
            if (listType == 3) {
                itemViewHolder.contributionAvatar.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.contributionAvatar.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(itemViewHolder.contributionAvatar, itemBean.avatarContribution);
            }
            // Only sex == 1 gets the male styling; any other value, including 0, gets the female
            // background and icon.
            itemViewHolder.sexLayout.setBackgroundResource(itemBean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            itemViewHolder.sexIcon.setImageResource(itemBean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
            itemViewHolder.levelText.setText(String.valueOf(itemBean.grade));
            itemViewHolder.ageText.setText(String.valueOf(itemBean.age));
            //头像框
            if (TextUtils.isEmpty(itemBean.headFrame)) {
                itemViewHolder.pendantImage.setVisibility(View.INVISIBLE);
                ImageLoader.loadImageWithPlaceholder(itemViewHolder.pendantImage, itemBean.headFrame, R.color.transparent);
            } else {
                itemViewHolder.pendantImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(itemViewHolder.pendantImage, itemBean.headFrame);
            }
            // The rich-list style builds a drawable from the grade, while other styles look up a
            // drawable resource id for the grade.
            if (listType == 3) {//背景色
                itemViewHolder.rankLevelLayout.setBackground(LevelBackgroundUtils.getLevelDrawable(itemBean.grade));
            } else {
                itemViewHolder.rankLevelLayout.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundResId(itemBean.grade)));
            }
            // state == 1 marks a user who is live, and the same check later decides whether a tap
            // opens the live room.
            itemViewHolder.livingLayout.setVisibility(itemBean.state == 1 ? View.VISIBLE : View.GONE);
            // The displayed rank is offset by three from the adapter position, so with one row
            // ahead of it, position 1 shows 4 (1 + 3).
            itemViewHolder.rankText.setText(String.valueOf(position + 3));
            // capacity is the ranking score, shown in compact form by NumberFormatUtils.
            itemViewHolder.rankNumberText.setText(NumberFormatUtils.formatCompactAuto(itemBean.capacity));
            //跳转详情
            itemViewHolder.contentLayout.setOnClickListener(v -> {
                // A listener is used only in the rich-list style; in any other style, or with no
                // listener, live users open the audience room with their roomId and everyone else
                // opens their profile by customerId.
                if (listType == 3&&listener!=null) {
                    listener.onItemClick(itemBean);
                }else{
                  if (itemBean.state == 1) {
                    AudienceActivity.start(context, null, itemBean.roomId, "12");
                } else {
                    PersonalHomePageActivity.start(context, String.valueOf(itemBean.customerId), -1);
                }
                }
            });
        } else if (holder.getClass() == FootViewHolder.class) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            // Clearing before adding keeps rebinds of a recycled footer from stacking spacers;
            // only the default style gets the 65dp blank view, which pads the list end.
            if (listType == 1) {
                viewHolder.container.removeAllViews();
                View view = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        com.blankj.utilcode.util.SizeUtils.dp2px(65.0F));

                view.setLayoutParams(params);
                viewHolder.container.addView(view);
            } else {
                viewHolder.container.removeAllViews();
            }
        }
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides its own row type, which should be one of the ViewType constants;
        // unknown values become list items in onCreateViewHolder.
        return getData().get(position).itemType;
    }

    // 绑定头部榜一榜二榜三的数据
    public void bindHead(ViewHolderHead head, UserRankListBean itemBean) {
        // Re-shown on every bind so a recycled head is always visible.
        head.contentLayout.setVisibility(View.VISIBLE);
        //显示倒计时
        if (dateType != 4 && listType == 1) {
            head.countTimeLayout.setVisibility(View.VISIBLE);
        } else {
            head.countTimeLayout.setVisibility(View.INVISIBLE);
        }

        //历史榜时间
        if (listType == 2) {
            // The history title is the bean's hisStr inserted into a localized format string.
            String time = String.format(context.getString(R.string.msg_rank_history_time), itemBean.hisStr);
            head.historyTimeTitle.setText(time);
            head.historyTimeTitle.setVisibility(View.VISIBLE);
        } else {
            head.historyTimeTitle.setVisibility(View.INVISIBLE);
            //根据类型配置倒计时样式
            switch (dateType) {
                // Day rankings show minutes and seconds, week rankings add hours, and month
                // rankings add days. Any other dateType keeps whatever display config the view
                // already had.
                case 1: {
                    DynamicConfig config = new DynamicConfig.Builder()
                            .setShowDay(false).setShowHour(false).setShowMinute(true).setShowSecond(true).setShowMillisecond(false).build();
                    head.countdownView.dynamicShow(config);
                    break;
                }
                case 2: {
                    DynamicConfig config = new DynamicConfig.Builder()
                            .setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false).build();
                    head.countdownView.dynamicShow(config);
                    break;
                }
                case 3: {
                    DynamicConfig config = new DynamicConfig.Builder()
                            .setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false).build();
                    head.countdownView.dynamicShow(config);
                    break;
                }
            }
            // Remaining time is the difference of the two bean timestamps, which CountdownView
            // counts in milliseconds; for example, endDate 5000 and nowDate 2000 starts a 3000 ms
            // countdown.
            long leftToEndTime = itemBean.endDate - itemBean.nowDate;
            head.countdownView.start(leftToEndTime);
        }

        //榜一榜二榜三
        bindTopThree(head, itemBean.topHeadsRanking);

        // 上期榜
        if ((listType == 1) && dateType != 4) {
            head.previousRankText.setVisibility(View.VISIBLE);
        } else {
            head.previousRankText.setVisibility(View.INVISIBLE);
        }
        // The click listener is attached even when the link is invisible, and it passes dateType
        // to the previous-ranking screen as "ranking_type".
        head.previousRankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserRankingPreviousActivity.class);
                intent.putExtra("ranking_type", dateType);//  1.日榜；2.周榜；3.月榜
                context.startActivity(intent);
            }
        });
    }

    /**
     * Called before each podium bind so a recycled head never keeps a tap handler that points to a
     * user from an earlier bind.
     */
    private void clearHeadClickListeners(ViewHolderHead head) {
        head.avatar1.setOnClickListener(null);
        head.avatar2.setOnClickListener(null);
        head.avatar3.setOnClickListener(null);
    }

    /**
     * Expects a non-null list. With 0 or more than 3 entries no case matches, so only the avatar
     * listeners are cleared and the other views keep their earlier state.
     */
    public void bindTopThree(ViewHolderHead head, List<UserRankListBean> list) {
        int size = list.size();
        clearHeadClickListeners(head);
        switch (size) {
            // With all three places filled, every slot's labels are made visible again, undoing
            // the hiding that the shorter cases may have left on a recycled head.
            case 3:
                head.rank1Layout.setVisibility(View.VISIBLE);
                head.rank1Value.setVisibility(View.VISIBLE);
                head.nickName2.setVisibility(View.VISIBLE);
                head.tag2Layout.setVisibility(View.VISIBLE);
                head.rank2Value.setVisibility(View.VISIBLE);
                head.contribution2Avatar.setVisibility(View.VISIBLE);
                head.nickName3.setVisibility(View.VISIBLE);
                head.tag3Layout.setVisibility(View.VISIBLE);
                head.rank3Value.setVisibility(View.VISIBLE);
                head.contribution3Avatar.setVisibility(View.VISIBLE);
                bindFirst(head, list.get(0));
                bindSecond(head, list.get(1));
                bindThird(head, list.get(2));
                break;
            // With two entries the third slot gets placeholder text and a default avatar, and its
            // tag and score are hidden.
            case 2:
                head.rank1Layout.setVisibility(View.VISIBLE);
                head.rank1Value.setVisibility(View.VISIBLE);
                head.nickName2.setVisibility(View.VISIBLE);
                head.tag2Layout.setVisibility(View.VISIBLE);
                head.rank2Value.setVisibility(View.VISIBLE);
                head.contribution2Avatar.setVisibility(View.VISIBLE);
                head.nickName3.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                head.tag3Layout.setVisibility(View.INVISIBLE);
                head.rank3Value.setVisibility(View.INVISIBLE);
                if (listType == 3) {
                    head.contribution3Avatar.setVisibility(View.INVISIBLE);
                } else {
                    head.contribution3Avatar.setVisibility(View.VISIBLE);
                }
                bindFirst(head, list.get(0));
                bindSecond(head, list.get(1));
                head.avatar3.setImageResource(R.mipmap.icon_man);
                // A no-op listener makes a tap on the empty third slot do nothing.
                head.avatar3.setOnClickListener(v -> {
                });
                break;
            // With one entry, slots two and three both become placeholders. In styles other than
            // the rich list, their contribution avatars are reset to the default image.
            case 1:
                head.rank1Layout.setVisibility(View.VISIBLE);
                head.rank1Value.setVisibility(View.VISIBLE);
                head.nickName2.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                head.tag2Layout.setVisibility(View.INVISIBLE);
                head.rank2Value.setVisibility(View.INVISIBLE);

                head.avatar2.setImageResource(R.mipmap.icon_man);
                head.avatar3.setImageResource(R.mipmap.icon_man);
                if (listType == 3) {
                    head.contribution2Avatar.setVisibility(View.INVISIBLE);
                } else {
                    head.contribution2Avatar.setVisibility(View.VISIBLE);
                    head.contribution2Avatar.setImageResource(R.mipmap.icon_man);
                }
                head.nickName3.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                head.tag3Layout.setVisibility(View.INVISIBLE);
                head.rank3Value.setVisibility(View.INVISIBLE);
                if (listType == 3) {
                    head.contribution3Avatar.setVisibility(View.INVISIBLE);
                } else {
                    head.contribution3Avatar.setVisibility(View.VISIBLE);
                    head.contribution3Avatar.setImageResource(R.mipmap.icon_man);
                }
                bindFirst(head, list.get(0));
                break;
        }
    }

    /**
     * Fills the first-place slot the same way list rows are filled, but uses the head's
     * first-place views.
     */
    private void bindFirst(ViewHolderHead head, UserRankListBean line) {
        ImageLoader.loadImage(head.avatar1, line.avatar);
        //富豪榜隐藏贡献头像
        if (listType == 3) {
            head.contribution1Avatar.setVisibility(View.INVISIBLE);
        } else {
            head.contribution1Avatar.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(head.contribution1Avatar, line.avatarContribution);
        }

        head.sex1Layout.setBackgroundResource(line.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        head.sex1Icon.setImageResource(line.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        head.age1.setText(String.valueOf(line.age));
        head.living1Layout.setVisibility(line.state == 1 ? View.VISIBLE : View.GONE);
        String nickName = line.nickName;
        head.nickName1.setText(nickName + "");
        head.rank1Value.setText(NumberFormatUtils.formatCompactAuto(line.capacity));
        head.level1.setText(String.valueOf(line.grade));
        if (listType == 3) {
            head.levelLayout.setBackground(LevelBackgroundUtils.getLevelDrawable(line.grade));
        } else {
            head.levelLayout.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundResId(line.grade)));
        }
        //跳转详情
        head.avatar1.setOnClickListener(v -> {
            // The same routing as list rows: listener in the rich-list style when one is set,
            // otherwise the live room for live users or the profile page.
            if (listType == 3&&listener!=null) {
                listener.onItemClick(line);
            }else{
            if (line.state == 1) {
                AudienceActivity.start(context, null, line.roomId, "12");
            } else {
                PersonalHomePageActivity.start(context, String.valueOf(line.customerId), -1);
            }}
        });
    }

    /**
     * Mirrors bindFirst for the second-place views. It also makes the contribution avatar visible
     * or hidden again after bindTopThree has set it.
     */
    private void bindSecond(ViewHolderHead head, UserRankListBean line) {
        ImageLoader.loadImage(head.avatar2, line.avatar);
        //富豪榜隐藏贡献头像
        if (listType == 3) {
            head.contribution2Avatar.setVisibility(View.INVISIBLE);
        } else {
            head.contribution2Avatar.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(head.contribution2Avatar, line.avatarContribution);
        }

        head.sex2Layout.setBackgroundResource(line.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        head.sex2Icon.setImageResource(line.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        head.age2.setText(String.valueOf(line.age));
        head.living2Layout.setVisibility(line.state == 1 ? View.VISIBLE : View.GONE);
        String nickName = line.nickName;
        head.nickName2.setText(nickName + "");
        head.rank2Value.setText(NumberFormatUtils.formatCompactAuto(line.capacity));
        head.level2.setText(String.valueOf(line.grade));
        if (listType == 3) {
            head.level2Layout.setBackground(LevelBackgroundUtils.getLevelDrawable(line.grade));
        } else {
            head.level2Layout.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundResId(line.grade)));
        }
        //跳转详情
        head.avatar2.setOnClickListener(v -> {
            if (listType == 3&&listener!=null) {
                listener.onItemClick(line);
            }else{
            if (line.state == 1) {
                AudienceActivity.start(context, null, line.roomId, "12");
            } else {
                PersonalHomePageActivity.start(context, String.valueOf(line.customerId), -1);
            }}
        });
    }

    /**
     * Mirrors bindFirst for the third-place views. Its tap handler replaces the one that
     * clearHeadClickListeners removed.
     */
    private void bindThird(ViewHolderHead head, UserRankListBean line) {
        ImageLoader.loadImage(head.avatar3, line.avatar);
        //富豪榜隐藏贡献头像
        if (listType == 3) {
            head.contribution3Avatar.setVisibility(View.INVISIBLE);
        } else {
            head.contribution3Avatar.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(head.contribution3Avatar, line.avatarContribution);
        }
        head.sex3Layout.setBackgroundResource(line.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        head.sex3Icon.setImageResource(line.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        head.age3.setText(String.valueOf(line.age));
        head.living3Layout.setVisibility(line.state == 1 ? View.VISIBLE : View.GONE);
        String nickName = line.nickName;
        head.nickName3.setText(nickName + "");
        head.rank3Value.setText(NumberFormatUtils.formatCompactAuto(line.capacity));
        head.level3.setText(String.valueOf(line.grade));
        if (listType == 3) {
            head.level3Layout.setBackground(LevelBackgroundUtils.getLevelDrawable(line.grade));
        } else {
            head.level3Layout.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundResId(line.grade)));
        }
        //跳转详情
        head.avatar3.setOnClickListener(v -> {
            if (listType == 3&&listener!=null) {
                listener.onItemClick(line);
            } else{
            if (line.state == 1) {
                AudienceActivity.start(context, null, line.roomId, "12");
            } else {
                PersonalHomePageActivity.start(context, String.valueOf(line.customerId), -1);
            }}
        });
    }

    // 列表试图
    private class RankingViewHolder extends RecyclerView.ViewHolder {
        /**
         * View references are looked up once here, so binding avoids repeated findViewById calls.
         */
        private TextView rankText;
        private CircleImageView avatar;
        private CircleImageView contributionAvatar;
        private TextView nickNameText;
        private LinearLayout sexLayout;
        private ImageView sexIcon;
        private TextView ageText;
        private TextView levelText;
        private LinearLayout livingLayout;
        private TextView rankNumberText;
        private RelativeLayout contentLayout;
        private ImageView rankStatusIcon;
        private LinearLayout rankLevelLayout;
        private GifImageView pendantImage;

        public RankingViewHolder(@NonNull View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.txt_rank);
            avatar = itemView.findViewById(R.id.img_avatar);
            contributionAvatar = itemView.findViewById(R.id.img_avatar_top_contribution);
            nickNameText = itemView.findViewById(R.id.txt_nickName);
            ageText = itemView.findViewById(R.id.tv_age);
            levelText = itemView.findViewById(R.id.txt_level);
            sexIcon = itemView.findViewById(R.id.img_sex);
            sexLayout = itemView.findViewById(R.id.ll_sex);
            livingLayout = itemView.findViewById(R.id.ll_living);
            rankNumberText = itemView.findViewById(R.id.tv_ranking_list_number);
            rankStatusIcon = itemView.findViewById(R.id.img_user_rank_status);
            contentLayout = itemView.findViewById(R.id.rl_content);
            rankLevelLayout = itemView.findViewById(R.id.ll_ranking_level);
            pendantImage = itemView.findViewById(R.id.img_avatar_pendant);
            // Rank text styling is applied once when the holder is created, not on each bind.
            ViewUtils.styleText(rankText);
        }
    }

    /**
     * Holds a container whose children are rebuilt on each bind by onBindViewHolder.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.view_holder);
        }
    }

    /**
     * Has no fields; the inflated empty-state layout is shown as it is.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Static and public so code outside the adapter can refer to the head holder type, which
     * bindHead and bindTopThree take as a parameter.
     */
    public static class ViewHolderHead extends RecyclerView.ViewHolder {
        public TextView historyTimeTitle;
        public CountdownView countdownView;
        public LinearLayout countTimeLayout;
        public TextView previousRankText;


        private ConstraintLayout rank1Layout;
        private ConstraintLayout rank2Layout;
        private ConstraintLayout rank3Layout;

        private TextView rank1Value;
        private TextView rank2Value;
        private TextView rank3Value;

        private CircleImageView avatar1, avatar2, avatar3;
        private CircleImageView contribution1Avatar;
        private CircleImageView contribution2Avatar;
        private CircleImageView contribution3Avatar;

        private LinearLayout sex1Layout, sex2Layout, sex3Layout, living1Layout, living2Layout, living3Layout;
        private ImageView sex1Icon, sex2Icon, sex3Icon;

        private TextView nickName1, nickName2, nickName3;
        private TextView level1;
        private TextView level2;
        private TextView level3;
        private TextView age1, age2, age3;
        private LinearLayout tag2Layout, tag3Layout;
        private LinearLayout levelLayout;
        private LinearLayout level2Layout, level3Layout;
        private ConstraintLayout contentLayout;

        private ImageView backgroundImage;

        /**
         * The first-place views reuse the ids of the list-item layout (img_avatar, ll_sex, tv_age
         * and others), but they are looked up in the head layout.
         */
        public ViewHolderHead(@NonNull View itemView) {
            super(itemView);
            previousRankText = itemView.findViewById(R.id.txt_previous_rank);
            rank1Layout = itemView.findViewById(R.id.constraint_layout_rank_top_1);
            rank2Layout = itemView.findViewById(R.id.constraint_layout_rank_top_2);
            rank3Layout = itemView.findViewById(R.id.constraint_layout_rank_top_3);

            rank1Value = itemView.findViewById(R.id.txt_rank_1_value);
            rank2Value = itemView.findViewById(R.id.txt_rank_2_value);
            rank3Value = itemView.findViewById(R.id.txt_rank_3_value);

            avatar1 = itemView.findViewById(R.id.img_avatar);
            avatar2 = itemView.findViewById(R.id.img_rank_top2_avatar);
            avatar3 = itemView.findViewById(R.id.img_rank_top3_avatar);

            contribution1Avatar = itemView.findViewById(R.id.img_avatar_top_contribution);
            contribution2Avatar = itemView.findViewById(R.id.img_rank_top2_avatar_contribution);
            contribution3Avatar = itemView.findViewById(R.id.img_rank_top3_avatar_contribution);

            living1Layout = itemView.findViewById(R.id.ll_living);
            living2Layout = itemView.findViewById(R.id.ll_rank_top2_living);
            living3Layout = itemView.findViewById(R.id.ll_rank_top3_living);

            nickName1 = itemView.findViewById(R.id.txt_rank_one_nick_name);
            nickName2 = itemView.findViewById(R.id.txt_rank_2_nick_name);
            nickName3 = itemView.findViewById(R.id.txt_rank_3_nick_name);
            sex1Layout = itemView.findViewById(R.id.ll_sex);
            sex2Layout = itemView.findViewById(R.id.ll_rank_2_sex);
            sex3Layout = itemView.findViewById(R.id.ll_rank_3_sex);
            sex1Icon = itemView.findViewById(R.id.img_sex);
            sex2Icon = itemView.findViewById(R.id.img_rank_2_sex);
            sex3Icon = itemView.findViewById(R.id.img_rank_3_sex);
            age1 = itemView.findViewById(R.id.tv_age);
            age2 = itemView.findViewById(R.id.tv_rank_2_age);
            age3 = itemView.findViewById(R.id.tv_rank_3_age);
            level1 = itemView.findViewById(R.id.txt_level);
            level2 = itemView.findViewById(R.id.txt_rank_2_level);
            level3 = itemView.findViewById(R.id.txt_rank_3_level);
            countTimeLayout = itemView.findViewById(R.id.ll_count_time);
            countdownView = itemView.findViewById(R.id.countDowmView);
            historyTimeTitle = itemView.findViewById(R.id.txt_history_time_title);

            tag2Layout = itemView.findViewById(R.id.ll_rank_2_tag);
            tag3Layout = itemView.findViewById(R.id.ll_rank_3_tag);
            levelLayout = itemView.findViewById(R.id.ll_level);
            level2Layout = itemView.findViewById(R.id.ll_rank_2_level);
            level3Layout = itemView.findViewById(R.id.ll_rank_3_level);
            contentLayout = itemView.findViewById(R.id.content_head);
            backgroundImage = itemView.findViewById(R.id.img_bg);
        }
    }

    /**
     * Can be set at any time, because click lambdas read the field when tapped, not when bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped user's bean, from both list rows and podium avatars.
     */
    public interface OnItemClickListener {
        void onItemClick(UserRankListBean obj);
    }

    /**
     * These constants must match the itemType values that beans carry, because getItemViewType
     * returns itemType without checking it.
     */
    public interface ViewType {
        int HEAD = 0;
        int ITEM = 1;
        int FOOT = 2;
        int EMPTY = 3;
    }
}
