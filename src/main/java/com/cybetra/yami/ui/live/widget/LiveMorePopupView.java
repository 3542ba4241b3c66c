/*
 * Shows a popup with a five-column grid of extra live-room actions that spans the screen width.
 * buildMoreItems refills the shared moreList from the red-packet flag and two SharedPrefs
 * integers. The adapter keeps a reference to that same list, so each setter rebuilds it in place
 * and then calls notifyDataSetChanged. Tapping a cell posts the bean's position number as a
 * "live_more_event" through EventBusUtils and closes the popup, leaving the action to whoever
 * subscribes.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMoreBean;
import com.cybetra.yami.ui.live.callback.ActionListener;
import com.cybetra.yami.ui.live.callback.ClickListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class LiveMorePopupView extends BasePopupWindow {
    List<ChatRoomMoreBean> moreList = new ArrayList<>();
    private int type, taskStatus;
    private RelativeLayout rootLayout;
    private int unreadCount;
    private boolean redPacketEnabled;
    public boolean enabled;
    private PromptDialog promptDialog;
    private RecyclerView moreRecycler;

    public LiveMorePopupView(@NonNull Context context) {
        super(context);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        moreRecycler = (RecyclerView) findViewById(R.id.more_list);

        // The grid is stretched to the full screen width, so with five columns each cell gets one
        // fifth of it.
        ViewGroup.LayoutParams layoutParams = moreRecycler.getLayoutParams();
        int width = DensityUtils.getScreenWidth(context);
        layoutParams.width = width;
        moreRecycler.setLayoutParams(layoutParams);

        moreRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        moreList.clear();
        // redPacketEnabled is still false here, so the red-packet cell only appears after a later
        // setRedPacketEnabled(true).
        buildMoreItems();
        // The adapter is given moreList itself, not a copy, so clearing and refilling that list in
        // buildMoreItems is what later refreshes show.
        moreRecycler.setAdapter(new BaseQuickAdapter<ChatRoomMoreBean, BaseViewHolder>(R.layout.item_live_more, moreList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomMoreBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, ChatRoomMoreBean bean) {
                // Selected beans use selectIcon, the "select" background and white text; the
                // others use icon, the plain background and white50 text.
                if (bean.isSelect) {
                    holder.setImageResource(R.id.iv_image, bean.selectIcon);
                    holder.setBackgroundRes(R.id.iv_image, R.drawable.shape_chat_room_btn_bg_w_25_select);
                    holder.setTextColor(R.id.tv_text, getContext().getResources().getColor(R.color.white));
                } else {
                    holder.setImageResource(R.id.iv_image, bean.icon);
                    holder.setBackgroundRes(R.id.iv_image, R.drawable.shape_chat_room_btn_bg_w_25);
                    holder.setTextColor(R.id.tv_text, getContext().getResources().getColor(R.color.white50));
                }
                holder.setText(R.id.tv_text, bean.name);
                // The small dot is shown only for beans flagged isShowRedPoint, which
                // buildMoreItems sets only on the task cell.
                holder.setVisible(R.id.live_news_msg_view, bean.isShowRedPoint);
                holder.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isQuickClick debounces repeated taps, so one burst of taps posts the
                        // event only once.
                        if (CommonUtils.isQuickClick()) {
                            return;
                        }
                        // The payload is the number given to the bean in buildMoreItems (7, 8 or
                        // 9), and the subscriber maps it to an action.
                        EventBusUtils.postObjectEvent("live_more_event", bean.position);
                        dismiss();
                    }
                });
            }
        });
        if (moreRecycler != null) {
            moreRecycler.getAdapter().notifyDataSetChanged();
        }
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
        // The layout must contain rl_root and more_list, which the constructor looks up.
        return createPopupById(R.layout.dialog_fragment_live_more);
    }

    /**
     * The positive button dismisses first and then calls listener.onClick, while the negative
     * button calls listener1.onAction before dismissing. Either listener may be null, and the
     * built dialog is kept in promptDialog.
     */
    private void showConfirmDialog(String content, ClickListener listener, ActionListener listener1) {
        promptDialog = PromptDialog.builder(getContext())
                .setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true)
                .setMessage(content, R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                })
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener1 != null) {
                        listener1.onAction();
                    }
                    dialog.dismiss();
                })
                .build();
        promptDialog.show();
    }

    /**
     * Refills the list in a fixed order: red packet (7) only when redPacketEnabled, then task (9)
     * only when user_task_config is nonzero, then share (8) always. For example, with red packet
     * off, config 1 and task point status 0, the list becomes [task, share] and no dot is shown.
     */
    private ArrayList<ChatRoomMoreBean> buildMoreItems() {
        moreList.clear();
        if (redPacketEnabled){
            moreList.add(new ChatRoomMoreBean(R.mipmap.icon_live_red_pak, "红包", 7));
        }
        // task
        int config = SharedPrefs.getInt(getContext(), "user_task_config", 0);
        if (config != 0) {
            int taks_point = SharedPrefs.getInt(getContext(), "live_room_task_point_status", 0);
            ChatRoomMoreBean taskBean = new ChatRoomMoreBean(R.mipmap.icon_user_task_white, "任务", 9);
            // Any nonzero task point status turns on the red dot for the task cell.
            if (taks_point != 0) {
                taskBean.isShowRedPoint = true;
            }
            moreList.add(taskBean);
        }
        moreList.add(new ChatRoomMoreBean(R.mipmap.icon_live_share, "分享", 8));
        return null;
    }

    /**
     * Only the rebuild depends on moreRecycler being set. buildMoreItems does not read the three
     * stored values and takes its content from the red-packet flag and SharedPrefs.
     */
    public void updateState(int type, int taskStatus, boolean enabled) {
        this.type = type;
        this.taskStatus = taskStatus;
        this.enabled = enabled;
        if (moreRecycler != null) {
            buildMoreItems();
            moreRecycler.getAdapter().notifyDataSetChanged();

        }


    }

    /**
     * 刷新任务信息
     */
    public void refreshTaskMessage() {
        Log.i("test", "setTaskMsg()");
        // Re-reads the task preferences so the task cell and its dot match the latest stored
        // status.
        buildMoreItems();
        moreRecycler.getAdapter().notifyDataSetChanged();
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * The red-packet cell is added or removed at the front of the list right away, and the adapter
     * is only notified when it exists.
     */
    public void setRedPacketEnabled(boolean enabled) {
        redPacketEnabled = enabled;
        // 显示隐藏红包
        buildMoreItems();
        if (moreRecycler != null && moreRecycler.getAdapter() != null){
            moreRecycler.getAdapter().notifyDataSetChanged();
        }

    }
}
