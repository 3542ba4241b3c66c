/*
 * Builds a five-column popup grid of chat room action buttons. Which buttons appear depends on
 * room type, live mode, mic mode, the private-chat flag and stored task settings. The constructor
 * stores the mode values, widens the list to the screen, fills menuItems through buildMenuItems
 * and binds that list to a quick adapter. A tap posts the item's position code on the event bus
 * under ON_LIVER_CLICK_MORE and dismisses the popup, except that the position-6 toggle first asks
 * for confirmation when it is already selected. updateLiveState refills the same list in place, so
 * the adapter that holds it only needs a notify.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

public class ChatRoomMorePopup extends BasePopupWindow {

    private PromptDialog confirmDialog;

    private RelativeLayout rootLayout;
    private RecyclerView moreList;
    /**
     * The adapter holds this list by reference, so it is always cleared and refilled in place and
     * never replaced; a new list object would leave the grid showing the old items.
     */
    List<ChatRoomMoreBean> menuItems = new ArrayList<>();
    private int roomType;
    private int liveMode;
    private int micMode;
    /**
     * Like showPrivateChat, this is read only inside buildMenuItems. The constructor builds the
     * menu before any setter can run, so a change to either flag first shows after updateLiveState
     * rebuilds.
     */
    private boolean pmRedPoint;
    private boolean showPrivateChat;
    public boolean showLoveValue;

    public ChatRoomMorePopup(@NonNull Context context, int roomType, int liveMode, boolean showLoveValue, int micMode) {
        super(context);

        this.roomType = roomType;
        this.liveMode = liveMode;
        this.showLoveValue = showLoveValue;
        this.micMode = micMode;

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);

        moreList = (RecyclerView) findViewById(R.id.more_list);

        // Sets the list to the full screen width so the five grid columns share the whole screen
        // equally.
        ViewGroup.LayoutParams layoutParams = moreList.getLayoutParams();
        int screenWidth = DensityUtils.getScreenWidth(context);
        layoutParams.width = screenWidth;
        moreList.setLayoutParams(layoutParams);

        moreList.setLayoutManager(new GridLayoutManager(getContext(), 5));

        menuItems.clear();
        buildMenuItems();

        BaseQuickAdapter<ChatRoomMoreBean, BaseViewHolder> adapter = new BaseQuickAdapter<ChatRoomMoreBean, BaseViewHolder>(R.layout.item_live_more, menuItems) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomMoreBean item) {
                bind(helper, item);
            }

            protected void bind(BaseViewHolder holder, final ChatRoomMoreBean bean) {
                // isSelect switches the icon, background and text colour together, so a toggle
                // item reads as on or off across all three.
                if (bean.isSelect) {
                    holder.setImageResource(R.id.iv_image, bean.selectIcon);
                    holder.setBackgroundRes(R.id.iv_image, R.drawable.shape_chat_room_btn_bg_w_25_select);
                    holder.setTextColor(R.id.tv_text, ChatRoomMorePopup.this.getContext().getResources().getColor(R.color.white));
                } else {
                    holder.setImageResource(R.id.iv_image, bean.icon);
                    holder.setBackgroundRes(R.id.iv_image, R.drawable.shape_chat_room_btn_bg_w_25);
                    holder.setTextColor(R.id.tv_text, ChatRoomMorePopup.this.getContext().getResources().getColor(R.color.white50));
                }
                holder.setText(R.id.tv_text, bean.name);
                // The red-point view is shown only for beans flagged by buildMenuItems, which are
                // the private-chat item and the task item.
                holder.setVisible(R.id.live_news_msg_view, bean.isShowRedPoint);
                holder.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops taps that CommonUtils reports as quick repeats, so a double tap
                        // posts a single event.
                        if (CommonUtils.isQuickClick()) {
                            return;
                        }
                        // Position 6 is the only toggle. When it is selected, confirming posts 600
                        // (6 * 100). When it is off, 601 (6 * 100 + 1) is posted at once. Every
                        // other item posts its plain position, for example 5 or 8.
                        if (bean.position == 6) {
                            if (bean.isSelect) {
                                // Only the confirm callback dismisses the popup. The cancel action
                                // passed here is null, so cancelling closes just the dialog and
                                // leaves the grid open.
                                showConfirmDialog("关闭后会清空当前麦上的爱意值", new ClickListener() {
                                    @Override
                                    public void onClick() {
                                        EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", bean.position * 100);
                                        ChatRoomMorePopup.this.dismiss();
                                    }
                                }, null);
                            } else {
                                EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", bean.position * 100 + 1);
                                ChatRoomMorePopup.this.dismiss();
                            }
                        } else {
                            EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", bean.position);
                            ChatRoomMorePopup.this.dismiss();
                        }
                    }
                });
            }


        };
        moreList.setAdapter(adapter);
        if (moreList != null) {
            moreList.getAdapter().notifyDataSetChanged();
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
        // Layout inflated as the popup content; it must contain rl_root and more_list, which the
        // constructor looks up by id.
        return createPopupById(R.layout.dialog_fragment_live_more);
    }

    /**
     * Builds a new PromptDialog on each call and keeps the latest one in confirmDialog. A positive
     * tap is routed to invokeConfirm and a negative tap to invokeCancel.
     */
    private void showConfirmDialog(String content, ClickListener cliprimaryAction, ActionListener clicksecondAction) {
        confirmDialog = PromptDialog.builder(getContext())
                .setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true)
                .setMessage(content, R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("", (dialog, which) -> invokeConfirm(cliprimaryAction, dialog, which))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("", (dialog, which) -> invokeCancel(clicksecondAction, dialog, which))
                .build();
        confirmDialog.show();
    }

    /**
     * Dismisses the dialog before running the listener, so the listener can then dismiss the popup
     * with the dialog already gone. A null listener just closes the dialog.
     */
    private static void invokeConfirm(ClickListener listener, DialogInterface dialog, int
            witch) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Runs the listener before dismissing, the reverse order of invokeConfirm. A null listener, as
     * passed by the position-6 toggle, only closes the dialog.
     */
    private static void invokeCancel(ActionListener listener, DialogInterface dialog, int
            witch) {
        if (listener != null) {
            listener.onAction();
        }
        dialog.dismiss();
    }


    /**
     * Refills menuItems in display order from the current fields and stored preferences; callers
     * ignore the return value and read menuItems instead. Example: roomType 1, liveMode 1, micMode
     * 0, no private chat and a zero user_task_config give positions 0, 6, 1, 3, 4, 5, 8. That is
     * seven items, laid out as two rows of the five-column grid.
     */
    private ArrayList<ChatRoomMoreBean> buildMenuItems() {
        menuItems.clear();
        if (showPrivateChat) {
            ChatRoomMoreBean privateChatMenu = new ChatRoomMoreBean(R.mipmap.icon_chat_room_pm, "", 10);
            privateChatMenu.isShowRedPoint = pmRedPoint;
            menuItems.add(privateChatMenu);
        }
        menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_more_red_p, "", 0));

        // The position-6 toggle needs micMode other than 1 and roomType 1 or 5, and it is built
        // with the current showLoveValue.
        if (micMode != 1) {
            if (roomType == 1 || roomType == 5) {
                menuItems.add(new ChatRoomMoreBean(R.drawable.icon_cr_ay_value, R.drawable.icon_cr_ay_value_on, "", 6, showLoveValue));
            }
        }
        // 房间设置
        if (roomType == 1) {
            // Room types 1 and 5 both get positions 1 and 3 and differ only in the icon used for
            // 3; any other room type gets neither item.
            menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_cr_setting, "", 1));
            menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_live_jinyanlist, "", 3));
        } else if (roomType == 5) {
            menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_cr_setting, "", 1));
            menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_cr_management, "", 3));
        }
        if (liveMode == 1) {
            // 音乐
            menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_live_music, "", 4));
        }
        // 返回
        menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_more_mic_back, "", 5));
        // Position 7 needs micMode 1 and liveMode 1, so it never appears in the same menu as the
        // position-6 toggle, which needs micMode other than 1.
        if (micMode == 1) {
            if (liveMode == 1) {
                // 收益
                menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_mic_earnings, "", 7));
            }
        }
        // The task item appears only when the stored user_task_config is nonzero, and it gets a
        // red point when chat_room_task_point_status is nonzero. Both values are read again on
        // every rebuild.
        if (SharedPrefs.getInt(getContext(), "user_task_config", 0) != 0) {
            int taskPointStatus = SharedPrefs.getInstance().getInt("chat_room_task_point_status");
            ChatRoomMoreBean model = new ChatRoomMoreBean(R.mipmap.icon_user_task_white, "", 9);
            if(taskPointStatus != 0){
                model.isShowRedPoint = true;
            }
            // 任务
            menuItems.add(model);
        }
        // 直播分享
        menuItems.add(new ChatRoomMoreBean(R.mipmap.icon_live_share, "", 8));
        return null;
    }

    /**
     * Stores the new room values and rebuilds in place. Values set earlier through setMicMode,
     * setShowPrivateChat and setPmRedPoint take effect here too, because those setters only store
     * their value.
     */
    public void updateLiveState(int roomType, int liveMode, boolean showLoveValue) {
        this.roomType = roomType;
        this.liveMode = liveMode;
        this.showLoveValue = showLoveValue;
        if (moreList != null) {
            buildMenuItems();
            moreList.getAdapter().notifyDataSetChanged();
        }
    }

    public void setMicMode(int micMode) {
        this.micMode = micMode;
    }

    public void setShowPrivateChat(boolean showPrivateChat) {
        this.showPrivateChat = showPrivateChat;
    }

    public void setPmRedPoint(boolean pmRedPoint) {
        this.pmRedPoint = pmRedPoint;
    }
}
