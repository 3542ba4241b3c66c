/*
 * Builds the two icon grids of a chat room "more" popup and turns taps on them into integer codes
 * posted on the event bus under "ON_LIVER_CLICK_MORE". The room mode, audio mode, room type and a
 * set of feature flags decide which ChatRoomMoreBean items go into mainItems and secondaryItems. The
 * click handlers index straight into those same lists, so each rebuild clears and refills them in
 * place and is followed by notifyDataSetChanged. The constructor builds both lists once; flags set
 * later through setters or public fields only take effect after updateRoomConfig rebuilds the main
 * list or applySwitchConfig rebuilds the side list.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.quatatec.lib_component_common.util.LiveRoomState;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.base.dialog.listener.OnCancelClickListener;
import com.cybetra.yami.base.dialog.listener.OnSureClickListener;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.SpManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.config.PrefKeys;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMoreBean;
import com.cybetra.yami.ui.live.adapter.AudienceMoreAdapter;
import com.cybetra.yami.ui.live.model.BaseSwitchBean;
import com.cybetra.yami.ui.live.model.BreakEgg;
import com.cybetra.yami.ui.live.model.ToggleConfig;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChatRoomMorePopupView extends BasePopupWindow {

    private View rootView;
    private RecyclerView mainList;
    private RecyclerView secondaryList;

    /**
     * Decides the settings, management and background entries: modes 1 and 5 get all three, mode 9
     * gets only management, and any other value gets none.
     */
    private int roomMode;
    private int audioMode;
    public boolean loveValueSelected;
    /**
     * Type 100 switches the labels to the 房间 wording and hides the wolf party entry, types 1, 3
     * and 8 hide the love value entry, and type 11 can block muting.
     */
    private int roomType;
    private boolean gameEnabled;
    private boolean templateRoom;
    private boolean privateChatEnabled;
    private boolean wolfPartyEnabled;
    private PromptDialog promptDialog;

    /**
     * Filled in place by buildMainItems and buildSideItems; the click listeners look items up here
     * by adapter position, so list order must match what the grid shows.
     */
    List<ChatRoomMoreBean> mainItems = new ArrayList<>();
    List<ChatRoomMoreBean> secondaryItems = new ArrayList<>();
    /**
     * These int switches show their item only when equal to 1; the default 0 and any other value
     * hide it.
     */
    private int toolsTreasureEnabled;
    private int diceEnabled;
    private int rockPaperScissorsEnabled;
    private int breakEggStatus;
    private int flowerStatus;
    private String flowerTip;
    /**
     * Public flag read only inside buildMainItems, so changing it shows or hides the 厅战设置 entry
     * only on the next updateRoomConfig.
     */
    public boolean pkEnabled = false;

    public boolean loveValueEnabled = true;
    private boolean privateChatRedPoint;
    private boolean muted;

    /**
     * Both lists are built before any setter can run, so private chat, mute state, game, wolf
     * party, flower, break egg and treasure entries all start from their default values here.
     */
    public ChatRoomMorePopupView(@NonNull Context context, int roomMode, int audioMode, boolean loveValueSelected, int roomType) {
        super(context);
        this.roomMode = roomMode;
        this.audioMode = audioMode;
        this.loveValueSelected = loveValueSelected;
        this.roomType = roomType;
        rootView = findViewById(R.id.rl_root);
        mainList = (RecyclerView) findViewById(R.id.more_list);
        ViewGroup.LayoutParams layoutParams = mainList.getLayoutParams();
        // Stretches the main grid to the full screen width so its five columns span the display.
        layoutParams.width = DensityUtils.getScreenWidth(context);
        mainList.setLayoutParams(layoutParams);
        mainList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        secondaryList = (RecyclerView) findViewById(R.id.more_list2);
        secondaryList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mainItems.clear();
        secondaryItems.clear();
        buildMainItems();
        buildSideItems();
        AudienceMoreAdapter mainAdapter = new AudienceMoreAdapter(R.layout.item_live_more, mainItems, context);
        // Uses CommonUtils.isQuickClick to drop rapid repeat taps before any event is posted.
        mainAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (CommonUtils.isQuickClick()) {
                return;
            }
            ChatRoomMoreBean bean = mainItems.get(position);
            // Toggle items post position * 100 to switch off and position * 100 + 1 to switch on
            if (TextUtils.equals("爱意值", bean.name)) {
                if (templateRoom) {
                    ToastHelper.showToast("此模板下暂不支持爱意值显示");
                    return;
                }
                if (bean.isSelect) {
                    // Turning love value off needs confirmation first; nothing is posted from
                    // here, the work is left to LoveValueCloseListener.
                    showConfirmDialog("关闭后会清空当前麦上的爱意值", new LoveValueCloseListener(this, bean), null);
                } else {
                    // The love value item has position 6, so switching it on posts 601.
                    EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", (bean.position * 100) + 1);
                    dismiss();
                }
            } else if (TextUtils.equals("静音", bean.name)) {
                // Room type 11 refuses muting while play mode is 3 with a positive activeId, or
                // while play mode is 8; no code is posted in those cases.
                if (roomType == 11 && LiveRoomState.playMode == 3 && LiveRoomState.activeId > 0) {
                    ToastHelper.showToast("暂不支持静音");
                } else if (roomType == 11 && LiveRoomState.playMode == 8) {
                    ToastHelper.showToast("暂不支持静音");
                } else {
                    if (bean.isSelect) {
                        // The mute item has position 31, so this posts 3100 when it is currently
                        // selected and 3101 otherwise.
                        EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", (bean.position * 100));
                    } else {
                        EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", (bean.position * 100) + 1);
                    }
                }
                // Runs after every mute branch, including the refused ones.
                dismiss();
            } else {
                // Plain items post their raw position, for example 8 for share; these stay at or
                // below 34, so they never collide with toggle codes, which start at 600.
                EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", bean.position);
                // Position 1 is the settings entry; storing false here hides its red dot from the
                // next rebuild onward.
                if (bean.position == 1) {
                    SharedPrefs.putBoolean(getContext(), "SP_GAME_SETTING_POINT_SHOW", false);
                }
                dismiss();
            }
        });
        mainList.setAdapter(mainAdapter);
        if(mainList != null) {
            mainList.getAdapter().notifyDataSetChanged();
        }
        AudienceMoreAdapter sideAdapter = new AudienceMoreAdapter(R.layout.item_live_more, secondaryItems, context);
        sideAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (CommonUtils.isQuickClick()) {
                return;
            }
            // Items at positions 12 or 13 are blocked with the flower tip whenever that tip is
            // non-empty; a null or empty tip lets the click through to the event post.
            if (secondaryItems.get(position).position == 12 || secondaryItems.get(position).position == 13) {
                if (!TextUtils.isEmpty(flowerTip)) {
                    ToastHelper.showToast(flowerTip);
                    return;
                }
            }
            EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", secondaryItems.get(position).position);
            dismiss();
        });
        secondaryList.setAdapter(sideAdapter);

    }

    /**
     * Order of adds is the grid order: private chat first when enabled, then red packet, love
     * value, settings and management, audio tools, share and the fixed tail entries.
     */
    private ArrayList<ChatRoomMoreBean> buildMainItems() {
        mainItems.clear();
        if (privateChatEnabled) {
            ChatRoomMoreBean privateChatBean = new ChatRoomMoreBean(R.mipmap.icon_chat_room_pm, "私聊", 10);
            privateChatBean.isShowRedPoint = privateChatRedPoint;
            mainItems.add(privateChatBean);
        }
        mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_more_red_p,"红包", 0));
        // Love value needs mode 1 or 5, loveValueEnabled, and a room type other than 1, 3 or 8;
        // its selected state comes from loveValueSelected.
        if ((roomMode == 1 || roomMode == 5) && loveValueEnabled) {
            if (roomType != 1 && roomType != 3 && roomType != 8) {
                mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_cr_ay_value, R.mipmap.icon_cr_ay_value_on, "爱意值", 6, loveValueSelected));
            }
        }
        String roomSetName;
        if (roomType == 100) {
            roomSetName = "房间设置";
        } else {
            roomSetName = "派对设置";
        }
        ChatRoomMoreBean roomSetBean = new ChatRoomMoreBean(R.mipmap.icon_cr_setting, roomSetName, 1);
        // The settings red dot defaults to shown until the preference is written false by a tap on
        // position 1.
        if (getContext() != null) {
            roomSetBean.isShowRedPoint = SharedPrefs.getBoolean(getContext(), "SP_GAME_SETTING_POINT_SHOW", true);
        }

        String roomManageName;
        if (roomType == 100) {
            roomManageName = "房间管理";
        } else {
            roomManageName = "派对管理";
        }
        switch (roomMode) {
            case 1:
                mainItems.add(roomSetBean);
                mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_live_jinyanlist, roomManageName, 3));
                break;
            case 9:
                mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_live_jinyanlist, roomManageName, 3));
                break;
            case 5:
                mainItems.add(roomSetBean);
                mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_cr_management, roomManageName, 3));
                break;
        }
        if (audioMode == 1) {
            mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_live_music,"音乐", 4));
        }
        mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_more_mic_back,"耳机监听", 5));
        if (roomType == 1 && audioMode == 1) {
            mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_mic_earnings, "麦位收益", 7));
        }
        // The task entry appears only when the stored user_task_config is non-zero, and its red
        // dot follows a non-zero SharedPrefs status.
        int userTaskConfig = SharedPrefs.getInt(getContext(), "user_task_config", 0);
        if (userTaskConfig != 0) {
            int chatRoomRedPointStatus = SharedPrefs.getInstance().getInt("chat_room_task_point_status");
            ChatRoomMoreBean taskBean = new ChatRoomMoreBean(R.mipmap.icon_user_task_white, "任务", 9);
            if (chatRoomRedPointStatus != 0){
                taskBean.isShowRedPoint = true;
            }
            mainItems.add(taskBean);
        }
        mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_live_share,"分享", 8));
        if (audioMode == 1) {
            mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_meisheng, "美声", 28));
            mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_change_meisheng, "均衡器", 29));
        }
        switch (roomMode) {
            case 1:
                mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_change_bg, "更换背景", 30));
                break;
            case 9:
                break;
            case 5:
                mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_change_bg, "更换背景", 30));
                break;
        }

        // The mute item's selected state mirrors the muted field, which the mute click uses to
        // pick 3100 or 3101.
        mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_chat_room_open_v, R.mipmap.icon_chat_room_close_v, "静音", 31, muted));
        mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_live_pbtx, "特效管理", 32));
        if (pkEnabled) {
            mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_chat_room_setting_pk, "厅战设置", 33));
        }
        mainItems.add(new ChatRoomMoreBean(R.mipmap.icon_chat_room_personal_decorate, "个性装扮", 34));
        return null;
    }

    /**
     * Rebuilds the game row; callers that change its flags must notify the secondary adapter
     * afterwards.
     */
    private void buildSideItems() {
        secondaryItems.clear();
        // The simulator flag is stored per user id and defaults to false, so the magic book entry
        // is hidden only when that user's flag was saved as true.
        if (!SharedPrefs.getBoolean(getContext(), "SP_DEVICE_IS_SIMULATOR" + UserSession.getCustomerId(), false)) {
            if (breakEggStatus == 1) {
                secondaryItems.add(new ChatRoomMoreBean(R.mipmap.icon_egg_game, "魔法书", 14));
            }
        }
        if (flowerStatus == 1) {
            secondaryItems.add(new ChatRoomMoreBean(R.drawable.ic_flower, "养花", 11));
        }
        if (toolsTreasureEnabled == 1) {
            secondaryItems.add(new ChatRoomMoreBean(R.drawable.expedition_enter_iv, "宝藏探险", 15));
        }
        // The wolf party bean is always created with its red dot read from prefs, but is only
        // added when the feature is enabled and the room type is not 100.
        ChatRoomMoreBean bean = new ChatRoomMoreBean(R.mipmap.icon_wolf_party_message, "狼人派对", 18);
        if (getContext() != null) {
            bean.isShowRedPoint = SharedPrefs.getBoolean(getContext(), "SP_GAME_POINT_SHOW", true);
        }
        if (wolfPartyEnabled && roomType != 100) {
            secondaryItems.add(bean);
        }
        if (gameEnabled) {
            ChatRoomMoreBean beanGame = new ChatRoomMoreBean(R.mipmap.ic_live_game, "游戏", 19);
            if (SpManager.INSTANCE.getPrefs().getBoolean(PrefKeys.GAME_RED_POINT_SHOW, true)) {
                beanGame.isShowRedPoint = true;
            }
            secondaryItems.add(beanGame);
        }
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setTemplateRoom(boolean templateRoom) {
        this.templateRoom = templateRoom;
    }

    public void setPrivateChatEnabled(boolean privateChatEnabled) {
        this.privateChatEnabled = privateChatEnabled;
    }

    public void setGameEnabled(boolean gameEnabled) {
        this.gameEnabled = gameEnabled;
    }

    public void setWolfPartyEnabled(boolean wolfPartyEnabled) {
        this.wolfPartyEnabled = wolfPartyEnabled;
    }

    /**
     * A null argument returns without rebuilding; a null toggleConfig or breakEgg keeps the
     * previous values, and the side list is rebuilt either way once the argument is non-null.
     */
    public void applySwitchConfig(BaseSwitchBean baseSwitchBean) {
        if (baseSwitchBean == null) {
            return;
        }
        ToggleConfig config = baseSwitchBean.toggleConfig;
        if (config != null) {
            this.toolsTreasureEnabled = config.toolsTreasure;
            this.diceEnabled = config.dice;
            this.rockPaperScissorsEnabled = config.rockPaperScissors;
        }
        BreakEgg breakEgg = baseSwitchBean.breakEgg;
        if (breakEgg != null) {
            this.breakEggStatus = breakEgg.status;
        }
        buildSideItems();
        if (secondaryList != null && secondaryList.getAdapter() != null) {
            secondaryList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Only stores the values; the flower entry changes on the next buildSideItems, while the tip
     * is checked on every side click.
     */
    public void setFlowerConfig(int status, String hint) {
        this.flowerTip = hint;
        this.flowerStatus = status;
    }

    /**
     * The new dialog replaces any earlier one held in promptDialog; OK dismisses before running
     * its listener, Cancel runs its listener before dismissing, and null listeners are skipped.
     */
    private void showConfirmDialog(String content, OnSureClickListener sureClickListener, OnCancelClickListener cancelClickListener) {
        promptDialog = PromptDialog.builder(getContext()).setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true).setMessage(content, R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp,
                        R.dimen.dimen_30dp, R.dimen.dimen_16dp).setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (sureClickListener != null) {
                        sureClickListener.onClick();
                    }
                }).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> {
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick();
                    }
                    dialog.dismiss();
                }).build();
        promptDialog.show();
    }

    /**
     * Leaves roomType and the side list untouched; only the main grid is rebuilt and refreshed,
     * and nothing is rebuilt while mainList is null.
     */
    public void updateRoomConfig(int roomMode, int audioMode, boolean loveValueSelected) {
        this.roomMode = roomMode;
        this.audioMode = audioMode;
        this.loveValueSelected = loveValueSelected;
        if(mainList != null){
            buildMainItems();
            mainList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_live_more);
    }



    @Override
    protected Animation onCreateShowAnimation() {
        return super.onCreateShowAnimation();
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return super.onCreateShowAnimator();
    }

    /**
     * Used only when privateChatEnabled is true, and only once the main list is rebuilt.
     */
    public void setPrivateChatRedPoint(boolean isShow) {
        this.privateChatRedPoint = isShow;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
