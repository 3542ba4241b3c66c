/*
 * Holds the panel's selection state (the chosen gift, prop and count option), the local balances
 * and the combo state (sendCount, msgNo). The presenter answers through the SendGiftView callbacks
 * that fill tabs, pages, balances and send results. A send starts in onSendClick as hit "1", which
 * creates a new msgNo. Later hits come from the combo button or the count balls and keep that
 * msgNo. The cached hits of a combo are uploaded when the countdown ends, when the next hit "1"
 * starts, or when the view is destroyed. Which pager is visible decides whether the prop or the
 * gift is the current item.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.tmall.ultraviewpager.UltraViewPager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.config.HomeDataCache;
import com.cybetra.yami.ui.chatroom.util.ConfirmDialogHelper;
import com.cybetra.yami.ui.live.adapter.GiftFragmentAdapter;
import com.cybetra.yami.ui.live.adapter.PropsAdapter;
import com.cybetra.yami.ui.live.contract.SendGiftContract;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.GiftSendBean;
import com.cybetra.yami.ui.live.model.PropDetailBean;
import com.cybetra.yami.ui.live.model.RoomBoxGiftBean;
import com.cybetra.yami.ui.live.model.SelectSendUserGiftBean;
import com.cybetra.yami.ui.live.presenter.LiveGiftPresenter;
import com.cybetra.yami.ui.live.utils.GiftUtils;
import com.cybetra.yami.ui.live.widget.CircleNumberProgress;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift panel of the live rooms: the gifts by category and the user's props for one receiver (the
 * anchor or a picked user), the balances, the count picker and the combo button. Sends go through
 * LiveGiftPresenter; every gift sent, and every combo hit shown before it is uploaded (type 212),
 * is handed to the GiftSendListener, which posts it to the room.
 */
public class GiftPluginFragment extends BaseGiftPluginFragment<LiveGiftPresenter> implements SendGiftContract.SendGiftView,
        GiftFragmentAdapter.OnGiftSelectListener, PropsAdapter.OnPropSelectListener {

    /** Message type of a gift sent through the server. */
    private static final int TYPE_GIFT = 210;

    /**
     * Receives every sent gift or prop whose result carries a giftMsgVO. The type is TYPE_GIFT for
     * server sends, or the one the presenter passes to showGiftSendCount.
     */
    public interface GiftSendListener {
        void onGiftSend(GiftSendBean gift, int type);
    }

    /** A listener that also takes the most gift messages to show at once (none set here: 0). */
    public interface OnGiftSendListener extends GiftSendListener {
        void onGiftSent(GiftSendBean gift, int type, int giftMsgShowMax);

        /**
         * Lets an OnGiftSendListener be installed through setGiftSendListener, which only accepts
         * the base interface.
         */
        @Override
        default void onGiftSend(GiftSendBean gift, int type) {
            onGiftSent(gift, type, 0);
        }
    }

    /** The gift last chosen; the next panel opens on it unless its opener asks for a reset. */
    private static String lastGiftBaseNo;

    UltraViewPager mViewPager;
    ViewPager mViewPagerProp;
    /**
     * Shows rechargeAmount, while mTvRedYfCount shows redAmount. Both labels open the recharge
     * screen.
     */
    TextView mTvYfCount;
    /**
     * The four count balls and their labels tvCount1 to tvCount4 are wired in pairs by
     * bindCountBall and laid out by GiftUtils.layoutGiftPanel.
     */
    RelativeLayout rel_count1;
    RelativeLayout rel_count2;
    RelativeLayout rel_count3;
    RelativeLayout rel_count4;
    TextView tv_prop;
    TextView tv_prop_detail;
    TextView mTvRedYfCount;
    View view_zhe;
    ImageView progressBar;
    View view_area;
    LinearLayout mLineGiftType;
    ConstraintLayout cllayout;
    TextView tvCount4;
    TextView tvCount3;
    TextView tvCount2;
    TextView tvCount1;
    LinearLayout line_dots;
    LinearLayout line_dots_prop;
    LinearLayout linetop;
    LinearLayout line_noneprop;
    TextView mTvSelectCount;
    TextView tvx;
    TextView msg_tv_giving;
    ImageView iv_sender;
    HorizontalScrollView hs_gifttype;
    TextView tv_sendername;
    View view_bg;
    ImageView iv_first_recharge;
    /**
     * This is the combo button. Its visibility is how onSendClick and showAssemblePopup tell that
     * a combo is on screen.
     */
    CircleNumberProgress mCnpGiftSend;
    RelativeLayout relTopgift;
    RelativeLayout relLeftgift;
    RelativeLayout mRlBoxTip;
    ImageView mIvLuckiest;
    TextView mTvIntroduce;

    /**
     * May be null. Prop sends then return without doing anything, and the room id becomes the
     * empty string.
     */
    private SelectSendUserGiftBean selectUser;
    private GiftSendListener giftSendListener;
    /**
     * Kept so that a flag set before the view exists is applied in initView.
     */
    private String firstRechargeFlag;
    private GiftFragmentAdapter giftAdapter;
    private PropsAdapter propsAdapter;
    /**
     * The gift and prop selections are kept apart, and the one used depends on which pager is
     * visible.
     */
    private GiftListBean selectedGift;
    private GiftListBean selectedProp;
    /**
     * Null until an item is selected. sendGift then falls back to the default count option.
     */
    private GiftAssembleListBean selectedAssemble;
    /**
     * Kept in a field so the popup's item click can dismiss it.
     */
    private PopupWindow assemblePopup;
    /**
     * Local copies of the balances. deductBalance lowers them optimistically, and showBalance and
     * showGiftSend replace them with server values.
     */
    private double redAmount;
    private double rechargeAmount;
    /** Hit index of the running combo; "1" starts a new one. */
    private int sendCount = 1;
    /** Banner number shared by all hits of one combo. */
    private String msgNo;
    /**
     * Read only in showGiftList.
     */
    private int defaultTab;

    /**
     * "data" may hold null, meaning no receiver. reset clears the remembered gift in
     * handleArguments.
     */
    public static GiftPluginFragment newInstance(SelectSendUserGiftBean selectUser, boolean reset) {
        Bundle args = new Bundle();
        args.putSerializable("data", selectUser);
        args.putBoolean("reset", reset);
        GiftPluginFragment fragment = new GiftPluginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setGiftSendListener(GiftSendListener giftSendListener) {
        this.giftSendListener = giftSendListener;
    }

    /** 1 opens the panel on the props, else on the gifts. */
    public void setDefaultTab(int tab) {
        // Only showGiftList reads this, so it must be set before the gift list arrives.
        defaultTab = tab;
    }

    /** The receiver of the next sends, shown above the gifts. */
    public void updateSelectUser(SelectSendUserGiftBean user) {
        // Writes to the header views immediately, so the view must already exist.
        selectUser = user;
        linetop.setVisibility(View.VISIBLE);
        tv_sendername.setText(user.nickName);
        ImageLoader.loadImage(iv_sender, user.headPortraitUrl);
    }

    /** "1" shows the first-recharge entry. */
    public void setFirstRechargeFlag(String flag) {
        this.firstRechargeFlag = flag;
        // Before the view exists, only the field is stored, and initView applies it later.
        if (iv_first_recharge != null) {
            // Any flag other than "1", including null, hides the entry.
            iv_first_recharge.setVisibility(TextUtils.equals(flag, "1") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void handleArguments(Bundle arguments) {
        selectUser = (SelectSendUserGiftBean) arguments.getSerializable("data");
        if (arguments.getBoolean("reset")) {
            // lastGiftBaseNo is static, so clearing it affects every panel opened afterwards.
            lastGiftBaseNo = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatroom_plugin_gift;
    }

    @Override
    protected void initData() {
        presenter.attachView(this);
    }

    @Override
    protected void initView(View rootView) {
        if (selectUser != null) {
            linetop.setVisibility(View.VISIBLE);
            tv_sendername.setText(selectUser.nickName);
            ImageLoader.loadImage(iv_sender, selectUser.headPortraitUrl);
        }
        // Re-applies a flag stored before iv_first_recharge existed.
        setFirstRechargeFlag(firstRechargeFlag);
        cllayout.setVisibility(View.VISIBLE);
        // The panel opens with the combo controls hidden.
        hideSendProgress();
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadBalance();
        presenter.loadUserAvatar(selectUser, progressBar);
        // Without a receiver, the room id sent is the empty string.
        presenter.loadGiftTabs(selectUser == null ? "" : selectUser.roomId);
    }

    @Override
    protected void initListener() {
        iv_first_recharge.setOnClickListener(v -> {
            EventBusUtils.postObjectEvent("ON_CLICK_FIRST_RECHARGE", 0);
            dismissAllowingStateLoss();
        });
        View.OnClickListener recharge = v -> startActivity(new Intent(getActivity(), RechargeCashActivity.class));
        mTvYfCount.setOnClickListener(recharge);
        mTvRedYfCount.setOnClickListener(recharge);
        // Tapping outside the panel both closes the combo display and dismisses the panel.
        view_area.setOnClickListener(v -> {
            hideSendProgress();
            dismissAllowingStateLoss();
        });
        // Hides only the combo controls. msgNo is left alone.
        view_bg.setOnClickListener(v -> hideSendProgress());
        msg_tv_giving.setOnClickListener(this::onSendClick);
        mTvSelectCount.setOnClickListener(this::showAssemblePopup);
        // Each tap sends the next hit of the same combo. isRapidClick drops taps that come too
        // close together.
        mCnpGiftSend.setOnClickListener(v -> {
            if (CommonUtils.isRapidClick()) {
                return;
            }
            // For example, after hit "1", the following taps send "2" and then "3" with the same
            // msgNo.
            sendCount++;
            sendGift(sendCount + "");
        });
        // When the countdown runs out the combo ends: its cached hits are uploaded.
        mCnpGiftSend.setmOnFinishListener(new CircleNumberProgress.FinishListener() {
            @Override
            public void onDetached(String value) {
                hideSendProgress();
                // An empty msgNo means no combo is pending. Clearing it stops the same combo from
                // being uploaded again by onDestroyView or by the next hit "1".
                if (!TextUtils.isEmpty(msgNo)) {
                    presenter.uploadCachedGifts(msgNo, -1, -1);
                    msgNo = null;
                }
            }

            @Override
            public void onStart() {
            }
        });
        bindCountBall(tvCount1, rel_count1);
        bindCountBall(tvCount2, rel_count2);
        bindCountBall(tvCount3, rel_count3);
        bindCountBall(tvCount4, rel_count4);
        tv_prop.setOnClickListener(v -> switchToProps(true));
        // The answer to this request arrives in showPropDetail.
        tv_prop_detail.setOnClickListener(v -> {
            if (selectedProp == null) {
                ToastUtils.showShort("暂无礼物");
                return;
            }
            presenter.loadPropDetail(selectUser == null ? "" : selectUser.roomId, selectedProp.giftBaseNo, sourcePage);
        });
        // Opens the gift rules web page through the scheme router, with going back allowed.
        mTvIntroduce.setOnClickListener(v -> SchemeRouter.open(activity, SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME
                + "/jump?url=" + AppEnvironment.h5ShareUrl + "/giftRules&can_go_back=1"));
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (giftAdapter == null) {
                    return;
                }
                // Several pages can belong to one category, so tabs are matched by their text
                // against the category name of the page.
                String category = giftAdapter.getCategoryNames().get(position);
                for (int i = 0; i < mLineGiftType.getChildCount(); i++) {
                    TextView tv = (TextView) mLineGiftType.getChildAt(i);
                    GiftUtils.setTabSelected(getContext(), tv, TextUtils.equals(tv.getText(), category));
                }
                GiftUtils.updateDots(getActivity(), position, giftAdapter, line_dots);
                // Assumes every page holds at least one gift. The first one becomes selected.
                GiftListBean first = giftAdapter.getPages().get(position).get(0);
                giftAdapter.selectGift(first.giftBaseNo, first);
                // Redraws the page's list so the selection mark moves.
                giftAdapter.getRecyclerViews().get(position).getAdapter().notifyDataSetChanged();
            }
        });
        mViewPagerProp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (propsAdapter == null) {
                    return;
                }
                GiftUtils.updateDots(getActivity(), position, propsAdapter, line_dots_prop);
                // Assumes every prop page holds at least one prop. There are no category tabs to
                // update here.
                GiftListBean first = propsAdapter.getPageGroups().get(position).get(0);
                propsAdapter.selectGift(first.giftBaseNo, first);
                propsAdapter.getPages().get(position).getAdapter().notifyDataSetChanged();
            }
        });
    }

    /** A combo still running when the panel closes is uploaded now. */
    @Override
    public void onDestroyView() {
        if (!TextUtils.isEmpty(msgNo)) {
            // Clearing msgNo keeps the same combo from being uploaded twice.
            presenter.uploadCachedGifts(msgNo, -1, -1);
            msgNo = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showGiftList(List<GiftBean> gifts) {
        // Tabs are rebuilt from scratch, so a repeated call does not append duplicates.
        mLineGiftType.removeAllViews();
        for (int i = 0; i < gifts.size(); i++) {
            GiftBean category = gifts.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(category.categoryName);
            // Only the first tab starts highlighted, matching page 0.
            GiftUtils.setTabSelected(getContext(), tv, i == 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DensityUtils.dp2px(getContext(), 30);
            mLineGiftType.addView(tv, lp);
            // A tab goes to the first page of its category.
            tv.setOnClickListener(v -> {
                // A tab tapped while the props are shown switches back to the gifts first. indexOf
                // picks the first page of that category, and -1 leaves the pager where it is.
                switchToProps(false);
                int page = giftAdapter.getCategoryNames().indexOf(category.categoryName);
                if (page >= 0) {
                    mViewPager.setCurrentItem(page, true);
                }
            });
        }
        // A new adapter is built on each call, replacing the previous pages.
        giftAdapter = new GiftFragmentAdapter(getActivity());
        giftAdapter.setOnGiftSelectListener(this);
        giftAdapter.setGifts(gifts);
        mViewPager.setAdapter(giftAdapter);
        GiftUtils.updateDots(getActivity(), 0, giftAdapter, line_dots);
        // Runs after the adapter is set, so switching to the gifts can apply the default count of
        // selectedGift.
        switchToProps(defaultTab == 1);
        // Reopens on the gift chosen last time.
        List<List<GiftListBean>> pages = giftAdapter.getPages();
        // Does nothing when no gift is remembered. If no page holds the remembered gift, the pager
        // stays on its current page.
        for (int i = 0; i < pages.size() && lastGiftBaseNo != null; i++) {
            for (GiftListBean gift : pages.get(i)) {
                if (TextUtils.equals(gift.giftBaseNo, lastGiftBaseNo)) {
                    // false jumps to the page without a scroll animation.
                    mViewPager.setCurrentItem(i, false);
                    giftAdapter.selectGift(gift.giftBaseNo, gift);
                    giftAdapter.getRecyclerViews().get(i).getAdapter().notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void showGiftTabs(List<GiftListBean> props) {
        // Only props in stock are listed, and a null list counts as empty.
        List<GiftListBean> inStock = new ArrayList<>();
        if (props != null) {
            for (GiftListBean prop : props) {
                if (prop.propsNum > 0) {
                    inStock.add(prop);
                }
            }
        }
        // The prop adapter is created once and then only fed new lists.
        if (propsAdapter == null) {
            propsAdapter = new PropsAdapter(getActivity(), false);
            propsAdapter.setOnPropSelectListener(this);
            propsAdapter.updateGifts(inStock);
            mViewPagerProp.setAdapter(propsAdapter);
        } else {
            propsAdapter.updateGifts(inStock);
        }
        GiftUtils.updateDots(getActivity(), 0, propsAdapter, line_dots_prop);
        // The prop selection is refreshed only while the props are on screen.
        if (mViewPagerProp.getVisibility() == View.VISIBLE) {
            switchToProps(true);
        }
    }

    @Override
    public void showBalance(MyBalanceBean balance) {
        rechargeAmount = balance.rechargeAmounts;
        redAmount = balance.redAmounts;
        showAmounts();
    }

    /**
     * Takes a gift's price off the shown balances, the red balance first. 0 reloads them.
     */
    @Override
    public void deductBalance(double price) {
        // A price of 0 reloads the balances from the server instead of deducting. For example,
        // with red 30, recharge 100 and price 50, red cannot cover it, so recharge becomes 100 -
        // (50 - 30) = 80 and red becomes 0.
        if (price == 0) {
            presenter.loadBalance();
        } else if (redAmount >= price) {
            redAmount -= price;
        } else {
            rechargeAmount -= price - redAmount;
            redAmount = 0;
        }
        showAmounts();
        // Re-shows the combo controls after a gift deduction, but only for gifts with hitFlag 1.
        showCombo(selectedGift);
    }

    @Override
    public void showPropDetail(PropDetailBean detail) {
        // If the prop was deselected before the answer came, no dialog is shown.
        if (selectedProp == null) {
            return;
        }
        ConfirmDialogHelper.showConfirmDialog(getContext(), selectedProp.giftName + " x" + detail.remainNum
                + "\n" + detail.remainAmounts + "\n到期：" + detail.invalidDateStr);
    }

    /**
     * A prop was sent: its stock becomes the server's count; props that ran out leave the list.
     */
    @Override
    public void showGiftSendResult(GiftSendBean result, String hitIndex) {
        List<GiftListBean> left = new ArrayList<>();
        // Relies on showGiftTabs having created propsAdapter. For example, stock 3 with remainNum
        // 2 keeps the prop, while remainNum 0 drops it.
        for (GiftListBean prop : propsAdapter.getGifts()) {
            if (TextUtils.equals(prop.giftBaseNo, result.giftBaseNo)) {
                prop.propsNum = result.remainNum;
            }
            if (prop.propsNum > 0) {
                left.add(prop);
            }
        }
        propsAdapter.updateGifts(left);
        GiftUtils.updateDots(getActivity(), 0, propsAdapter, line_dots_prop);
        // A prop that ran out closes the combo and reselects the first remaining prop, or shows
        // the empty hint.
        if (result.remainNum == 0) {
            hideSendProgress();
            switchToProps(true);
        } else {
            showCombo(selectedProp);
        }
        // hitIndex is not used here, and prop sends are reported as TYPE_GIFT.
        notifySent(result, TYPE_GIFT);
    }

    @Override
    public void showGiftSendCount(GiftSendBean giftSend, int type) {
        // Forwards the type chosen by the presenter unchanged, such as 212 for a combo hit shown
        // before upload.
        notifySent(giftSend, type);
    }

    /**
     * A gift went through the server. 204 means the balance did not cover it.
     */
    @Override
    public void showGiftSend(GiftSendBean giftSend) {
        // On 204 nothing changes locally. The combo closes and the presenter's recharge dialog
        // opens.
        if (giftSend.resultCode == 204) {
            hideSendProgress();
            presenter.openDialog(getContext());
            return;
        }
        // The server's balances override the local ones.
        rechargeAmount = giftSend.rechargeAmounts;
        redAmount = giftSend.redAmounts;
        showAmounts();
        notifySent(giftSend, TYPE_GIFT);
    }

    @Override
    public void showRoomBoxGift(RoomBoxGiftBean giftSend) {
        EventBusUtils.postObjectEvent("OPEN_BOX_GIFT_REQUEST_OK", giftSend);
        // Reloads the balances from the server, since no amount comes with the box result.
        presenter.loadBalance();
    }

    /**
     * The recharge prompt was confirmed.
     */
    @Override
    public void openRecharge() {
        // A fragment that has no activity anymore opens nothing.
        if (getActivity() != null) {
            hideSendProgress();
            startActivity(new Intent(getActivity(), RechargeCashActivity.class));
        }
    }

    @Override
    public void showEmpty() {
        sendCount = 1;
    }

    @Override
    public void onGiftSelected(GiftListBean gift) {
        // Choosing another gift closes any combo display.
        hideSendProgress();
        selectedGift = gift;
        // A null selection leaves the remembered gift and the current count unchanged.
        if (gift == null) {
            return;
        }
        lastGiftBaseNo = gift.giftBaseNo;
        mRlBoxTip.setVisibility(gift.boxGiftFlag == 1 ? View.VISIBLE : View.GONE);
        if (gift.boxGiftFlag == 1) {
            ImageLoader.loadImage(mIvLuckiest, gift.luckiestGiftIcon);
        }
        // Stores this gift's hitKeepTime in the shared HomeDataCache.delayMillis.
        HomeDataCache.delayMillis = gift.hitKeepTime;
        selectAssemble(gift);
    }

    @Override
    public void onPropSelected(GiftListBean prop) {
        hideSendProgress();
        selectedProp = prop;
        // The send button is disabled while no prop is selected.
        msg_tv_giving.setEnabled(prop != null);
        selectAssemble(prop);
    }

    private void onSendClick(View view) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        GiftListBean item = mViewPagerProp.getVisibility() == View.VISIBLE ? selectedProp : selectedGift;
        if (item == null) {
            ToastUtils.showShort("请选择礼物");
            return;
        }
        // The noble limit applies only to gifts. When nobleFlag is null or not 1 and a limit name
        // is set, a notice shows instead of sending. For example, nobleFlag 0 with a name is
        // blocked, while nobleFlag 1 sends.
        if (item == selectedGift && (item.nobleFlag == null || item.nobleFlag != 1) && !TextUtils.isEmpty(item.nobleLimitName)) {
            GiftUtils.showNobleLimit(getContext(), item.nobleLimitName);
            return;
        }
        // While the combo button is visible the send button does nothing, and further hits go
        // through the combo button or the balls.
        if (mCnpGiftSend.getVisibility() != View.VISIBLE) {
            sendCount = 1;
            sendGift("1");
        }
    }

    /**
     * Sends the selected gift or prop with the selected count as hit {@code hitIndex} of the combo.
     * Hit "1" starts a new combo and uploads what the previous one left cached.
     */
    private void sendGift(String hitIndex) {
        if (selectedAssemble == null) {
            selectedAssemble = GiftUtils.createDefaultAssemble();
        }
        // Hit "1" first uploads whatever the previous combo left cached. It then takes the current
        // time in milliseconds as the msgNo that every later hit reuses.
        if (TextUtils.equals(hitIndex, "1")) {
            if (!TextUtils.isEmpty(msgNo)) {
                presenter.uploadCachedGifts(msgNo, -1, -1);
            }
            msgNo = String.valueOf(System.currentTimeMillis());
        }
        // Any parsed count below 1 becomes 1. For example, "10" gives 10.
        int count = Math.max(1, NumberFormatUtils.parseIntSafe(selectedAssemble.assembleNum));
        if (mViewPagerProp.getVisibility() == View.VISIBLE) {
            // A prop send without a receiver returns without any message.
            if (selectedProp == null || selectUser == null) {
                return;
            }
            // For example, count 10 against propsNum 3 shows the shortage toast and closes the
            // combo.
            if (count > selectedProp.propsNum) {
                hideSendProgress();
                ToastUtils.showShort("道具数量不足");
                return;
            }
            presenter.sendGiftToUser(selectUser, selectUser.roomId, selectedProp, selectedAssemble, hitIndex, msgNo);
            return;
        }
        if (selectedGift == null) {
            return;
        }
        // The unit price is multiplied by the count, for example 5.0 × 10 = 50, and compared with
        // red plus recharge together.
        double price = NumberFormatUtils.parseRoundedDouble(selectedGift.giftPrice) * count;
        if (price > redAmount + rechargeAmount) {
            hideSendProgress();
            presenter.openDialog(getContext());
            return;
        }
        // The last argument is built from UserSession.getUid() and the current time.
        presenter.sendGift(selectUser, selectedGift, selectedAssemble, hitIndex, msgNo, price, count,
                UserSession.getUid() + System.currentTimeMillis());
    }

    /** A count ball: the same count continues the combo, another count starts a new one with it. */
    private void bindCountBall(TextView tvCount, RelativeLayout ball) {
        ball.setOnClickListener(v -> {
            if (CommonUtils.isRapidClick() || tvCount.getVisibility() != View.VISIBLE) {
                return;
            }
            String count = tvCount.getText().toString();
            // The same count continues the combo with the next hit. A different count resets the
            // hit to 1, so sendGift starts a new combo and uploads the old one. For example, with
            // "10" selected, tapping ball "10" sends hit 2, while tapping ball "66" sends hit 1
            // with 66.
            if (selectedAssemble != null && TextUtils.equals(selectedAssemble.assembleNum, count)) {
                sendCount++;
            } else {
                sendCount = 1;
                GiftListBean item = mViewPagerProp.getVisibility() == View.VISIBLE ? selectedProp : selectedGift;
                if (item != null && item.giftAssembleList != null) {
                    // There is no break, so if options repeat a count, the last match becomes
                    // selected.
                    for (GiftAssembleListBean assemble : item.giftAssembleList) {
                        if (TextUtils.equals(assemble.assembleNum, count)) {
                            setAssemble(assemble);
                        }
                    }
                }
            }
            sendGift(sendCount + "");
        });
    }

    /** The combo button with its count balls, for gifts that can be sent in a row. */
    private void showCombo(GiftListBean item) {
        // Only items with hitFlag 1 get the combo controls, laid out for the current count option.
        if (item != null && item.hitFlag == 1) {
            GiftUtils.layoutGiftPanel(getContext(), view_bg, view_zhe, relTopgift, relLeftgift, mCnpGiftSend, item,
                    tvCount1, tvCount2, tvCount3, tvCount4, rel_count1, rel_count2, rel_count3, rel_count4, selectedAssemble);
        }
    }

    private void hideSendProgress() {
        // Before the view exists there is nothing to hide.
        if (mCnpGiftSend == null) {
            return;
        }
        mCnpGiftSend.setVisibility(View.GONE);
        view_bg.setVisibility(View.INVISIBLE);
        view_zhe.setVisibility(View.GONE);
        relTopgift.setVisibility(View.INVISIBLE);
        relLeftgift.setVisibility(View.INVISIBLE);
    }

    private void notifySent(GiftSendBean gift, int type) {
        if (giftSendListener != null && gift.giftMsgVO != null) {
            giftSendListener.onGiftSend(gift, type);
        }
    }

    private void showAmounts() {
        // Before the view exists, only the fields are updated.
        if (mTvYfCount == null) {
            return;
        }
        // Concatenating with "" turns the double into its plain string, for example "80.0", before
        // formatting.
        mTvYfCount.setText(NumberFormatUtils.formatCompactPlain(rechargeAmount + ""));
        mTvRedYfCount.setText(NumberFormatUtils.formatCompactPlain(redAmount + ""));
    }

    /** Gifts or props: the other pager, its dots and (for props) the detail button hide. */
    private void switchToProps(boolean props) {
        mViewPager.setVisibility(props ? View.INVISIBLE : View.VISIBLE);
        line_dots.setVisibility(props ? View.INVISIBLE : View.VISIBLE);
        mViewPagerProp.setVisibility(props ? View.VISIBLE : View.INVISIBLE);
        line_dots_prop.setVisibility(props ? View.VISIBLE : View.INVISIBLE);
        tv_prop_detail.setVisibility(props ? View.VISIBLE : View.GONE);
        tv_prop.setSelected(props);
        hideSendProgress();
        if (!props) {
            line_noneprop.setVisibility(View.GONE);
            msg_tv_giving.setEnabled(true);
            // Returning to the gifts restores the selected gift's default count.
            selectAssemble(selectedGift);
            return;
        }
        // The category tabs lose their highlight while the props are shown.
        GiftUtils.resetTabs(getContext(), mLineGiftType);
        boolean empty = propsAdapter == null || propsAdapter.getGifts() == null || propsAdapter.getGifts().isEmpty();
        line_noneprop.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            // Going through onPropSelected with null also disables the send button.
            onPropSelected(null);
        } else {
            // The first prop of the first page is selected.
            GiftListBean first = propsAdapter.getPageGroups().get(0).get(0);
            propsAdapter.selectGift(first.giftBaseNo, first);
        }
    }

    /** The item's last count option is the default; without options the count is 1. */
    private void selectAssemble(GiftListBean item) {
        // With no item, the current count stays.
        if (item == null) {
            return;
        }
        if (item.giftAssembleList != null && !item.giftAssembleList.isEmpty()) {
            // For example, options 1, 10 and 66 select 66.
            setAssemble(item.giftAssembleList.get(item.giftAssembleList.size() - 1));
        } else {
            setAssemble(GiftUtils.createDefaultAssemble());
        }
    }

    private void setAssemble(GiftAssembleListBean assemble) {
        selectedAssemble = assemble;
        mTvSelectCount.setText(assemble.assembleNum);
        // Counts written with a letter ("A" for all) are shown without the "x".
        boolean named = assemble.assembleNum != null && assemble.assembleNum.matches(".*[Aa].*");
        tvx.setVisibility(named ? View.GONE : View.VISIBLE);
    }

    /** The count picker above the count text, listing the selected item's count options. */
    private void showAssemblePopup(View anchor) {
        GiftListBean item = mViewPagerProp.getVisibility() == View.VISIBLE ? selectedProp : selectedGift;
        // An item with no count options opens no picker.
        if (item == null || item.giftAssembleList == null || item.giftAssembleList.isEmpty()) {
            return;
        }
        // While the combo is on screen, a tap closes the combo instead of opening the picker.
        if (mCnpGiftSend.getVisibility() == View.VISIBLE) {
            hideSendProgress();
            return;
        }
        View popupView = getLayoutInflater().inflate(R.layout.gift_assemble_recycler, null);
        RecyclerView list = popupView.findViewById(R.id.gift_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<GiftAssembleListBean, ViewHolder> adapter = new BaseQuickAdapter<GiftAssembleListBean, ViewHolder>(R.layout.msg_chat_gift_dialog_item, item.giftAssembleList) {
            @Override
            protected void convert(ViewHolder helper, GiftAssembleListBean data) {
                // Passes the shown count so the matching row can be marked, along with the index
                // of the last row.
                GiftUtils.bindAssembleItem(mTvSelectCount.getText().toString(), helper, data, mData.size() - 1);
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            // assemblePopup is assigned below, before the list can receive any click.
            setAssemble(item.giftAssembleList.get(position));
            assemblePopup.dismiss();
        });
        list.setAdapter(adapter);
        // Being focusable together with setOutsideTouchable lets a touch outside the popup dismiss
        // it.
        assemblePopup = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        assemblePopup.setOutsideTouchable(true);
        // Uses the fragment root's measured height when it exists, otherwise the window root's
        // height.
        int[] position = GiftUtils.computePopupPosition(anchor, assemblePopup, getView() != null ? getView().getMeasuredHeight() : anchor.getRootView().getHeight());
        assemblePopup.showAtLocation(anchor, Gravity.NO_GRAVITY, position[0], position[1]);
    }
}
