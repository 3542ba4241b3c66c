/*
 * Builds a five-column grid of fixed "more" actions for the live room, stretched to the screen
 * width. A tap posts the tapped position as an event, and then the popup dismisses itself. Because
 * receivers get only positions, the order in which items are added decides which action each index
 * means. An unread message count is fetched once at construction. When the user is logged in, that
 * count sets newsMsgVisible and triggers a rebind, and binding shows a badge only on the cell at
 * index 7.
 */
package com.cybetra.yami.ui.live.view;

import android.animation.Animator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.model.LiveMoreBean;
import com.cybetra.yami.ui.msg.ImMessageManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 直播 更多
 */

public class LiveMorePopupView extends BasePopupWindow {
    List<LiveMoreBean> items = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Read at bind time by the cell at index 7. It stays false until the unread-count callback
     * sets it otherwise.
     */
    private boolean newsMsgVisible;

    public LiveMorePopupView(@NonNull Context context) {
        super(context);
        recyclerView = (RecyclerView) findViewById(R.id.more_list);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The width is set in pixels from the screen width, so the grid spans the full screen
        // whatever the layout file says.
        layoutParams.width = DensityUtils.getScreenWidth(context);
        recyclerView.setLayoutParams(layoutParams);
        // Eleven items over five columns give three rows of 5, 5 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        items.add(new LiveMoreBean(R.mipmap.icon_live_share, "分享"));
        items.add(new LiveMoreBean(R.mipmap.icon_live_management, "我的管理"));
        items.add(new LiveMoreBean(R.mipmap.icon_live_jinyanlist, "禁言名单"));
        items.add(new LiveMoreBean(R.mipmap.icon_live_send_pic, "发图片"));
        items.add(new LiveMoreBean(R.mipmap.icon_live_topic_set, "话题"));
        items.add(new LiveMoreBean(R.mipmap.icon_live_tzfs, "通知粉丝"));
        items.add(new LiveMoreBean(R.mipmap.icon_live_pbtx, "特效屏蔽"));
        // This entry sits at index 7, and the unread badge in bindItem is tied to that position.
        items.add(new LiveMoreBean(R.mipmap.icon_chat_room_pm, "私信"));
        items.add(new LiveMoreBean(R.mipmap.icon_more_red_p, "红包"));
        items.add(new LiveMoreBean(R.mipmap.icon_more_mic_back, "耳机监听"));
        items.add(new LiveMoreBean(R.mipmap.gift_icon, "送礼物"));
        BaseQuickAdapter adapter = new BaseQuickAdapter<LiveMoreBean, BaseViewHolder>(R.layout.item_live_more, items) {
            @Override
            protected void convert(BaseViewHolder helper, LiveMoreBean item) {
                try {
                    bindItem(helper, item);
                } catch (Exception e) {
                }
            }

            protected void bindItem(BaseViewHolder helper, LiveMoreBean item) {
                helper.setImageResource(R.id.iv_image, item.icon);
                helper.setText(R.id.tv_text, item.name);
                // Cells whose layout lacks the badge view skip the badge step entirely.
                if (helper.getView(R.id.live_news_msg_view) != null) {
                    // indexOf finds the item's place in items, so the badge follows the position,
                    // not the label. Moving this entry in the list would move the badge to another
                    // action.
                    if (items.indexOf(item) == 7) {
                        helper.setVisible(R.id.live_news_msg_view, newsMsgVisible);
                    } else {
                        helper.setVisible(R.id.live_news_msg_view, false);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveMoreBean bean = (LiveMoreBean) adapter.getData().get(position);
                // Receivers get the raw position; for example, tapping 红包 posts 8.
                EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", Integer.valueOf(position));
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        if (recyclerView != null) recyclerView.getAdapter().notifyDataSetChanged();
        ImMessageManager.getFilteredUnreadCount(new ImMessageManager.UnreadCountCallback() {
            @Override
            public void onUnreadCount(int i) {
                if (UserSession.isLoggedIn()) {
                    // Any non-zero count shows the badge and zero hides it. When the user is not
                    // logged in, the flag keeps its earlier value and nothing is rebound.
                    newsMsgVisible = i != 0 ? true : false;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return super.onCreateShowAnimator();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return super.onCreateShowAnimation();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_live_more);
    }
}
