/*
 * Panel where the user picks the chat bubble style for the current room: normal, a fan-medal
 * color, or noble. A CurrentMedalInfo cached in Hawk, under a key built from the anchor uid and
 * channel id, is loaded at construction and written back by saveBubble after each change.
 * updateBubbleState turns that info into a selected tab, a swatch list and a UserInfoHolder bubble
 * setting. Tab clicks and swatch taps report the choice through BubblePresenter, whose
 * setBubbleInfoSuccess callback writes the server's answer back into the cached info.
 */
package com.cybetra.yami.ui.live.module.bubble;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.R;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.BubbleContract;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.presenter.BubblePresenter;

import java.util.ArrayList;
import java.util.List;

public class BubblePanelView extends RelativeLayout implements View.OnClickListener, BubbleContract.BubbleView {

    private Context context;
    private ImageView bubbleLine;
    private TextView tvMenu1, tvMenu2, tvMenu3;
    private RecyclerView recyclerView;
    /**
     * Created once and refilled in place by refreshBubbleList; the adapter holds this same list,
     * so the refilled swatches reach it after notifyDataSetChanged.
     */
    private List<BubbleItem> bubbleItems;
    private PanelMessageBgAdapter adapter;
    private BubblePresenter presenter;
    /**
     * Null until the Hawk cache or setMedalInfo supplies one; the medal tab and applyBubbleModel
     * depend on it.
     */
    private CurrentMedalInfo medalInfo;// 用户个人的背景设置
    /**
     * Starts at 0 and only grows; setBubbleInfoSuccess ignores any reply whose update time is not
     * newer.
     */
    private long lastBubbleTime;// 最后背景设置时间
    private Dialog nobleDialog;// 贵族未开通时弹出
    private Dialog noBubbleDialog;// 没有背景勋章弹出
    /**
     * Set by setNobleBubble; updateBubbleState, applyBubbleModel and setNobleBubble pick the noble
     * tab only when this is true and the user level is above 3.
     */
    private boolean nobleBubble;
    private int fromType;//1、2 直播间, 其他 派对

    /**
     * 6 11 16 21 26 30
     * A8D777
     * <p>
     * 72C4EC
     * 5289FF
     * F66FB8
     * A474F3
     */
    private String[] bubbleColors = {"#F0BC6B", "#A8D777", "#72C4EC", "#5289FF", "#F66FB8", "#A474F3"};

    /**
     * nobleBubble is still false here, so without cached medal info the normal tab is selected
     * until setNobleBubble runs.
     */
    public BubblePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.panel_message_bg, this);
        tvMenu1 = (TextView) view.findViewById(R.id.tv_menu_1);
        tvMenu2 = (TextView) view.findViewById(R.id.tv_menu_2);
        tvMenu3 = (TextView) view.findViewById(R.id.tv_menu_3);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        bubbleLine = (ImageView) view.findViewById(R.id.img_bubble_line);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tvMenu1.setOnClickListener(this);
        tvMenu2.setOnClickListener(this);
        tvMenu3.setOnClickListener(this);

        presenter = new BubblePresenter(this);

        // Same key as saveBubble, so a choice saved for this anchor and channel is restored when
        // the panel is built again; null when nothing was saved.
        medalInfo = (CurrentMedalInfo) Hawk.get("currentRoomBubble_" + UserInfoHolder.currentAnchorUid + UserInfoHolder.getCachedChannelId());

        updateBubbleState();
    }

    /**
     * A null argument is ignored and keeps whatever was loaded before; otherwise the info is
     * persisted before it is applied.
     */
    public void setMedalInfo(CurrentMedalInfo medal) {
        if (medal == null) {
            return;
        }

        this.medalInfo = medal;

        // 保存勋章信息
        saveBubble();

        updateBubbleState();
    }

    /**
     * 勋章更新
     * 刷新背景气泡的状态
     */
    private void updateBubbleState() {

        // With medal info, the swatches are rebuilt before the tab is chosen, so the list matches
        // bubbleCanUseCount and bubbleColor.
        if (medalInfo != null) {// 更新最新的勋章列表
            refreshBubbleList();
            applyBubbleModel();
        } else {
            // 更新默认的状态, 如果当前是贵族头像, 则选择贵族, 否则选择普通头像
            if (nobleBubble && UserSession.getLevel() > 3) {
                selectMenu(3);
                UserInfoHolder.setBubbleType(1);
            } else {
                selectMenu(1);
                UserInfoHolder.setBubbleColor(0);
            }
        }
    }

    /**
     * Needs medalInfo. Swatch i gets id i+1, is unlocked when bubbleCanUseCount is greater than i,
     * and is selected when bubbleColor equals its id: count 3 with color 2 unlocks ids 1 to 3 and
     * selects id 2.
     */
    private void refreshBubbleList() {
        if (bubbleItems == null) {
            bubbleItems = new ArrayList<>();
        }

        // Cleared rather than replaced because the adapter keeps a reference to this list.
        bubbleItems.clear();
        boolean isExistSelected = false;
        for (int i = 0; i < bubbleColors.length; i++) {
            BubbleItem bubbleItem = new BubbleItem();
            bubbleItem.id = i + 1;
            bubbleItem.color = bubbleColors[i];
            bubbleItem.unlocked = medalInfo.bubbleCanUseCount > i;
            bubbleItem.selected = i == medalInfo.bubbleColor - 1;
            if (i == medalInfo.bubbleColor - 1) {
                isExistSelected = true;
            }

            bubbleItems.add(bubbleItem);
        }

        // When the stored color matches no swatch (for example 0) but some are unlocked, the highest
        // unlocked swatch is marked selected.
        if (!isExistSelected && medalInfo.bubbleCanUseCount > 0) {
            // Math.min keeps the index in range when bubbleCanUseCount exceeds the six swatches: a
            // count of 9 selects index 5.
            bubbleItems.get(Math.min(medalInfo.bubbleCanUseCount, bubbleItems.size()) - 1).selected = true;
        }

        // The adapter is created on the first refresh only; later refreshes update the medal
        // status and redraw.
        if (adapter == null) {
            adapter = new PanelMessageBgAdapter(context, bubbleItems, presenter);
            recyclerView.setAdapter(adapter);
        }

        adapter.setMedalStatus(medalInfo.anchorMedalStatus);
        adapter.notifyDataSetChanged();
    }

    /**
     * 应用背景气泡样式
     * 获取背景气泡列表, 更新直播间背景气泡
     */
    public void applyBubbleModel() {
        // Needs medalInfo. Models 1 and 3 both use the noble-or-normal choice, so a saved noble
        // model shows the normal tab when nobleBubble is off or the level is 3 or less; model 2
        // shows the swatches with the saved color; any other value changes nothing.
        if (medalInfo.bubbleModel == 1) {
            // 普通头像
            if (nobleBubble && UserSession.getLevel() > 3) {
                selectMenu(3);
                UserInfoHolder.setBubbleType(1);
            } else {
                selectMenu(1);
                UserInfoHolder.setBubbleColor(0);
            }
        } else if (medalInfo.bubbleModel == 2) {
            selectMenu(2);
            UserInfoHolder.setBubbleColor(medalInfo.bubbleColor);
        } else if (medalInfo.bubbleModel == 3) {
            // 贵族头像
            if (nobleBubble && UserSession.getLevel() > 3) {
                selectMenu(3);
                UserInfoHolder.setBubbleType(1);
            } else {
                selectMenu(1);
                UserInfoHolder.setBubbleColor(0);
            }
        }
    }

    /**
     * Applies a local model to UserInfoHolder without touching any panel's tabs; unlike
     * applyBubbleModel, model 3 sets the noble type without a level check, and other models change
     * nothing.
     */
    public static void setBubbleColor(int bubbleModel, int bubbleColor) {
        if (bubbleModel == 1) {
            // 使用普通气泡
            UserInfoHolder.setBubbleColor(0);
        } else if (bubbleModel == 2) {
            UserInfoHolder.setBubbleColor(bubbleColor);
        } else if (bubbleModel == 3) {
            // 贵族气泡
            UserInfoHolder.setBubbleType(1);
        }
    }

    /**
     * Only hides the medal tab view; the swatch list and medal state are left as they are.
     */
    public void hideMenuTwo() {
        if (tvMenu2 != null) {
            tvMenu2.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Requests to the presenter use the server codes, 0 for normal with color 0 and 1 for
        // medal with a color, while medalInfo.bubbleModel uses 1 normal, 2 medal and 3 noble;
        // setBubbleInfoSuccess maps the codes back.
        if (v == tvMenu1) {
            //发送广播 不在是贵族气泡
            EventBusUtils.postObjectEvent("ON_SELECT_NOBLE_BUBBLE", false);
            presenter.sendBubble(
                    UserInfoHolder.getCurrentAnchorInfo().getCustomerId(), UserInfoHolder.getCachedChannelId(),
                    0, 0, System.currentTimeMillis());

            selectMenu(1);
            // Persists model 1 only when medal info exists; without it the choice lives only in
            // UserInfoHolder.
            updateBubbleModel(1);
            UserInfoHolder.setBubbleColor(0);
            if (fromType == 1 || fromType == 2){
                StatisticsUtils.trackClickWithPages("ordinary_type_chat_live_room_click", "在直播间聊天框中点击普通", "live_room_page", "noble_type_chat_live_room_page");
            } else{
                StatisticsUtils.trackClickWithPages("ordinary_type_chat_party_room_click", "在派对聊天框中点击普通", "party_room_page", "noble_type_chat_party_room_page");
            }
        } else if (v == tvMenu2) {
            // The medal tab does nothing until medal info has been loaded or set.
            if (medalInfo == null) {
                return;
            }

            if (medalInfo.medalCount > 0) {
                EventBusUtils.postObjectEvent("ON_SELECT_NOBLE_BUBBLE", false);
                // Takes the highest unlocked swatch: a bubbleCanUseCount of 4 selects swatch id 4
                // and drops any earlier swatch choice.
                medalInfo.bubbleColor = medalInfo.bubbleCanUseCount;// 选择最新的气泡颜色
                UserInfoHolder.setBubbleColor(medalInfo.bubbleColor);
                updateBubbleModel(2);
                // Runs after the model becomes 2, so applyBubbleModel selects the medal tab and
                // the rebuilt list marks the new color.
                updateBubbleState();
                presenter.sendBubble(
                        UserInfoHolder.getCurrentAnchorInfo().getCustomerId(), UserInfoHolder.getCachedChannelId(),
                        1, medalInfo.bubbleColor,
                        System.currentTimeMillis());
            } else {
                // With a medalCount of 0 or less, a tip dialog is shown instead of switching tabs.
                showNoBubbleDialog();
            }
        } else if (v == tvMenu3) {
            //发送广播   是贵族气泡
            EventBusUtils.postObjectEvent("ON_SELECT_NOBLE_BUBBLE", true);
            // The noble event above is posted before this level check. The noble tab sends the
            // same 0, 0 request as the normal tab and leaves medalInfo.bubbleModel unchanged.
            if (UserSession.getLevel() > 3) {
                if (fromType == 1 || fromType == 2){
                    StatisticsUtils.trackClickWithPages("noble_type_chat_live_room_click", "在直播间聊天框中点击贵族", "live_room_page", "noble_type_chat_live_room_page");
                } else{
                    StatisticsUtils.trackClickWithPages("noble_type_chat_party_room_click", "在派对聊天框中点击贵族", "party_room_page", "noble_type_chat_party_room_page");
                }
                presenter.sendBubble(
                        UserInfoHolder.getCurrentAnchorInfo().getCustomerId(), UserInfoHolder.getCachedChannelId(),
                        0, 0, System.currentTimeMillis());
                selectMenu(3);
                UserInfoHolder.setBubbleType(1);
            } else {
                showNobleDialog();
            }
        }
    }

    /**
     * The dialog is built on first use only; its button closes it and opens the noble index page
     * at level 4. The show and dismiss listeners are set again on every call, replacing the
     * earlier ones, and they start and end a page-view statistic.
     */
    public void showNobleDialog() {
        if (fromType == 1 || fromType == 2){
            StatisticsUtils.trackClickWithPages("check_noble_live_room_click", "在直播间点击查看贵族", "live_room_page", "check_noble_live_room_page");
        } else{
            StatisticsUtils.trackClickWithPages("check_noble_party_room_click", "查看在派对点击查看贵族", "party_room_page", "check_noble_party_room_page");
        }
        if (nobleDialog == null) {
            nobleDialog = new Dialog(context, R.style.custom_dialog);
            nobleDialog.setCanceledOnTouchOutside(true);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_no_noble_bubble_tip, null);
            contentView.findViewById(R.id.img_go).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nobleDialog.dismiss();
                    String url = UrlConstants.NOBLE_INDEX + "?level=4";
                    SchemeRouter.open(getContext(), url);
                }
            });

            nobleDialog.setContentView(contentView);
        }
        // Posted on every call, not just when the dialog is first built, before the dialog is
        // shown.
        EventBusUtils.postObjectEvent("ON_CLOSE_METAL", "close_metal");
        nobleDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (fromType == 1 || fromType == 2){
                    StatisticsUtils.pageStartWithTitle("check_noble_live_room_view_page", "在直播间弹出查看贵族");
                } else{
                    StatisticsUtils.pageStartWithTitle("check_noble_party_room_view_page", "查看在派对弹出查看贵族");
                }

            }
        });
        nobleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (fromType == 1 || fromType == 2){
                    StatisticsUtils.trackClickWithPages("close_check_noble_live_room_click", "关闭直播间点击查看贵族", "live_room_page", "check_noble_live_room_page");
                    StatisticsUtils.pageEndWithPages("check_noble_live_room_view_page", "在直播间弹出查看贵族", "live_room_page", "check_noble_live_room_page");
                } else{
                    StatisticsUtils.trackClickWithPages("close_check_noble_party_room_click", "关闭派对点击查看贵族", "party_room_page", "check_noble_party_room_page");
                    StatisticsUtils.pageEndWithPages("check_noble_party_room_view_page", "查看在派对弹出查看贵族", "party_room_page", "check_noble_party_room_page");
                }
            }
        });
        nobleDialog.show();
    }

    /**
     * Builds the tip dialog once; its close button only dismisses it, while its go button posts
     * ON_OPEN_METAL and then dismisses it. ON_CLOSE_METAL is posted on every call just before
     * showing.
     */
    public void showNoBubbleDialog() {
        if (noBubbleDialog == null) {
            noBubbleDialog = new Dialog(context, R.style.custom_dialog);
            noBubbleDialog.setCanceledOnTouchOutside(true);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_no_bubble_tip, null);
            View imgClose = contentView.findViewById(R.id.img_close);
            View imgGo = contentView.findViewById(R.id.img_go);
            imgClose.setOnClickListener(this::dismissNoBubbleDialog);
            imgGo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusUtils.postObjectEvent("ON_OPEN_METAL", "open_metal");
                    noBubbleDialog.dismiss();
                }
            });

            noBubbleDialog.setContentView(contentView);
        }

        EventBusUtils.postObjectEvent("ON_CLOSE_METAL", "close_metal");
        noBubbleDialog.show();
    }

    /**
     * Takes a View only to match the OnClickListener signature used through
     * this::dismissNoBubbleDialog.
     */
    private void dismissNoBubbleDialog(View v) {

        noBubbleDialog.dismiss();
    }

    /**
     * Marks exactly one tab selected; the swatch list and its line are visible only for menu 2.
     * Any value other than 1 to 3 leaves the view unchanged.
     */
    private void selectMenu(int menu) {
        if (menu == 1) {
            tvMenu1.setSelected(true);
            tvMenu2.setSelected(false);
            tvMenu3.setSelected(false);
            recyclerView.setVisibility(GONE);
            bubbleLine.setVisibility(GONE);
        } else if (menu == 2) {
            tvMenu1.setSelected(false);
            tvMenu2.setSelected(true);
            tvMenu3.setSelected(false);
            recyclerView.setVisibility(VISIBLE);
            bubbleLine.setVisibility(VISIBLE);
        } else if (menu == 3) {
            tvMenu1.setSelected(false);
            tvMenu2.setSelected(false);
            tvMenu3.setSelected(true);
            recyclerView.setVisibility(GONE);
            bubbleLine.setVisibility(GONE);
        }
    }

    /**
     * Only models 1 and 2 are handled, so model 3 is never stored from here, and nothing happens
     * while medalInfo is null.
     */
    private void updateBubbleModel(int bubbleModel) {
        if (bubbleModel == 1) {
            // 使用普通气泡
            if (medalInfo != null) {
                medalInfo.bubbleModel = 1;
                saveBubble();
            }
        } else if (bubbleModel == 2) {
            // 使用勋章
            if (medalInfo != null) {
                medalInfo.bubbleModel = 2;
                saveBubble();
            }
        }
    }


    /**
     * A reply is applied only when updateTime is newer than the last one applied, so an older
     * reply arriving late cannot overwrite a newer choice. Server code 1 becomes local model 2 and
     * code 0 becomes model 1; any other code keeps the model but still stores the color. medalInfo
     * must be non-null, and the result is saved but the tabs are not redrawn.
     */
    @Override
    public void setBubbleInfoSuccess(int bubbleColor, long updateTime, int bubbleModel) {
        if (lastBubbleTime < updateTime) {
            lastBubbleTime = updateTime;
            medalInfo.bubbleColor = bubbleColor;
            medalInfo.setBubbleColor(medalInfo.bubbleColor);

            if (bubbleModel == 1) {// 勋章背景
                medalInfo.bubbleModel = 2;
                medalInfo.setBubbleModel(2);
            } else if (bubbleModel == 0) {// 普通背景
                medalInfo.bubbleModel = 1;
                medalInfo.setBubbleModel(1);
            }

            // 保存当前的气泡信息
            saveBubble();
        }

    }

    /**
     * Left empty, as are showDialog and dismissLoading: this panel shows nothing the presenter
     * reports.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showDialog(String title, String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Returns null, so no source page is given to the presenter.
     */
    @Override
    public String getSourcePage() {
        return null;
    }

    /**
     * Detaches this view from the presenter; the panel's other state is kept.
     */
    public void release() {
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
    }

    /**
     * Builds the key from the anchor uid and channel id at save time, so a room change between
     * load and save stores the info under the new room.
     */
    public void saveBubble() {
        if (medalInfo != null) {
            Hawk.put("currentRoomBubble_" + UserInfoHolder.currentAnchorUid + UserInfoHolder.getCachedChannelId(), medalInfo);
        }
    }

    /**
     * Reapplies the noble-or-normal choice at once, overriding any medal tab chosen from
     * medalInfo; the noble tab also needs a level above 3.
     */
    public void setNobleBubble(boolean nobleBubble) {
        this.nobleBubble = nobleBubble;

        if (nobleBubble && UserSession.getLevel() > 3) {
            selectMenu(3);
            UserInfoHolder.setBubbleType(1);
        } else {
            selectMenu(1);
            UserInfoHolder.setBubbleColor(0);
        }
    }

    /**
     * 1 and 2 pick the live-room statistics events; any other value, including the default 0,
     * picks the party-room events.
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
