/*
 * Feeds a RecyclerView with a ranking list in which each UserRankListBean picks its own row layout
 * through its itemType. The row kinds are a header (the top three entries plus a countdown or a
 * history caption), ordinary ranked rows, a footer and an empty-state row. The constructor's
 * listMode, rankingType and rankPosition never change after construction, and they steer every
 * bind: which badges, backgrounds and buttons appear, and where a tap leads. Callers append data
 * with addItems, can reset it with clearItems, and register an OnItemClickListener; without one,
 * taps on rows and on top-three avatars do nothing.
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

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.activity.UserRankChatPreviousActivity;
import com.cybetra.yami.ui.user.bean.UserRankListBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Extends the raw Adapter type so that onCreateViewHolder can return four unrelated holder
 * classes; onBindViewHolder then dispatches on the holder's exact class.
 */
public class UserRankingChatAdapter extends RecyclerView.Adapter {
    /**
     * Holds the header, ranked rows, footer and empty entries in adapter order, so adapter
     * position i is list index i. getItems hands out this same list, so a caller that edits it
     * directly must notify the adapter itself.
     */
    private List<UserRankListBean> items = new LinkedList<>();
    private Context context;
    /**
     * Compared against 1, 2 and 3. Mode 1 (with rankingType not 4) shows the countdown and the
     * previous-rank button, and gives the footer a spacer. Mode 2 shows the history caption
     * instead of the countdown. Mode 3 hides contribution avatars and "find" buttons, uses
     * drawable level backgrounds, and sends taps on non-live entries to the listener.
     */
    private int listMode;
    /**
     * Value 1 makes the countdown hide days and value 2 makes it show days; value 4 hides the
     * countdown and the previous-rank button. The value is also passed unchanged as the
     * "ranking_type" extra.
     */
    private int rankingType;
    /**
     * Values 1, 2 and 3 choose the header background drawable; any other value leaves the
     * background the layout already has.
     */
    private int rankPosition;
    /**
     * Stays null until setOnItemClickListener is called; every click handler below returns at once
     * while it is null.
     */
    private OnItemClickListener itemClickListener;

    public UserRankingChatAdapter(Context context, int listMode, int rankingType,int rankPosition) {
        this.context = context;
        this.listMode = listMode;
        this.rankingType = rankingType;
        this.rankPosition = rankPosition;
    }

    /**
     * Appends to the items already held instead of replacing them; a null list adds nothing but
     * still triggers a full refresh.
     */
    public void addItems(List<UserRankListBean> rankListBeans) {
        if (rankListBeans != null) {
            items.addAll(rankListBeans);
        }
        UserRankingChatAdapter.this.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<UserRankListBean> getItems() {
        return items;
    }

    /**
     * Sends no notification, so the RecyclerView keeps showing the old rows until something
     * notifies it, for example a following addItems call.
     */
    public void clearItems() {
        items.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is the item's itemType (see getItemViewType). Any value other than HEAD, FOOT
        // or EMPTY, including TYPE_LIST and unknown values, falls through to the ranked-row
        // layout.
        if (viewType == ViewType.TYPE_FOOT) {
            //设置列表页脚部局
            View view = LayoutInflater.from(context).inflate(R.layout.item_homefoot, viewGroup, false);
            return new FootViewHolder(view);
        } else if (viewType == ViewType.TYPE_HEAD) {
            //设置列表头布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_ranking_head, viewGroup, false);
            return new ViewHolderHead(view);
        } else if (viewType == ViewType.TYPE_EMPTY){
            //设置空的状态
            View view = LayoutInflater.from(context).inflate(R.layout.holder_ranking_empty, viewGroup, false);
            return new EmptyViewHolder(view);
        }
        //设置正常的列表
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_ranking_list, viewGroup, false);
        return new RankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // This local shadows the field. For the header entry, the bean carries header-wide data
        // (hisStr, endDate, nowDate, topHeadsRanking) rather than a single user.
        UserRankListBean items = getItems().get(i);
        // Matches the exact class, so EmptyViewHolder falls through every branch and gets no
        // binding.
        if (viewHolder.getClass() == ViewHolderHead.class) {
            //设置头部
            ViewHolderHead holderHead = (ViewHolderHead) viewHolder;
            if (rankPosition == 1){
                holderHead.backgroundImage.setBackgroundResource(R.drawable.bg_rank1);
            }else if (rankPosition == 2){
                holderHead.backgroundImage.setBackgroundResource(R.drawable.bg_rank2);
            }else if (rankPosition == 3){
                holderHead.backgroundImage.setBackgroundResource(R.drawable.bg_rank3);
            }
            bindHeader(holderHead, items);
        } else if (viewHolder.getClass() == RankingViewHolder.class) {
            //设置列表
            RankingViewHolder holder = (RankingViewHolder) viewHolder;
            // Concatenating with "" turns a null nickName into the text "null" instead of
            // throwing.
            String name = items.nickName;
            holder.nickNameText.setText(name + "");
            ImageLoader.loadImage(holder.avatarImage, items.avatar); //头像
            // INVISIBLE rather than GONE keeps the contribution avatar's space, so row alignment
            // is the same in every mode.
            if (listMode == 3) {
                holder.contributionAvatar.setVisibility(View.INVISIBLE);
            } else {
                holder.contributionAvatar.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.contributionAvatar, items.avatarContribution); //贡献榜用户头像
            }
            // Only sex == 1 gets the male style; any other value, including 0, gets the female
            // style.
            holder.sexLayout.setBackgroundResource(items.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg); //性别背景
            holder.sexImage.setImageResource(items.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon); //性别
            holder.levelText.setText(String.valueOf(items.grade)); //等级
            holder.ageText.setText(String.valueOf(items.age)); //年龄
            // Mode 3 takes a ready-built Drawable from LevelBackgroundUtils; the other modes take
            // a resource id and resolve it through the context's resources.
            if (listMode == 3) {
                holder.rankLevelLayout.setBackground(LevelBackgroundUtils.getLevelBackground(items.grade));
            } else {
                holder.rankLevelLayout.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundRes(items.grade)));
            }

            if (TextUtils.isEmpty(items.headFrame)) {
                holder.pendantImage.setVisibility(View.INVISIBLE);
                //装扮头像框
                ImageLoader.loadImageWithPlaceholder(holder.pendantImage, items.headFrame, R.color.transparent);
            } else {
                holder.pendantImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.pendantImage, items.headFrame);
            }
            //显示直播状态
            holder.livingLayout.setVisibility(items.state == 1 ? View.VISIBLE : View.GONE);
            // Both the live badge and the find button are set in every branch, so a recycled row
            // never keeps a stale state. In mode 3 the find button always stays hidden. In other
            // modes state 1 shows the live badge, state 2 shows the find button, and any other
            // state shows neither; for example, listMode 1 with state 2 shows only the find
            // button.
            if (listMode == 3 && items.state == 1) {
                holder.livingLayout.setVisibility(View.VISIBLE);
                holder.findLayout.setVisibility(View.GONE);
            } else if (listMode == 3 && items.state != 1){
                holder.livingLayout.setVisibility(View.GONE);
                holder.findLayout.setVisibility(View.GONE);
            }else if (items.state == 1){
                holder.livingLayout.setVisibility(View.VISIBLE);
                holder.findLayout.setVisibility(View.GONE);
            } else if (items.state == 2){
                //设置去找他得状态
                holder.findLayout.setVisibility(View.VISIBLE);
                holder.livingLayout.setVisibility(View.GONE);
            } else {
                holder.findLayout.setVisibility(View.GONE);
                holder.livingLayout.setVisibility(View.GONE);
            }
            //显示当前排名
            holder.rankText.setText(String.valueOf(i + 3));
            //设置排行榜得分
            holder.rankNumberText.setText(NumberFormatUtils.formatCompactAuto(items.capacity));
            //设置列表的点击事件
            holder.contentLayout.setOnClickListener(v -> onListItemClick(items,v));
        } else if (viewHolder.getClass() == FootViewHolder.class){
            //列表尾部
            FootViewHolder holder = (FootViewHolder) viewHolder;
            // removeAllViews runs in both branches so a recycled footer does not pile up spacers
            // across binds. Mode 1 then adds one blank view; other modes leave the footer empty.
            if (listMode == 1){
                holder.container.removeAllViews();
                View view = new View(context);
                // SizeUtils converts dp to pixels by screen density; at density 2.0, for example,
                // 65dp gives 130px.
                int height = com.blankj.utilcode.util.SizeUtils.dp2px(65f);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                view.setLayoutParams(params);
                holder.container.addView(view);
            }else {
                holder.container.removeAllViews();
            }
        }
    }

    /**
     * Routes a tap on a ranked row. Live entries (state 1) open AudienceActivity with roomId in
     * every mode. A non-live entry in mode 3 goes to the listener. A non-live entry in other modes
     * opens PersonalHomePageActivity with customerId and -1. The listener must be set for any
     * branch to run.
     */
    private void onListItemClick(UserRankListBean item, View v) {
        if (itemClickListener == null) {
            return;
        }
        if (listMode == 3 && item.state == 1) {
            AudienceActivity.start(context,null,item.roomId,"12");
        } else if (listMode == 3 && item.state != 1) {
            itemClickListener.onItemClick(item);
        }else if (item.state == 1){
            //直播中
            AudienceActivity.start(context,null,item.roomId,"12");
        } else {
            PersonalHomePageActivity.start(context,String.valueOf(item.customerId),-1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each bean decides its own layout; the value must be one of the ViewType constants, and
     * anything else is inflated as a ranked row.
     */
    @Override
    public int getItemViewType(int position) {
        UserRankListBean item = getItems().get(position);
        return item.itemType;
    }

    /**
     * Caches the header's views once per inflation. The class is static and the countdown, time
     * layout and caption are public, so code outside the adapter can reach them.
     */
    public static class ViewHolderHead extends RecyclerView.ViewHolder {
        public CountdownView countdownView;
        public TextView previousRankText;
        private ConstraintLayout rankOneLayout;
        private ConstraintLayout rankTwoLayout;
        private ConstraintLayout rankThreeLayout;
        private TextView rankOneValue;
        private TextView rankTwoValue;
        private TextView rankThreeValue;
        private CircleImageView avatarOne;
        private CircleImageView avatarTwo;
        private CircleImageView avatarThree;
        private CircleImageView contributionAvatarOne;
        private CircleImageView contributionAvatarTwo;
        private CircleImageView contributionAvatarThree;

        private LinearLayout livingOne;
        private LinearLayout livingTwo;
        private LinearLayout livingThree;

        private TextView nickNameOne;
        private TextView nickNameTwo;
        private TextView nickNameThree;

        private LinearLayout sexOne;
        private LinearLayout sexTwo;
        private LinearLayout sexThree;

        private ImageView sexIconOne;
        private ImageView sexIconTwo;
        private ImageView sexIconThree;

        private TextView ageOne;
        private TextView ageTwo;
        private TextView ageThree;

        private TextView levelOne;
        private TextView levelTwo;
        private TextView levelThree;

        private LinearLayout tagTwo;
        private LinearLayout tagThree;

        public LinearLayout countTimeLayout;//倒计时布局
        public TextView historyTimeTitle; //排行时间
        private LinearLayout levelLayoutOne;//等级1
        private LinearLayout levelLayoutTwo;//等级2
        private LinearLayout levelLayoutThree;//等级3

        private LinearLayout findLayoutOne; //去找他按钮1
        private LinearLayout findLayoutTwo; //去找他按钮2
        private LinearLayout findLayoutThree; //去找他按钮3

        private ConstraintLayout contentHead;   //头部布局
        private ImageView backgroundImage;      //背景
        /**
         * Looks each view up by id in item_user_ranking_head; an id missing from that layout
         * yields null here and a failure only later, when bind touches that field.
         */
        public ViewHolderHead(@NonNull View itemView) {
            super(itemView);
            previousRankText = itemView.findViewById(R.id.txt_previous_rank);
            rankOneLayout = itemView.findViewById(R.id.constraint_layout_rank_top_1);
            rankTwoLayout = itemView.findViewById(R.id.constraint_layout_rank_top_2);
            rankThreeLayout = itemView.findViewById(R.id.constraint_layout_rank_top_3);
            rankOneValue = itemView.findViewById(R.id.txt_rank_1_value);
            rankTwoValue = itemView.findViewById(R.id.txt_rank_2_value);
            rankThreeValue = itemView.findViewById(R.id.txt_rank_3_value);
            avatarOne = itemView.findViewById(R.id.img_avatar);
            avatarTwo = itemView.findViewById(R.id.img_rank_top2_avatar);
            avatarThree = itemView.findViewById(R.id.img_rank_top3_avatar);
            contributionAvatarOne = itemView.findViewById(R.id.img_avatar_top_contribution);
            contributionAvatarTwo = itemView.findViewById(R.id.img_rank_top2_avatar_contribution);
            contributionAvatarThree = itemView.findViewById(R.id.img_rank_top3_avatar_contribution);
            livingOne = itemView.findViewById(R.id.ll_living); //直播中
            livingTwo = itemView.findViewById(R.id.ll_rank_top2_living);
            livingThree = itemView.findViewById(R.id.ll_rank_top3_living);
            nickNameOne = itemView.findViewById(R.id.txt_rank_one_nick_name);
            nickNameTwo = itemView.findViewById(R.id.txt_rank_2_nick_name);
            nickNameThree = itemView.findViewById(R.id.txt_rank_3_nick_name);
            sexOne = itemView.findViewById(R.id.ll_sex);
            sexTwo = itemView.findViewById(R.id.ll_rank_2_sex);
            sexThree = itemView.findViewById(R.id.ll_rank_3_sex);
            sexIconOne = itemView.findViewById(R.id.img_sex);
            sexIconTwo = itemView.findViewById(R.id.img_rank_2_sex);
            sexIconThree = itemView.findViewById(R.id.img_rank_3_sex);
            ageOne = itemView.findViewById(R.id.tv_age);
            ageTwo = itemView.findViewById(R.id.tv_rank_2_age);
            ageThree = itemView.findViewById(R.id.tv_rank_3_age);
            levelOne = itemView.findViewById(R.id.txt_level);
            levelTwo = itemView.findViewById(R.id.txt_rank_2_level);
            levelThree = itemView.findViewById(R.id.txt_rank_3_level);
            countTimeLayout = itemView.findViewById(R.id.ll_count_time);
            countdownView = itemView.findViewById(R.id.countDowmView);
            historyTimeTitle = itemView.findViewById(R.id.txt_history_time_title);
            tagTwo = itemView.findViewById(R.id.ll_rank_2_tag);
            tagThree = itemView.findViewById(R.id.ll_rank_3_tag);

            levelLayoutOne = itemView.findViewById(R.id.ll_level);
            levelLayoutTwo = itemView.findViewById(R.id.ll_rank_2_level);
            levelLayoutThree = itemView.findViewById(R.id.ll_rank_3_level);

            findLayoutOne = itemView.findViewById(R.id.ll_to_find);  //去找他
            findLayoutTwo = itemView.findViewById(R.id.ll_to_find2);
            findLayoutThree = itemView.findViewById(R.id.ll_to_find3);

            contentHead = itemView.findViewById(R.id.content_head);  //头部布局
            backgroundImage = itemView.findViewById(R.id.img_bg);    //背景

        }
    }

    /**
     * Caches the views of one ranked row from item_user_ranking_list so binding does not repeat
     * findViewById.
     */
    private class RankingViewHolder extends RecyclerView.ViewHolder {
        private TextView rankText; //排行上面排行显示
        private CircleImageView avatarImage; //头像
        private CircleImageView contributionAvatar;//进榜图标
        private TextView nickNameText; //昵称
        private TextView ageText; // 年龄
        private TextView levelText; // 等级
        private ImageView sexImage; // 男女图标
        private LinearLayout sexLayout; // 性别背景
        private LinearLayout livingLayout; // 正在直播
        private TextView rankNumberText; // 显示排行数量
        private ImageView statusImage; // 当前排行的状态
        private RelativeLayout contentLayout; // 点击跳转直播间的布局
        private LinearLayout rankLevelLayout; // 排行榜等级背景
        private LinearLayout findLayout; // 去他得按钮
        private GifImageView pendantImage; // 头像挂件

        public RankingViewHolder(@NonNull View view) {
            super(view);
            rankText = view.findViewById(R.id.txt_rank); //排名上面显示的排名
            avatarImage = view.findViewById(R.id.img_avatar); //用户头像
            contributionAvatar = view.findViewById(R.id.img_avatar_top_contribution);
            nickNameText = view.findViewById(R.id.txt_nickName);  //昵称
            ageText = view.findViewById(R.id.tv_age);  //年龄
            levelText = view.findViewById(R.id.txt_level);   //等级
            sexImage = view.findViewById(R.id.img_sex);  //性别图标
            sexLayout = view.findViewById(R.id.ll_sex); //性别背景
            livingLayout = view.findViewById(R.id.ll_living);  //直播中
            rankNumberText = view.findViewById(R.id.tv_ranking_list_number); //排行榜的数量
            statusImage = view.findViewById(R.id.img_user_rank_status);
            contentLayout = view.findViewById(R.id.rl_content);
            rankLevelLayout = view.findViewById(R.id.ll_ranking_level);
            findLayout = view.findViewById(R.id.ll_to_find);
            pendantImage = view.findViewById(R.id.img_avatar_pendant);  //头像框

            // Applied once at creation, because the style stays on the TextView across rebinds.
            ViewUtils.applyNumberStyle(rankText);

        }
    }

    /**
     * Fills the header in a fixed order: countdown area visibility, then either the history
     * caption or a started countdown, then the top-three slots, then the previous-rank button.
     */
    public void bindHeader(ViewHolderHead holder, UserRankListBean item) {
        // Made visible on every bind, whatever state the layout was inflated in.
        holder.contentHead.setVisibility(View.VISIBLE); //显示头部布局
        // The countdown area is shown only in mode 1 with a rankingType other than 4; INVISIBLE
        // keeps its space so the header height does not change.
        if (rankingType != 4 && listMode == 1) {
            holder.countTimeLayout.setVisibility(View.VISIBLE); // 默认是排行榜
        } else {
            holder.countTimeLayout.setVisibility(View.INVISIBLE);
        }
        // Mode 2 fills msg_rank_history_time with hisStr, and no countdown is started.
        if (listMode == 2) {
            //是历史榜
            String content1 = String.format(context.getString(R.string.msg_rank_history_time), item.hisStr); //设置显示的时间
            holder.historyTimeTitle.setText(content1);
            holder.historyTimeTitle.setVisibility(View.VISIBLE);
        } else {
            holder.historyTimeTitle.setVisibility(View.INVISIBLE);
            // Type 1 shows hours, minutes and seconds; type 2 also shows days. Any other type
            // keeps whatever display config the CountdownView already has.
            switch (rankingType) {
                case 1:
                    cn.iwgang.countdownview.DynamicConfig config = new cn.iwgang.countdownview.DynamicConfig.Builder()
                            .setShowDay(false)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true)
                            .setShowMillisecond(false)
                            .build();
                    holder.countdownView.dynamicShow(config);
                    break;
                case 2:
                    cn.iwgang.countdownview.DynamicConfig config1 = new cn.iwgang.countdownview.DynamicConfig.Builder()
                            .setShowDay(true)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true)
                            .setShowMillisecond(false)
                            .build();
                    holder.countdownView.dynamicShow(config1);
                    break;
                default:
                    break;
            }
            // Both times come from the bean, so the device clock does not enter. For example,
            // endDate 7,200,000 and nowDate 3,600,000 give 3,600,000 ms, a one-hour countdown.
            // Every rebind restarts the countdown from these same values.
            long millis = item.endDate - item.nowDate; //后台返回的时间
            holder.countdownView.start(millis);
        }

        //处理前三名显示问题
        bindTopRanks(holder, item.topHeadsRanking);
        // Uses the same condition as the countdown area, so the button and the countdown appear
        // together.
        if (listMode == 1 && rankingType != 4) {
            holder.previousRankText.setVisibility(View.VISIBLE);
        } else {
            //去掉排行的按钮
            holder.previousRankText.setVisibility(View.INVISIBLE);
        }
        //显示上期排行按钮
        holder.previousRankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRankingChatAdapter.this.context, UserRankChatPreviousActivity.class);
                intent.putExtra("ranking_type", rankingType);
                UserRankingChatAdapter.this.context.startActivity(intent);
            }
        });
    }

    /**
     * The number of top entries decides which header slots get data. Slots with no entry get
     * placeholder text for the name, and their tag, score and contribution avatar are hidden. A
     * size of 0 or more than 3 leaves all three slots as they were, and a null list throws on
     * size().
     */
    public void bindTopRanks(ViewHolderHead holder, List<UserRankListBean> topHeads) {
        switch (topHeads.size()) {
            case 1:
                holder.rankOneLayout.setVisibility(View.VISIBLE);

                holder.rankOneValue.setVisibility(View.VISIBLE);

                //第二名显示占位
                holder.nickNameTwo.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                holder.tagTwo.setVisibility(View.INVISIBLE);
                holder.rankTwoValue.setVisibility(View.INVISIBLE);
                holder.contributionAvatarTwo.setVisibility(View.INVISIBLE);

                //第三名显示占位
                holder.nickNameThree.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                holder.tagThree.setVisibility(View.INVISIBLE);
                holder.rankThreeValue.setVisibility(View.INVISIBLE);
                holder.contributionAvatarThree.setVisibility(View.INVISIBLE);

                // With one entry, only slot one is filled with data; slots two and three keep
                // placeholders.
                bindTopOne(holder, topHeads.get(0));
                break;
            case 2:
                holder.rankOneLayout.setVisibility(View.VISIBLE);

                holder.rankOneValue.setVisibility(View.VISIBLE);

                // The larger cases make slots two and three visible again, because a recycled
                // header may carry views hidden by an earlier bind with fewer entries.
                holder.nickNameTwo.setVisibility(View.VISIBLE);
                holder.tagTwo.setVisibility(View.VISIBLE);
                holder.rankTwoValue.setVisibility(View.VISIBLE);
                holder.contributionAvatarTwo.setVisibility(View.VISIBLE);

                //第三名显示占位
                holder.nickNameThree.setText(context.getString(R.string.msg_ranking_holder_text_empty));
                holder.tagThree.setVisibility(View.INVISIBLE);
                holder.rankThreeValue.setVisibility(View.INVISIBLE);
                holder.contributionAvatarThree.setVisibility(View.INVISIBLE);
                //第一名数据
                bindTopOne(holder, topHeads.get(0));
                //第二名数据
                bindTopTwo(holder, topHeads.get(1));
                break;
            case 3:
                holder.rankOneLayout.setVisibility(View.VISIBLE);

                holder.rankOneValue.setVisibility(View.VISIBLE);

                holder.nickNameTwo.setVisibility(View.VISIBLE);
                holder.tagTwo.setVisibility(View.VISIBLE);
                holder.rankTwoValue.setVisibility(View.VISIBLE);
                holder.contributionAvatarTwo.setVisibility(View.VISIBLE);

                holder.nickNameThree.setVisibility(View.VISIBLE);
                holder.tagThree.setVisibility(View.VISIBLE);
                holder.rankThreeValue.setVisibility(View.VISIBLE);
                holder.contributionAvatarThree.setVisibility(View.VISIBLE);
                //展示第一名数据
                bindTopOne(holder, topHeads.get(0));
                //显示第二名数据
                bindTopTwo(holder, topHeads.get(1));
                //显示第三名数据
                bindTopThree(holder, topHeads.get(2));
                break;
            default:
                break;
        }
    }

    /**
     * Fills header slot one from one bean, with the same rules as a ranked row: contribution
     * avatar hidden in mode 3, the sex style, and level background by mode.
     */
    private void bindTopOne(ViewHolderHead holder, UserRankListBean item) { //前三名第一名显示
        //头像
        ImageLoader.loadImage(holder.avatarOne, item.avatar);
        //进榜图标
        if (listMode == 3) {
            holder.contributionAvatarOne.setVisibility(View.INVISIBLE);
        } else {
            holder.contributionAvatarOne.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.contributionAvatarOne, item.avatarContribution);
        }
        holder.sexOne.setBackgroundResource(item.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);//性别背景
        holder.sexIconOne.setImageResource(item.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);//性别
        holder.ageOne.setText(String.valueOf(item.age));  //年龄
        // Same live/find decision as the ranked row: in mode 3 the find button always stays
        // hidden, otherwise state 2 shows it and state 1 shows the live badge.
        if (listMode == 3 && item.state == 1) {
            holder.livingOne.setVisibility(View.VISIBLE);
            holder.findLayoutOne.setVisibility(View.GONE);
        } else if (listMode == 3 && item.state != 1){
            holder.livingOne.setVisibility(View.GONE);
            holder.findLayoutOne.setVisibility(View.GONE);
        }else if (item.state == 1){
            holder.livingOne.setVisibility(View.VISIBLE);
            holder.findLayoutOne.setVisibility(View.GONE);
        } else if (item.state == 2){
            //去找他得状态
            holder.findLayoutOne.setVisibility(View.VISIBLE);
            holder.livingOne.setVisibility(View.GONE);
        } else {
            holder.findLayoutOne.setVisibility(View.GONE);
            holder.livingOne.setVisibility(View.GONE);
        }
        holder.livingOne.setVisibility(item.state == 1 ? View.VISIBLE : View.GONE);  //直播中
        String name = item.nickName;
        holder.nickNameOne.setText(name + "");
        //前三名显示
        holder.rankOneValue.setText(NumberFormatUtils.formatCompactAuto(item.capacity));
        holder.levelOne.setText(String.valueOf(item.grade)); //等级
        if (listMode == 3) {
            holder.levelLayoutOne.setBackground(LevelBackgroundUtils.getLevelBackground(item.grade));
        } else {
            holder.levelLayoutOne.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundRes(item.grade)));
        }
        // Rebound each time, so the tap always acts on the current first-place bean.
        holder.avatarOne.setOnClickListener(v -> onTopOneClick(item,v)); //用户头像点击
    }

    //第一名点击事件
    private void onTopOneClick(UserRankListBean item, View v) {
        // Same routing as onListItemClick: live entries open the audience screen, non-live entries
        // in mode 3 go to the listener, and the rest open the personal home page; nothing happens
        // without a listener.
        if (itemClickListener == null){
            return;
        }
        if (listMode == 3 && item.state == 1) {
            AudienceActivity.start(context,null,item.roomId,"12");
        } else if (listMode == 3 && item.state != 1) {
            itemClickListener.onItemClick(item);
        } else if (item.state == 1){
            AudienceActivity.start(context,null,item.roomId,"12");
        } else {
            PersonalHomePageActivity.start(context, String.valueOf(item.customerId),-1);
        }
    }

    /**
     * Fills header slot two, with the same per-field rules as bindTopOne.
     */
    private void bindTopTwo(ViewHolderHead holder, UserRankListBean item) {
        ImageLoader.loadImage(holder.avatarTwo, item.avatar); //头像
        if (listMode == 3) {
            holder.contributionAvatarTwo.setVisibility(View.INVISIBLE);
        } else {
            holder.contributionAvatarTwo.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.contributionAvatarTwo, item.avatarContribution);
        }
        holder.sexTwo.setBackgroundResource(item.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);//性别背景
        holder.sexIconTwo.setImageResource(item.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon); //性别
        holder.ageTwo.setText(String.valueOf(item.age)); //年龄
        // Live badge and find button follow the same state and mode rules as slot one.
        if (listMode == 3 && item.state == 1) {
            holder.livingTwo.setVisibility(View.VISIBLE);
            holder.findLayoutTwo.setVisibility(View.GONE);
        } else if (listMode == 3 && item.state != 1){
            holder.livingTwo.setVisibility(View.GONE);
            holder.findLayoutTwo.setVisibility(View.GONE);
        }else if (item.state == 1){
            holder.livingTwo.setVisibility(View.VISIBLE);
            holder.findLayoutTwo.setVisibility(View.GONE);
        } else if (item.state == 2){
            //去找他得状态
            holder.findLayoutTwo.setVisibility(View.VISIBLE);
            holder.livingTwo.setVisibility(View.GONE);
        } else {
            holder.findLayoutTwo.setVisibility(View.GONE);
            holder.livingTwo.setVisibility(View.GONE);
        }
        String name = item.nickName;
        holder.nickNameTwo.setText(name + "");
        holder.rankTwoValue.setText(NumberFormatUtils.formatCompactAuto(item.capacity));
        holder.levelTwo.setText(String.valueOf(item.grade)); //等级
        if (listMode == 3) {
            holder.levelLayoutTwo.setBackground(LevelBackgroundUtils.getLevelBackground(item.grade));
        } else {
            holder.levelLayoutTwo.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundRes(item.grade)));
        }
        // The click reads this call's bean, so a rebind with other data updates the target.
        holder.avatarTwo.setOnClickListener(v -> onTopTwoClick(item,v)); //用户头像点击
    }

    private void onTopTwoClick(UserRankListBean item, View v) {
        // Routes a second-place avatar tap with the same rules as the first-place tap.
        if (itemClickListener == null){
            return;
        }
        if (listMode == 3 && item.state == 1) {
            AudienceActivity.start(context,null,item.roomId,"12");
        } else if (listMode == 3 && item.state != 1) {
            itemClickListener.onItemClick(item);
        }else if (item.state == 1){
            AudienceActivity.start(context,null,item.roomId,"12");
        } else {
            PersonalHomePageActivity.start(context, String.valueOf(item.customerId),-1);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every row and avatar tap do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Fills header slot three, with the same per-field rules as bindTopOne.
     */
    private void bindTopThree(ViewHolderHead holder, UserRankListBean item) {
        ImageLoader.loadImage(holder.avatarThree, item.avatar); //头像
        if (listMode == 3) {
            holder.contributionAvatarThree.setVisibility(View.INVISIBLE);
        } else {
            holder.contributionAvatarThree.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.contributionAvatarThree, item.avatarContribution);
        }
        holder.sexThree.setBackgroundResource(item.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);//性别背景
        holder.sexIconThree.setImageResource(item.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon); //性别
        holder.ageThree.setText(String.valueOf(item.age)); //年龄
        // Live badge and find button follow the same state and mode rules as slots one and two.
        if (listMode == 3 && item.state == 1) {
            holder.livingThree.setVisibility(View.VISIBLE);
            holder.findLayoutThree.setVisibility(View.GONE);
        } else if (listMode == 3 && item.state != 1){
            holder.livingThree.setVisibility(View.GONE);
            holder.findLayoutThree.setVisibility(View.GONE);
        }else if (item.state == 1){
            holder.livingThree.setVisibility(View.VISIBLE);
            holder.findLayoutThree.setVisibility(View.GONE);
        } else if (item.state == 2){
            //去找他得状态
            holder.findLayoutThree.setVisibility(View.VISIBLE);
            holder.livingThree.setVisibility(View.GONE);

        } else {
            holder.findLayoutThree.setVisibility(View.GONE);
            holder.livingThree.setVisibility(View.GONE);
        }
        String name = item.nickName;
        holder.nickNameThree.setText(name + "");
        holder.rankThreeValue.setText(NumberFormatUtils.formatCompactAuto(item.capacity));
        holder.levelThree.setText(String.valueOf(item.grade)); //等级
        if (listMode == 3) {
            holder.levelLayoutThree.setBackground(LevelBackgroundUtils.getLevelBackground(item.grade));
        } else {
            holder.levelLayoutThree.setBackground(context.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundRes(item.grade)));
        }
        holder.avatarThree.setOnClickListener(v -> onTopThreeClick(item,v)); //用户头像点击
    }

    private void onTopThreeClick(UserRankListBean item, View v) {
        // Routes a third-place avatar tap with the same rules as the other top-three taps.
        if (itemClickListener == null){
            return;
        }
        if (listMode == 3 && item.state == 1) {
            AudienceActivity.start(context,null,item.roomId,"12");
        } else if (listMode == 3 && item.state != 1) {
            itemClickListener.onItemClick(item);
        }else if (item.state == 1){
            AudienceActivity.start(context,null,item.roomId,"12");
        } else {
            PersonalHomePageActivity.start(context, String.valueOf(item.customerId),-1);
        }
    }

    /**
     * Called only in listMode 3, for a tapped entry whose state is not 1, from both ranked rows
     * and top-three avatars.
     */
    public interface OnItemClickListener{
        void onItemClick(UserRankListBean item);
    }

    /**
     * The values UserRankListBean.itemType is expected to hold; getItemViewType returns that field
     * unchanged.
     */
    public interface ViewType { //列表的类型
        int TYPE_HEAD = 0;
        int TYPE_LIST = 1;
        int TYPE_FOOT = 2;
        int TYPE_EMPTY =3;  //设置空的状态
    }

    //列表页脚部局
    private class FootViewHolder extends RecyclerView.ViewHolder{
        /**
         * The view_holder container inside item_homefoot; onBindViewHolder empties it and, in mode
         * 1, puts the spacer view in it.
         */
        LinearLayout container;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.view_holder);
        }
    }

    //空界面的状态
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows holder_ranking_empty as inflated; onBindViewHolder binds nothing to it.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
