/*
 * Renders a mixed search-result list in a RecyclerView: section titles, placeholders, a footer,
 * live-room rows and three kinds of user rows. Each SearchUserBean carries its own itemType, which
 * getItemViewType hands to onCreateViewHolder to pick a layout and holder class. onBindViewHolder
 * then dispatches on the holder's exact class to fill it. Live rows run an endless alpha pulse on
 * a tag icon, so each bind and each recycle first cancels any animator the holder still owns. The
 * keyword given to setKeyword is colored red in room titles and user nicknames, and taps open
 * either a person's home page or the audience screen of a room.
 */
package com.cybetra.yami.ui.home.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.SearchUserBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.LinkedList;
import java.util.List;

public class SerachUserAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list, shared by reference through getItems; appendItems is the only method here that
     * notifies RecyclerView after a change.
     */
    private List<SearchUserBean> items = new LinkedList<>();
    /**
     * Read by highlightKeyword at bind time, so a new keyword affects only rows bound after it is
     * set unless the caller refreshes the list.
     */
    private String keyword;

    public SerachUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds the page to the end and redraws the whole list; a null page is ignored and triggers no
     * refresh.
     */
    public void appendItems(List<SearchUserBean> bean) {
        if (bean == null) {
            return;
        }
        items.addAll(bean);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying RecyclerView, so rows on screen stay until the next
     * notifyDataSetChanged, typically from the following appendItems.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Returns the live backing list, not a copy; edits made through it bypass notification.
     */
    public List<SearchUserBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean, so beans must carry one of the ItemViewType
        // codes; any code without its own branch in onCreateViewHolder gets a default user row.
        return getItems().get(position).itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // First-type, second-type and default user rows share the item_search_result_user layout
        // and differ only in holder class, which onBindViewHolder uses to choose the click target
        // and whether a live pulse runs. Only the footer is inflated against the parent.
        if (viewType == ItemViewType.TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_title, null);
            return new TitleViewHolder(view);
        } else if (viewType == ItemViewType.TYPE_HOLDER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_holder, null);
            return new PlaceholderViewHolder(view);
        } else if (viewType == ItemViewType.TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commfoot, viewGroup, false);
            return new FooterViewHolder(view);
        } else if (viewType == ItemViewType.TYPE_LIVE_ROOM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_live_room, null);
            return new LiveRoomViewHolder(view);
        } else if (viewType == ItemViewType.TYPE_USER_FIRST) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_user, null);
            return new FirstUserViewHolder(view);
        } else if (viewType == ItemViewType.TYPE_USER_SECOND) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_user, null);
            return new SecondUserViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_user, null);
        return new DefaultUserViewHolder(view);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SearchUserBean searchUserBean = getItems().get(i);
        // Cancel first: a recycled holder may still own an infinite animator from the live row it
        // showed before, and the pulse is restarted below only if this bean is live.
        cancelTagAnimator(viewHolder);
        // Exact-class comparisons rather than instanceof give FirstUserViewHolder,
        // SecondUserViewHolder and DefaultUserViewHolder separate branches even though they share
        // UserViewHolder.
        if (viewHolder.getClass() == TitleViewHolder.class) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
            titleViewHolder.titleView.setText(searchUserBean.itemTitle);
        } else if (viewHolder.getClass() == PlaceholderViewHolder.class) {
            // placeholder rows need no binding
        } else if (viewHolder.getClass() == FooterViewHolder.class) {
            // footer rows need no binding
        } else if (viewHolder.getClass() == LiveRoomViewHolder.class) {
            LiveRoomViewHolder liveRoomViewHolder = (LiveRoomViewHolder) viewHolder;
            // With liveState 1 the hot value and live badge show and the tag fades 1 to 0 to 1
            // every 800 ms until cancelled; otherwise noticeTime is shown as month-day hour:minute
            // and both badges are hidden.
            if (searchUserBean.liveState == 1) {
                liveRoomViewHolder.hotLayout.setVisibility(View.VISIBLE);
                liveRoomViewHolder.liveStatusLayout.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(liveRoomViewHolder.tagView, "alpha", 1.0f, 0.0f, 1.0f);
                liveRoomViewHolder.tagAnimator = animator;
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setDuration(800);
                animator.start();
            } else {
                liveRoomViewHolder.noticeTimeView.setText(DateUtils.formatMillis(searchUserBean.noticeTime, "MM-dd HH:mm"));
                liveRoomViewHolder.hotLayout.setVisibility(View.INVISIBLE);
                liveRoomViewHolder.liveStatusLayout.setVisibility(View.INVISIBLE);
            }
            // The preview strip shows only for a room that is not live, has a non-empty
            // forecastTime, and whose noticeTime is not before nowTime; for example noticeTime
            // 5000 with nowTime 4000 shows it, while noticeTime 3000 hides it.
            if (searchUserBean.liveState == 1) {
                liveRoomViewHolder.previewLayout.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(searchUserBean.forecastTime) && searchUserBean.noticeTime >= searchUserBean.nowTime) {
                liveRoomViewHolder.previewLayout.setVisibility(View.VISIBLE);
            } else {
                liveRoomViewHolder.previewLayout.setVisibility(View.INVISIBLE);
            }
            liveRoomViewHolder.titleView.setText(highlightKeyword(searchUserBean.title));
            // Combines roomAppId and nickName, e.g. roomAppId 1024 and nickName abc give "ID:1024
            // 昵称abc".
            liveRoomViewHolder.idView.setText("ID:" + searchUserBean.roomAppId + " 昵称" + searchUserBean.nickName);
            liveRoomViewHolder.hotNumberView.setText(String.valueOf(searchUserBean.hotValue));
            ImageLoader.load(liveRoomViewHolder.avatarView, searchUserBean.headPortrait, R.drawable.default_image);
            // Live-room rows always open the room's audience screen when tapped.
            boolean isAnchor = false;
            setItemClick(liveRoomViewHolder.rootLayout, isAnchor, searchUserBean);
        } else if (viewHolder.getClass() == FirstUserViewHolder.class) {
            FirstUserViewHolder firstUserViewHolder = (FirstUserViewHolder) viewHolder;
            // First-type user rows are the only user rows that pulse, and with a 1000 ms cycle
            // instead of 800 ms.
            if (searchUserBean.liveState == 1) {
                firstUserViewHolder.liveStatusLayout.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(firstUserViewHolder.tagView, "alpha", 1.0f, 0.0f, 1.0f);
                firstUserViewHolder.tagAnimator = animator;
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setDuration(1000);
                animator.start();
            } else {
                firstUserViewHolder.liveStatusLayout.setVisibility(View.INVISIBLE);
            }
            firstUserViewHolder.bind(searchUserBean);
            // A live user's row opens the room; any other liveState opens the person's home page.
            boolean isAnchor = searchUserBean.liveState != 1;
            setItemClick(firstUserViewHolder.itemLayout, isAnchor, searchUserBean);
        } else if (viewHolder.getClass() == SecondUserViewHolder.class) {
            SecondUserViewHolder secondUserViewHolder = (SecondUserViewHolder) viewHolder;
            secondUserViewHolder.bind(searchUserBean);
            // Second-type and default rows always open the personal home page, whatever their
            // liveState.
            boolean isAnchor = true;
            setItemClick(secondUserViewHolder.itemLayout, isAnchor, searchUserBean);
        } else if (viewHolder.getClass() == DefaultUserViewHolder.class) {
            DefaultUserViewHolder defaultUserViewHolder = (DefaultUserViewHolder) viewHolder;
            defaultUserViewHolder.bind(searchUserBean);
            boolean isAnchor = true;
            setItemClick(defaultUserViewHolder.itemLayout, isAnchor, searchUserBean);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        cancelTagAnimator(holder);
    }

    private void cancelTagAnimator(RecyclerView.ViewHolder holder) {
        // Clears the holder's reference before cancelling, so the next bind starts with no
        // animator. The UserViewHolder check covers all three user subclasses; title, placeholder
        // and footer holders own no animator and pass through unchanged.
        ObjectAnimator animator = null;
        if (holder instanceof LiveRoomViewHolder) {
            animator = ((LiveRoomViewHolder) holder).tagAnimator;
            ((LiveRoomViewHolder) holder).tagAnimator = null;
        } else if (holder instanceof UserViewHolder) {
            animator = ((UserViewHolder) holder).tagAnimator;
            ((UserViewHolder) holder).tagAnimator = null;
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    private void setItemClick(View view, final boolean isAnchor, final SearchUserBean bean) {
        // A fresh listener is set on every bind, so a recycled view always acts on its current
        // bean rather than the one it first showed.
        view.setOnClickListener(v -> {
            SerachUserAdapter.this.onItemClick(isAnchor, bean, v);
        });
    }

    private void onItemClick(boolean isAnchor, SearchUserBean bean, View view) {
        // isAnchor true opens PersonalHomePageActivity with customerId; false opens
        // AudienceActivity with roomId. Both ids are converted to strings here.
        if (isAnchor) {
            PersonalHomePageActivity.start(context, String.valueOf(bean.customerId), -1);
        } else {
            AudienceActivity.start(context, null, String.valueOf(bean.roomId), "8");
        }
    }

    private SpannableString highlightKeyword(String text) {
        // Colors only the first occurrence red: text "abcabc" with keyword "bc" gives startIndex 1
        // and endIndex 3, leaving the second "bc" plain. With no match or an empty keyword the
        // text comes back unstyled. Because indexOf runs before the empty check, setKeyword is
        // called before any room or user row is bound.
        int startIndex = text.indexOf(keyword);
        if (startIndex == -1 || TextUtils.isEmpty(keyword)) {
            return new SpannableString(text);
        }
        int endIndex = startIndex + keyword.length();
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
        spannableString.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public interface ItemViewType {
        /**
         * Codes stored in SearchUserBean.itemType. Negative codes mark rows without user data;
         * TYPE_RESERVED has no branch of its own in onCreateViewHolder and so renders as a default
         * user row.
         */
        int TYPE_TITLE = -2;
        int TYPE_HOLDER = -1;
        int TYPE_LIVE_ROOM = 0;
        int TYPE_USER_FIRST = 1;
        int TYPE_USER_SECOND = 2;
        int TYPE_RESERVED = 3;
        int TYPE_FOOTER = 4;
    }

    /**
     * Base for the three user row types. bind fills avatar, nickname, ID, fan count and the
     * special-number badge, while the live badge and its animator are driven from
     * onBindViewHolder.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        protected ConstraintLayout itemLayout;
        protected CircleImageView avatarView;
        protected ImageView voiceTagView;
        protected TextView nicknameView;
        protected TextView idView;
        protected TextView fansCountView;
        protected TextView timeView;
        protected LinearLayout liveStatusLayout;
        protected ImageView tagView;
        /**
         * Started in onBindViewHolder for live first-type users; cancelTagAnimator is the only
         * place that stops and clears it.
         */
        protected ObjectAnimator tagAnimator;
        private ImageView specialNumberView;//特殊靓号

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.constraint_layout);
            avatarView = itemView.findViewById(R.id.img_avatar);
            voiceTagView = itemView.findViewById(R.id.img_voice_tag);
            nicknameView = itemView.findViewById(R.id.txt_nickName);
            idView = itemView.findViewById(R.id.txt_id);
            fansCountView = itemView.findViewById(R.id.txt_fans_number);
            timeView = itemView.findViewById(R.id.txt_time);
            liveStatusLayout = itemView.findViewById(R.id.ll_living_status);
            tagView = itemView.findViewById(R.id.img_tag);
            // Time and voice tag are hidden here and never shown by bind, so they stay hidden for
            // the life of the holder; the live badge starts hidden until onBindViewHolder decides.
            timeView.setVisibility(View.INVISIBLE);
            voiceTagView.setVisibility(View.INVISIBLE);
            liveStatusLayout.setVisibility(View.INVISIBLE);
            specialNumberView = itemView.findViewById(R.id.img_special_number);
        }

        protected void bind(SearchUserBean bean) {
            // A null bean leaves the previous row's contents in place.
            if (bean == null) {
                return;
            }
            // sex 1 picks the woman icon as the loading placeholder; every other value picks the
            // man icon.
            int placeholderResId = (bean.sex == 1)
                    ? R.mipmap.icon_woman_nopadding
                    : R.mipmap.icon_man_nopadding;
            ImageLoader.load(avatarView, bean.headPortrait, placeholderResId);
            nicknameView.setText(highlightKeyword(bean.nickName));
            idView.setText("ID:" + bean.appId);
            // Appends 粉丝 to the count, e.g. 120 becomes "120粉丝".
            fansCountView.setText(bean.fansCount + "粉丝");
            // The badge shows when uid and appId differ; TextUtils.equals treats two nulls as
            // equal, so that case hides it.
            if(!TextUtils.equals(bean.uid, bean.appId)){
                specialNumberView.setVisibility(View.VISIBLE);
            }else{
                specialNumberView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Live-room row. Hot, live-badge and preview visibility are set on every bind in both
     * branches, so a recycled row takes none of them over from its previous bean.
     */
    private class LiveRoomViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout;
        private RoundedImageView avatarView;
        private TextView titleView;//标题
        private LinearLayout liveStatusLayout;//直播状态
        private ImageView tagView;//直播中标签：渐变动画
        private ObjectAnimator tagAnimator;
        private TextView idView;//ID
        private TextView timeView;//时间
        private TextView hotNumberView;//热度值
        private TextView noticeTimeView;//预告时间
        private LinearLayout previewLayout;//预告布局
        private LinearLayout hotLayout;//热度布局

        public LiveRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.constraint_layout);
            avatarView = itemView.findViewById(R.id.img_avatar);
            titleView = itemView.findViewById(R.id.txt_live_title);
            liveStatusLayout = itemView.findViewById(R.id.ll_living_status);
            tagView = itemView.findViewById(R.id.img_tag);
            idView = itemView.findViewById(R.id.txt_id);
            timeView = itemView.findViewById(R.id.txt_time);
            hotNumberView = itemView.findViewById(R.id.txt_hot_number);
            noticeTimeView = itemView.findViewById(R.id.txt_noice_time);
            previewLayout = itemView.findViewById(R.id.ll_live_preview);
            hotLayout = itemView.findViewById(R.id.ll_hot);

            // timeView is hidden once here and never shown by this adapter.
            timeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Exists only so onBindViewHolder's exact-class checks can give first-type rows the live pulse
     * and the live-aware click.
     */
    private class FirstUserViewHolder extends UserViewHolder {

        public FirstUserViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Exists only so the exact-class check routes second-type rows to the always-home-page click.
     */
    private class SecondUserViewHolder extends UserViewHolder {

        public SecondUserViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class DefaultUserViewHolder extends UserViewHolder {

        public DefaultUserViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives no data at bind time; its MotivationView background is forced to white.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout footerLayout;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footerLayout = itemView.findViewById(R.id.MotivationView);
            footerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled with SearchUserBean.itemTitle on bind.
         */
        private TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
        }
    }
}
