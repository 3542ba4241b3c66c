/*
 * Shows the wait (queue) list for a chat room's mic seats in a popup with two tabs, a red/left
 * queue and a blue/right queue, and drives the action button beneath them. updateWaitData takes
 * fresh room state, marks each queue bean with the room mode, manager level, seat freedom and mic
 * status, totals the visible queue length for the bottom bar, then hands both beans to
 * setWaitBeans. setWaitBeans picks which tabs are visible and which is selected, and refresh
 * rebuilds the list, tab titles, button text and empty view from the two beans. User actions leave
 * the popup as Handler messages: 1001 for a tapped queue entry and 2001 from sendWaitMessage.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.core.chatroom.mic.MicSeatUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.CRMicWaitBean;
import com.cybetra.yami.ui.chatroom.model.WaitListBean;
import com.cybetra.yami.ui.chatroom.view.view.ChatRoomBottomView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Holds the two CRMicWaitBean queues as shared state: teamType selects which one the list, empty
 * view, button and clear/swipe rules read, and every refresh path re-reads these fields rather
 * than caching derived values.
 */
public class MultipleTypeUpMicManagePopupView extends BasePopupWindow {

    private SwipeRecyclerView recyclerView;
    private TextView clearText;
    private LinearLayout tabOneLayout, tabTwoLayout;
    private View tabLineOne, tabLineTwo;
    private TextView tabLeftText, tabRightText;
    /**
     * Final because it is assigned once in the constructor and made visible there; the show*Button
     * helpers still null-check it.
     */
    private final TextView operateText;

    /**
     * Its data list is swapped to the selected team's wait list by showTab, so edits made through
     * getData() also reach that bean's list when the bean had one.
     */
    BaseQuickAdapter adapter;
    int teamType = 0;//0 红队， 1 蓝队

    /**
     * Left-tab queue; read when teamType is 0 and also consulted from the blue tab to show the
     * viewer's red queue position.
     */
    CRMicWaitBean redWait;
    CRMicWaitBean blueWait;
    /**
     * Removed from the adapter data by removeSelectedItem; it is not set anywhere shown here.
     */
    WaitListBean selectedBean;
    /**
     * Copied from CRBean in updateWaitData before setWaitBeans runs, because updateTabLayout reads
     * it for mode 100 to decide whether the left tab is shown.
     */
    boolean upMicPrivilege = false;


    Context context;
    Handler handler;
    /**
     * Created at field initialisation, before the constructor body, so it already exists when it
     * is registered on the recycler view.
     */
    OnItemMenuClickListener swipeItemClickListener = new UpMicMenuItemClickListener(this);

    /**
     * mHandler may be null; the item-click path checks for that, and loginManageLevel is only
     * passed to updateTabLayout, which with mode 0 matches no case.
     */
    public MultipleTypeUpMicManagePopupView(@NonNull Context context, Handler mHandler, int loginManageLevel) {
        super(context);
        this.context = context;
        handler = mHandler;
        // Views are looked up before the adapter and listeners are built, because setListeners and
        // the update methods dereference them directly.
        recyclerView = (SwipeRecyclerView) findViewById(R.id.list);
        clearText = (TextView) findViewById(R.id.tv_clear);
        tabOneLayout = (LinearLayout) findViewById(R.id.ll_tab_one);
        tabTwoLayout = (LinearLayout) findViewById(R.id.ll_tab_two);
        tabLineOne = findViewById(R.id.tab_line_one);
        tabLineTwo = findViewById(R.id.tab_line_two);
        tabLeftText = (TextView) findViewById(R.id.tv_tab_left1);
        tabRightText = (TextView) findViewById(R.id.tv_tab_right1);
        operateText = (TextView) findViewById(R.id.tv_operate);
        operateText.setVisibility(View.VISIBLE);

        adapter = new UpMicWaitAdapter(this, R.layout.item_chat_room_upmic,mHandler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setSwipeMenuCreator(new UpMicSwipeMenuCreator(this));
        recyclerView.setOnItemMenuClickListener(swipeItemClickListener);
        recyclerView.setAdapter(adapter);
        // With no beans yet, updateEmptyView finds no entries for either team and leaves the empty
        // placeholder visible.
        updateEmptyView();
        setListeners();
        // Mode 0 matches no case in updateTabLayout, so this leaves both tabs as laid out; real
        // tab visibility is decided later when setWaitBeans passes the room's mode.
        updateTabLayout(0, loginManageLevel);
        updateTabTitles();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_chat_room_up_mic_manage_multiple_type);
    }

    private void setListeners() {
        tabOneLayout.setOnClickListener(new TabOneClickListener(this));
        tabTwoLayout.setOnClickListener(new TabTwoClickListener(this));
        clearText.setOnClickListener(new ClearClickListener(this));
        // A tap on a queue entry forwards that user's ids to the owner's Handler and then calls
        // a(); a null handler or a null bean returns before a() is reached.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (handler == null) return;
            try {
                // Guards against a stale position after the list shrank; an out-of-range tap sends
                // nothing but still reaches a().
                if (position < adapter.getData().size()) {
                    WaitListBean bean = (WaitListBean) adapter.getData().get(position);
                    if (bean == null) return;
                    Message message = Message.obtain();
                    // Message 1001 carries the entry's uid and its customerId turned into a
                    // string, e.g. customerId 42 becomes "42".
                    message.what = 1001;
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_user_id", bean.uid);
                    bundle.putString("extra_customer_id", bean.customerId + "");
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                dismiss();
            }catch (Exception e){}
        });
        //操作的点击回调
        operateText.setOnClickListener(new OperateClickListener(this));
    }


    /**
     * Redraws the selected tab (which also refreshes titles and the action button) and then the
     * empty view, in that order so the empty check sees the same teamType.
     */
    final void refresh() {
        showTab(context, teamType);
        updateEmptyView();
    }


    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * Removes by object identity from the shown list; if selectedBean is null or not in the list,
     * only the redraw happens.
     */
    public void removeSelectedItem() {
        if (adapter != null) {
            adapter.getData().remove(selectedBean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the action button's text and style from the selected team's bean, then whether
     * managers may swipe-delete entries and see the clear control; returns early while no bean
     * exists for the selected team.
     */
    private void updateOperateState() {
        CRMicWaitBean crWaitBean = (teamType == 0) ? redWait : blueWait;
        if (crWaitBean == null) return;
        if (operateText == null) return;
        // number holds the status passed to updateWaitData; any nonzero value gives the stop
        // button, zero means the viewer is either queued or free to act.
        if (crWaitBean.number == 0) {
            if (crWaitBean.inQueue == 1) {
                // Modes not listed here leave the button text unchanged.
                switch (crWaitBean.linkMicMode) {
                    case 5:
                    case 6:
                    case 100:
                    case 8:
                        // index is zero-based, so index 0 shows position 1.
                        showQueueButton("暂时不排了（当前排位" + (crWaitBean.index + 1) + "）");
                        break;
                    case 7:
                        if (teamType == 0) {
                            showQueueButton("暂时不排了（当前红队排位" + (crWaitBean.index + 1) + "）");
                        } else {
                            showQueueButton("暂时不排了（当前蓝队排位" + (crWaitBean.index + 1) + "）");
                        }
                        break;
                }
            } else {//不在排麦中
                // Not queued on the selected team; for modes 7, 8 and 100 the other team's bean is
                // still checked so a viewer queued there keeps seeing their position and the leave
                // button.
                switch (crWaitBean.linkMicMode) {
                    case 5:
                    case 6:
                        if (teamType == 0) {
                            showActionButton("我要接单");
                        } else {
                            showActionButton("我要点单");
                        }
                        break;
                    case 100:
                    case 8:
                        // Red is checked before blue, so if both beans report inQueue 1 the red
                        // position is the one shown.
                        if (redWait != null && redWait.inQueue == 1) {
                            showQueueButton("暂时不排了（当前排位" + (redWait.index + 1) + "）");
                        } else if (blueWait != null && blueWait.inQueue == 1) {
                            showQueueButton("暂时不排了（当前排位" + (blueWait.index + 1) + "）");
                        } else {
                            showActionButton("我要连麦");
                        }
                        break;
                    case 7:
                        // Same check as modes 8 and 100 but the text names the team whose bean is
                        // queued, not the selected tab.
                        if (redWait != null && redWait.inQueue == 1) {
                            showQueueButton("暂时不排了（当前红队排位" + (redWait.index + 1) + "）");
                        } else if (blueWait != null && blueWait.inQueue == 1) {
                            showQueueButton("暂时不排了（当前蓝队排位" + (blueWait.index + 1) + "）");
                        } else {
                            if (teamType == 0) {
                                showActionButton("加入红队");
                            } else {
                                showActionButton("加入蓝队");
                            }
                        }
                        break;
                }
            }
        } else {
            // Any nonzero number skips all queue-related text, whatever linkMicMode is.
            showStopButton("停止连麦");
        }

        // Managers with level 1 or 5 get swipe menus and the clear control; in modes 5 and 6 only
        // on the left tab, in modes 7, 8 and 100 on either tab.
        switch (crWaitBean.linkMicMode) {
            case 5:
            case 6:
                // A null clearText falls to the else branch, which then calls setVisibility on it.
                if (clearText != null && (crWaitBean.loginManageLevel == 1 || crWaitBean.loginManageLevel == 5) && teamType == 0) {
                    recyclerView.setSwipeItemMenuEnabled(true);
                    clearText.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setSwipeItemMenuEnabled(false);
                    clearText.setVisibility(View.GONE);
                }
                break;
            case 7:
            case 8:
            case 100:
                if (clearText != null && (crWaitBean.loginManageLevel == 1 || crWaitBean.loginManageLevel == 5)) {
                    recyclerView.setSwipeItemMenuEnabled(true);
                    clearText.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setSwipeItemMenuEnabled(false);
                    clearText.setVisibility(View.GONE);
                }
                break;
        }



    }

    /**
     * Sets up the shared empty placeholder (title, image, hidden retry button, centred image) and
     * shows it only when the selected team's wait list is missing or empty.
     */
    private void updateEmptyView() {
        View root = findViewById(R.id.cl_root);
        ImageView empty = root.findViewById(R.id.img_empty);
        TextView tv_title = root.findViewById(com.android.framework.res.R.id.tv_title);
        TextView btn_retry = (RadiusTextView) root.findViewById(R.id.btn_retry);
        // The shorter title appears only when blueWait has number 1 and linkMicMode 1; every other
        // case, including a null blueWait, gets the invitation to go on mic.
        if (blueWait != null && blueWait.number == 1 && blueWait.linkMicMode == 1) {
            tv_title.setText("没人排队");
        } else {
            tv_title.setText("暂时没人排队，快上麦吧");
        }
        empty.setImageResource(R.mipmap.img_holder_common_no_data_up_mic);
        btn_retry.setVisibility(View.GONE);
        // verticalBias 0.5 centres the image vertically within its ConstraintLayout constraints.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) empty.getLayoutParams();
        layoutParams.verticalBias = 0.5f;
        empty.setLayoutParams(layoutParams);
        // Example: teamType 1 with blueWait holding 3 entries hides the placeholder even if
        // redWait is empty.
        if (teamType == 0) {
            if (redWait != null && redWait.getWaitList() != null && redWait.getWaitList().size() > 0) {
                root.setVisibility(View.GONE);
            } else {
                root.setVisibility(View.VISIBLE);
            }
        } else {
            if (blueWait != null && blueWait.getWaitList() != null && blueWait.getWaitList().size() > 0) {
                root.setVisibility(View.GONE);
            } else {
                root.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes each tab's mode title with the entry count appended when non-empty, e.g. mode 7 with
     * 3 red entries gives "左侧红队(3)", then re-evaluates the action button.
     */
    private void updateTabTitles() {
        if (redWait != null && tabLeftText != null) {
            if (redWait.getWaitList() != null && redWait.getWaitList().size() > 0) {
                String title = getModeTitle(redWait.linkMicMode, true);
                tabLeftText.setText(title + "(" + redWait.getWaitList().size() + ")");
                // The clear control's colour follows the red list only, dark when it has entries
                // and grey when empty, whichever tab is selected.
                clearText.setTextColor(getContext().getResources().getColor(R.color.color_262626));
            } else {
                String title = getModeTitle(redWait.linkMicMode, true);
                tabLeftText.setText(title);
                clearText.setTextColor(getContext().getResources().getColor(R.color.color_AEB0B3));
            }

        }
        // A null bean leaves that tab's previous text in place.
        if (blueWait != null && tabRightText != null) {
            if (blueWait.getWaitList() != null && blueWait.getWaitList().size() > 0) {
                String title = getModeTitle(blueWait.linkMicMode, false);
                tabRightText.setText(title + "(" + blueWait.getWaitList().size() + ")");
            } else {
                String title = getModeTitle(blueWait.linkMicMode, false);
                tabRightText.setText(title);
            }
        }
        // Called last so the button reflects the same bean state the titles were built from.
        updateOperateState();
    }

    /**
     * Maps a room mode to the left or right tab's label; modes outside 5, 6, 7, 8 and 100 give an
     * empty string, so the tab shows only a count or nothing.
     */
    private String getModeTitle(int crLinkMicMode, boolean isLeft) {
        switch (crLinkMicMode) {
            case 5:
            case 6:
                return isLeft ? "接单队列" : "点单队列";
            case 7:
                return isLeft ? "左侧红队" : "右侧蓝队";
            case 8:
                return isLeft ? "拍卖座位" : "嘉宾席位";
            case 100:
                return isLeft ? "主持位" : "普通麦位";
            default:
                return "";
        }
    }

    /**
     * Hides the left tab from viewers who may not see it and then forces the blue tab; unknown
     * modes change nothing.
     */
    private void updateTabLayout(int linkMicMode, int loginManageLevel) {
        switch (linkMicMode) {
            case 5:
            case 6:
                // In modes 5 and 6 the left tab needs manager level 1 or 5, or
                // UserSession.isAdmin().
                boolean showPickButton = (loginManageLevel == 1 || loginManageLevel == 5 || UserSession.isAdmin());
                if (showPickButton) {
                    if (tabOneLayout != null)
                        tabOneLayout.setVisibility(View.VISIBLE);
                } else {
                    if (tabOneLayout != null)
                        tabOneLayout.setVisibility(View.GONE);
                    // The forced value can be replaced afterwards, because setWaitBeans applies
                    // its own non-negative teamType after this call.
                    teamType = 1;
                }
                break;
            // Modes 7 and 8 always show both tabs regardless of level.
            case 7:
            case 8:
                if (tabOneLayout != null)
                    tabOneLayout.setVisibility(View.VISIBLE);
                if (tabOneLayout != null) {
                    tabOneLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 100:
                // Mode 100 uses the room's upMicPrivilege instead of the admin check, so
                // upMicPrivilege must be set before this runs.
                showPickButton = (loginManageLevel == 1 || loginManageLevel == 5 || upMicPrivilege);
                if (showPickButton) {
                    if (tabOneLayout != null)
                        tabOneLayout.setVisibility(View.VISIBLE);
                } else {
                    if (tabOneLayout != null)
                        tabOneLayout.setVisibility(View.GONE);
                    teamType = 1;
                }
                break;
        }
    }


    /**
     * Filled gradient style; the same drawable as showActionButton, only showQueueButton differs.
     */
    private void showStopButton(String text) {
        if (getContext() != null && operateText != null) {
            operateText.setText(text);
            operateText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.red_btn_gradient_bg));
        }
    }

    /**
     * Outlined style used while the viewer is in a queue.
     */
    private void showQueueButton(String text) {
        if (getContext() != null && operateText != null) {
            operateText.setText(text);
            operateText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_btn_line_red_20));
        }
    }

    /**
     * Filled style for joining a queue or taking an order.
     */
    private void showActionButton(String text) {

        if (getContext() != null && operateText != null) {
            operateText.setText(text);
            operateText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.red_btn_gradient_bg));
        }
    }

    /**
     * 清除用户
     * clearAll是否清除所有
     */
    private void removeFromWaitList(boolean clearAll, long customerId) {
        // Works on the list the adapter currently shows, which showTab took from the selected
        // team's bean.
        List<WaitListBean> waitListBeans = adapter.getData();
        // Clearing all resets the selected team's inQueue and count to 0 so the button and the
        // queue total no longer report a position.
        if (clearAll) {
            if (teamType == 0) {
                if (redWait != null && redWait.getWaitList() != null) {
                    redWait.getWaitList().clear();
                    redWait.inQueue = 0;
                    redWait.count = 0;
                }
            } else if (teamType == 1) {
                if (blueWait != null && blueWait.getWaitList() != null) {
                    blueWait.getWaitList().clear();
                    blueWait.inQueue = 0;
                    blueWait.count = 0;
                }
            }
            // Runs even when the team bean or its list was null, so the display is emptied either
            // way.
            waitListBeans.clear();
            adapter.notifyDataSetChanged();
        } else {
            // Only the first entry whose customerId matches is removed; duplicates stay.
            for (WaitListBean bean : waitListBeans) {
                if (bean.customerId == customerId) {
                    if (teamType == 0) {
                        if (redWait != null && redWait.getWaitList() != null) {
                            redWait.getWaitList().remove(bean);
                            // inQueue is reset only when the removed entry is the current user,
                            // comparing the user id string with customerId turned into text.
                            if (TextUtils.equals(UserSession.getCustomerId(), customerId + "")) {
                                redWait.inQueue = 0;
                            }
                            // count is decremented but not below 0, e.g. 1 becomes 0 and 0 stays
                            // 0.
                            if (redWait.count > 0)
                                redWait.count--;
                        }
                    } else {
                        if (blueWait != null && blueWait.getWaitList() != null) {
                            blueWait.getWaitList().remove(bean);
                            if (TextUtils.equals(UserSession.getCustomerId(), customerId + "")) {
                                blueWait.inQueue = 0;
                            }
                            if (blueWait.count > 0)
                                blueWait.count--;
                        }
                    }
                    waitListBeans.remove(bean);
                    adapter.notifyDataSetChanged();
                    // Leaving the loop right after removing from the iterated list avoids the
                    // ConcurrentModificationException the next for-each step would throw.
                    break;
                }
            }
        }
        // Greys the clear control once nothing is left, then titles, button and empty view are
        // redrawn from the changed beans.
        if (adapter.getData().size() == 0) {
            clearText.setTextColor(getContext().getResources().getColor(R.color.color_AEB0B3));
        }
        updateTabTitles();
        updateEmptyView();
    }

    /**
     * Message 2001 always has arg1 0 and carries pass in arg2; handler is used without a null
     * check.
     */
    final void sendWaitMessage(int pass) {
        Message message = Message.obtain();
        message.what = 2001;
        message.arg1 = 0;
        message.arg2 = pass;
        handler.sendMessage(message);
    }

    /**
     * Styles the selected tab (underline shown, dark text at 16) against the other (underline
     * hidden, grey text at 15) and loads that team's list into the adapter, or a fresh empty list
     * when the bean or its list is null.
     */
    private void showTab(Context context, int teamType) {
        if (teamType == 0) {
            tabLineOne.setVisibility(View.VISIBLE);
            tabLineTwo.setVisibility(View.INVISIBLE);
            tabLeftText.setTextColor(context.getResources().getColor(R.color.color_262626));
            tabLeftText.setTextSize(16);
            tabRightText.setTextColor(context.getResources().getColor(R.color.color_767676));
            tabRightText.setTextSize(15);

            // Passing the bean's own list lets edits made through adapter.getData() change the
            // bean's list as well.
            if (redWait != null && redWait.getWaitList() != null) {
                adapter.setNewData(redWait.getWaitList());
            } else {
                adapter.setNewData(new ArrayList<>());
            }
        } else {
            tabLineOne.setVisibility(View.INVISIBLE);
            tabLineTwo.setVisibility(View.VISIBLE);
            tabLeftText.setTextColor(context.getResources().getColor(R.color.color_767676));
            tabLeftText.setTextSize(15);
            tabRightText.setTextColor(context.getResources().getColor(R.color.color_262626));
            tabRightText.setTextSize(16);
            if (blueWait != null && blueWait.getWaitList() != null) {
                adapter.setNewData(blueWait.getWaitList());
            } else {
                adapter.setNewData(new ArrayList<>());
            }
        }
        // Refreshes titles and, through them, the action button after the list swap.
        updateTabTitles();
    }

    /**
     * 初始化
     */
    public MultipleTypeUpMicManagePopupView setWaitBeans(CRMicWaitBean blueWait, CRMicWaitBean redWait, int loginManageLevel, int teamType) {
        // The first parameter is stored as blueWait and the second as redWait, following the
        // parameter names.
        this.redWait = redWait;
        this.blueWait = blueWait;
        // Mode is read from the red bean when present, else the blue one; with neither it stays 0,
        // which updateTabLayout ignores.
        int linkMicMode = 0;
        if (this.redWait != null) {
            linkMicMode = this.redWait.linkMicMode;
        } else if (this.blueWait != null) {
            linkMicMode = this.blueWait.linkMicMode;
        }
        // Must run before teamType is applied, since it may force teamType to 1.
        updateTabLayout(linkMicMode, loginManageLevel);
        // A negative teamType keeps whatever updateTabLayout or an earlier call left in place.
        if (teamType >= 0) {
            this.teamType = teamType;
        }
        refresh();
        return this;
    }

    /**
     * crBean, crMicListBeans and bottomView are dereferenced without checks, so they must be
     * non-null; either wait bean may be null and is then skipped.
     */
    public void updateWaitData(CRMicWaitBean redWaitBean, CRMicWaitBean blueWaitBean, CRBean crBean, int
            status, List<CRMicListBean> crMicListBeans, ChatRoomBottomView bottomView, int isGuest) {

        int count = 0;
        // Set first because setWaitBeans, called at the end, reads it through updateTabLayout.
        upMicPrivilege = crBean.upMicPrivilege;
        if (redWaitBean != null) {
            redWaitBean.loginManageLevel = crBean.loginManageLevel;
            redWaitBean.number = status;
            redWaitBean.linkMicMode = crBean.linkMicMode;

            // micFree on the red bean is recomputed from the seat list per mode: for 5 and 6 it is
            // true when MicSeatUtils.findMic with the list size returns null, for 7, 8 and 100 it
            // is what MicSeatUtils.hasFreeMic returns for the given pair of numbers.
            switch (crBean.linkMicMode) {
                case 5:
                case 6:
                    // Other modes leave micFree as it was on the bean.
                    if (MicSeatUtils.findMic(crMicListBeans, crMicListBeans.size()) == null) {
                        redWaitBean.micFree = true;
                    } else {
                        redWaitBean.micFree = false;
                    }
                    break;
                case 7:
                    if (MicSeatUtils.hasFreeMic(crMicListBeans, 6, 9)) {
                        redWaitBean.micFree = true;
                    } else {
                        redWaitBean.micFree = false;
                    }
                    break;
                case 8:
                    if (MicSeatUtils.hasFreeMic(crMicListBeans, 1, 5)) {
                        redWaitBean.micFree = true;
                    } else {
                        redWaitBean.micFree = false;
                    }
                    break;
                case 100:
                    if (MicSeatUtils.hasFreeMic(crMicListBeans, 2, 3)) {
                        redWaitBean.micFree = true;
                    } else {
                        redWaitBean.micFree = false;
                    }
                    break;
            }
            count += redWaitBean.count;
        }
        if (blueWaitBean != null) {
            blueWaitBean.loginManageLevel = crBean.loginManageLevel;
            blueWaitBean.number = status;
            blueWaitBean.linkMicMode = crBean.linkMicMode;
            switch (crBean.linkMicMode) {
                case 5:
                case 6:
                    // Scans every seat entry except the last and only ever sets micFree to true,
                    // when any scanned entry has micState 0.
                    for (int i = 0; i < crMicListBeans.size() - 1; i++) {
                        CRMicListBean bean = crMicListBeans.get(i);
                        if (bean.micState == 0) {
                            blueWaitBean.micFree = true;
                        }
                    }
                    // The blue queue counts toward the total only for viewers who may see the left
                    // tab in modes 5 and 6, matching updateTabLayout's rule.
                    boolean showPickButton = (crBean.loginManageLevel == 1 || crBean.loginManageLevel == 5 || UserSession.isAdmin());
                    if (showPickButton) {
                        count += blueWaitBean.count;
                    }
                    break;
                case 7:
                    if (MicSeatUtils.hasFreeMic(crMicListBeans, 2, 5)) {
                        blueWaitBean.micFree = true;
                    } else {
                        blueWaitBean.micFree = false;
                    }
                    count += blueWaitBean.count;
                    break;
                case 8:
                    if (MicSeatUtils.hasFreeMic(crMicListBeans, 6, 6)) {
                        blueWaitBean.micFree = true;
                    } else {
                        blueWaitBean.micFree = false;
                    }
                    count += blueWaitBean.count;
                    break;
                case 100:
                    if (MicSeatUtils.hasFreeMic(crMicListBeans, 1, 1)) {
                        blueWaitBean.micFree = true;
                    } else {
                        blueWaitBean.micFree = false;
                    }
                    // With doubleHost 1 a free result from hasFreeMic with 4 and 4 also makes
                    // micFree true; micFree is false only when both checks found nothing.
                    if (crBean.doubleHost == 1) {
                        boolean secondHostFree = MicSeatUtils.hasFreeMic(crMicListBeans, 4, 4);
                        if (blueWaitBean.micFree == false && secondHostFree == false) {
                            blueWaitBean.micFree = false;
                        } else {
                            blueWaitBean.micFree = true;
                        }
                    }
                    // Mode 100 counts the blue queue only for level 1 or 5 viewers or those with
                    // upMicPrivilege, the same rule that shows the left tab.
                    if (crBean.loginManageLevel == 1 || crBean.loginManageLevel == 5 || crBean.upMicPrivilege) {
                        count += blueWaitBean.count;
                    }
                    break;
            }
        }
        // Example: mode 7 with red count 2 and blue count 3 stores "5" in waitQueueNum and shows
        // it on the bottom bar; other modes leave both untouched.
        switch (crBean.linkMicMode) {
            case 5:
            case 6:
                crBean.waitQueueNum = count + "";
                bottomView.setWaitMiclistCount(crBean.waitQueueNum);
                break;
            case 7:
            case 8:
                crBean.waitQueueNum = count + "";
                bottomView.setWaitMiclistCount(crBean.waitQueueNum);
                break;
            case 100:
                crBean.waitQueueNum = count + "";
                bottomView.setWaitMiclistCount(crBean.waitQueueNum);
                break;
        }
        // isGuest is passed as the teamType argument, so a negative value keeps the currently
        // selected tab.
        setWaitBeans(blueWaitBean, redWaitBean, crBean.loginManageLevel, isGuest);
    }


}
