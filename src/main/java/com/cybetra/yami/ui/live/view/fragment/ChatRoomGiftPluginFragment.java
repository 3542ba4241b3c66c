/*
 * Runs the chat-room gift panel. The panel is a bottom sheet with a paged gift catalogue, a paged
 * backpack of props, a picker for mic users who receive gifts, a count selector and a combo button
 * for repeated sends. The presenter loads the balance, the gifts and the props, then calls back
 * into the GiftView methods here, which build the tabs and pagers and update the balances. Every
 * send goes through sendGift. It tags a run of combo sends with a shared msgNo and multiplier, and
 * it closes the previous run before it starts a new one. Chosen recipients are kept in the static
 * HomeDataCache.tagList, so they carry over between openings.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.jess.arms.widget.CustomPopupWindow;
import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.tmall.ultraviewpager.UltraViewPager;
import com.cybetra.yami.R;
import com.cybetra.yami.config.HomeDataCache;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.live.adapter.GiftFragmentAdapter;
import com.cybetra.yami.ui.live.adapter.PropsAdapter;
import com.cybetra.yami.ui.live.contract.GiftContract;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.model.ChatBoxGiftBean;
import com.cybetra.yami.ui.live.model.ChatRoomGiftSendBean;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.PropDetailBean;
import com.cybetra.yami.ui.live.presenter.GiftSendPresenter;
import com.cybetra.yami.ui.live.utils.AnimationHelper;
import com.cybetra.yami.ui.live.utils.GiftUtils;
import com.cybetra.yami.ui.live.widget.CircleNumberProgress;
import com.cybetra.yami.ui.live.widget.GiftMikeUserView;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Serves as the presenter's view and as the selection listener for both the gift adapter and the
 * props adapter. Each loaded list therefore comes back through one of the show* methods, and each
 * tapped item comes back through onGiftSelected or onPropSelected.
 */
public class ChatRoomGiftPluginFragment extends BaseGiftPluginFragment<GiftSendPresenter> implements GiftContract.GiftView, GiftFragmentAdapter.OnGiftSelectListener, PropsAdapter.OnPropSelectListener {

    /**
     * Receives gift messages. Only showGiftMessage and refreshGiftPanel call it, and both do
     * nothing when no listener has been set.
     */
    public interface GiftMessageListener {
        void onGiftMessage(ChatRoomMessageGiftBean message);
    }

    @BindView(R.id.line_gifttype)
    LinearLayout mLineGiftType;
    @BindView(R.id.viewPager_gift)
    UltraViewPager mViewPager;
    @BindView(R.id.viewPager_prop)
    ViewPager mViewPagerProp;
    @BindView(R.id.msg_tv_giving)
    TextView msg_tv_giving;
    @BindView(R.id.msg_tv_select_count)
    TextView mTvSelectCount;
    @BindView(R.id.msg_tv_yf_count)
    TextView mTvYfCount;
    @BindView(R.id.msg_tv_redyf_count)
    TextView mTvRedYfCount;
    @BindView(R.id.cnp_giftSend)
    CircleNumberProgress mCnpGiftSend;
    @BindView(R.id.rel_topgift)
    RelativeLayout relTopgift;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.view_area)
    View view_area;
    @BindView(R.id.view_zhe)
    View view_zhe;
    @BindView(R.id.rel_leftgift)
    RelativeLayout relLeftgift;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.rel_count1)
    RelativeLayout rel_count1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.rel_count2)
    RelativeLayout rel_count2;
    @BindView(R.id.tv_count3)
    TextView tvCount3;
    @BindView(R.id.rel_count3)
    RelativeLayout rel_count3;
    @BindView(R.id.tv_count4)
    TextView tvCount4;
    @BindView(R.id.rel_count4)
    RelativeLayout rel_count4;
    @BindView(R.id.hs_gifttype)
    HorizontalScrollView hs_gifttype;
    @BindView(R.id.cllayout)
    ConstraintLayout cllayout;
    @BindView(R.id.tv_prop)
    TextView tv_prop;
    @BindView(R.id.tv_noneuser)
    TextView tv_noneuser;
    @BindView(R.id.tv_sendername)
    TextView tv_sendername;
    @BindView(R.id.iv_sender)
    ImageView iv_sender;
    @BindView(R.id.tv_prop_detail)
    TextView tv_prop_detail;
    @BindView(R.id.progress_bar_gift)
    ImageView progressBar;
    @BindView(R.id.line_noneprop)
    LinearLayout line_noneprop;
    @BindView(R.id.line_dots)
    LinearLayout line_dots;
    @BindView(R.id.line_dots_prop)
    LinearLayout line_dots_prop;
    @BindView(R.id.line_mikeview)
    GiftMikeUserView line_mikeview;
    @BindView(R.id.linetop)
    LinearLayout linetop;
    @BindView(R.id.iv_luckiest)
    ImageView mIvLuckiest;
    @BindView(R.id.rl_box_tip)
    RelativeLayout mRlBoxTip;
    @BindView(R.id.tvx)
    TextView tvx;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.iv_first_recharge)
    ImageView iv_first_recharge;

    /**
     * Set only on the first initView call. It is the target of the slide-in animation and the root
     * for looking up the count area and its popup anchor.
     */
    private View rootView;

    GiftFragmentAdapter giftAdapter;//礼物适配器
    PropsAdapter propsAdapter;//道具适配器
    /**
     * The item last reported by onGiftSelected. onSendClick requires it even when the backpack
     * pager is showing, and sendGift reads its price on every send.
     */
    private GiftListBean selectedGift;
    /**
     * Filled from the "data" argument in initView or replaced by updateMicList. setupMicView and
     * hasOtherMicUser read this list.
     */
    List<CRMicListBean> micUsers;
    List<CRMicListBean> micBeans;

    /**
     * The count option in use. It is replaced by the last option of a newly selected gift or prop,
     * by a popup pick, or by a count-button tap. Where null, it falls back to
     * GiftUtils.createDefaultAssemble().
     */
    GiftAssembleListBean selectedAssemble;

    String selectedAssembleNum = "0";

    /**
     * Reset to 1 by refreshGiftPanel. It grows by one on each combo-button tap and by the shown
     * number on each count-button tap.
     */
    int comboCount = 1;

    /**
     * The value handed to sendGift for combo sends. "1" starts a new run, and any larger value
     * continues the current run as its multiplier. showEmpty resets it to 1.
     */
    int sendCount = 1;

    CRBean roomBean;

    /**
     * The last response from showGiftSend or showGiftSendResult. refreshGiftPanel copies its
     * fields into the outgoing message, so it must be set before that call.
     */
    ChatRoomGiftSendBean sendResult;

    GiftMessageListener messageListener;
    CustomPopupWindow assemblePopup;
    RecyclerView assembleRecycler;

    LiveUserCardBean singleUser;
    /**
     * The two local balances. They are taken from server responses and reduced locally by
     * deductBalance. Their sum is passed with every priced send.
     */
    double redAmount = 0;
    double rechargeAmount = 0;

    razerdp.basepopup.QuickPopup popupHelper;

    /**
     * Kept so that a combo tap does not restart the pulse while a previous pulse is still running.
     */
    ObjectAnimator scaleAnimator = null;

    /**
     * Set by switchToProps. showGiftListTabs reads it to decide whether an empty prop list shows
     * the empty-backpack view.
     */
    boolean propsMode = false;

    /**
     * Replaced as a whole by the mic view's selection listener. Its size multiplies the per-send
     * amount in the backpack stock checks.
     */
    List<CRMicListBean> selectedMicUsers = new ArrayList<>();

    GiftListBean selectedProp;

    /**
     * The mic view's "select all" flag. sendGift forces it to false for a single target who is off
     * mic or is the current user, and it is sent as allMacFlag.
     */
    boolean allMicSend = false;

    /**
     * True while the panel slide-out is running. Combo and count taps check it so that
     * hideWithAnimation is not started twice.
     */
    boolean hideAnimating = false;

    /**
     * The list is stored even before the views are bound, so the later setupMicView call uses it.
     * Once bound, the shared selection is reapplied and the data is set, with linkMicMode 0 when
     * no room is known.
     */
    public void updateMicList(List<CRMicListBean> micUsers) {
        this.micUsers = micUsers;
        if (line_mikeview == null) {
            return;
        }
        line_mikeview.setSelectItem(HomeDataCache.tagList);
        line_mikeview.setData(micUsers, roomBean != null ? roomBean.linkMicMode : 0);
    }

    public void setMessageListener(GiftMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * All three values travel as Serializable arguments and are read back in initView. micUsers is
     * cast, so the list passed in must itself be Serializable (ArrayList is); any other list fails
     * the cast with ClassCastException.
     */
    public static ChatRoomGiftPluginFragment newInstance(List<CRMicListBean> micUsers, CRBean crBean, LiveUserCardBean singleUser) {
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) micUsers);
        args.putSerializable("crBean", crBean);
        args.putSerializable("singleUser", singleUser);

        ChatRoomGiftPluginFragment fragment = new ChatRoomGiftPluginFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public ChatRoomGiftPluginFragment() {
    }

    /**
     * Slides out only the panel body (cllayout), so the combo circle can stay on screen after the
     * panel is gone. Does nothing once the fragment has no context.
     */
    public void hideWithAnimation(){
        if(getContext()==null)
        {
            return;
        }
        if(iv_first_recharge != null){
            iv_first_recharge.setVisibility(View.GONE);
        }
        Animation slideOut = AnimationUtils.loadAnimation(getContext(), R.anim.gift_slide_out_bottom);
        if (rootView != null) {
            cllayout.startAnimation(slideOut);
            hideAnimating = true;
            slideOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // If no combo is running, nothing is left on screen and the fragment is dismissed.
                // Otherwise only the panel is hidden. The combo circle's finish callback dismisses
                // the fragment later, once it finds cllayout GONE.
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mCnpGiftSend.getVisibility() != View.VISIBLE) {
                        dismiss();
                    } else {
                        cllayout.setVisibility(View.GONE);
                    }
                    hideAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void showBalance(MyBalanceBean data) {
        mTvYfCount.setText("" + NumberFormatUtils.formatCompactPlain(data.rechargeAmounts + ""));
        mTvRedYfCount.setText("" + NumberFormatUtils.formatCompactPlain(data.redAmounts + ""));

        rechargeAmount = data.rechargeAmounts;
        redAmount = data.redAmounts;

    }

    @Override
    public void showGiftList(List<GiftBean> data) {
        mLineGiftType.removeAllViews();
        switchToProps(false);

        for (int i = 0; i < data.size(); i++) {
            TextView tv = new TextView(getContext());

            if (i == 0) {
                GiftUtils.setTabSelected(getContext(), tv, true);
            } else {
                GiftUtils.setTabSelected(getContext(), tv, false);
            }

            tv.setText(data.get(i).categoryName);

            mLineGiftType.addView(tv);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            lp.rightMargin = DensityUtils.dp2px(getContext(), 30);
            tv.setLayoutParams(lp);
        }

        // The adapter is created only while the pager has none. Later calls rebuild the tabs but
        // do not pass the new data to the existing adapter.
        if (mViewPager.getAdapter() == null) {
            giftAdapter = createGiftAdapter(getActivity());

            giftAdapter.setOnGiftSelectListener(this);
            giftAdapter.setGifts(data);
            mViewPager.setAdapter(giftAdapter);
            GiftUtils.updateDots(getActivity(), 0, giftAdapter, line_dots);
        }

        // Each tap jumps to the lowest page index whose category name equals the tab text. For
        // example, with page categories ["Hot","Hot","Lucky"], tapping "Lucky" goes to page 2.
        // position is captured per tab for the click log.
        for (int i = 0; i < mLineGiftType.getChildCount(); i++) {
            TextView tv = (TextView) mLineGiftType.getChildAt(i);
            int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GiftUtils.resetTabs(getContext(), mLineGiftType);

                    GiftUtils.setTabSelected(getContext(), tv, true);
                    switchToProps(false);
                    List<String> categoryList = giftAdapter.getCategoryNames();
                    List<Integer> positions = new ArrayList<>();

                    for (int i = 0; i < categoryList.size(); i++) {
                        if (categoryList.get(i).equals(tv.getText().toString())) {
                            positions.add(i);
                        }
                    }
                    logTypeClick(data, position);
                    mViewPager.setCurrentItem(Collections.min(positions), true);
                }
            });
        }

        // If the backpack is not showing yet, the current selectedProp is replayed through
        // onPropSelected before switching. This refreshes the send button and the count option for
        // it.
        tv_prop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mViewPagerProp.getVisibility()!=View.VISIBLE)
                {
                    onPropSelected(selectedProp);
                }
                mRlBoxTip.setVisibility(View.GONE);

                switchToProps(true);
                StatisticsUtils.trackClickWithPages("my_bag_send_gift_click", "背包分类点击", "home_page", "room_gift_page");
            }
        });

        // A selected prop is needed before the detail request is made. The response arrives in
        // showPropDetail.
        tv_prop_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedProp == null) {
                    ToastUtils.showShort("暂无礼物");
                    return;
                }
                presenter.loadPropDetail(roomBean.roomId, selectedProp.giftBaseNo, UserSession.getCustomerId());
            }
        });

    }

    @Override
    public void showPropDetail(PropDetailBean data) {
        if (selectedProp == null) {
            ToastUtils.showShort("暂无礼物");
            return;
        }
        popupHelper = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_prop_detail)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.LEFT | Gravity.TOP)
                        .withShowAnimation(razerdp.util.SimpleAnimationUtils.getScaleVerticalAnimation(true))
                        .withDismissAnimation(razerdp.util.SimpleAnimationUtils.getScaleVerticalAnimation(false))
                        .outSideDismiss(true))
                .show(tv_prop_detail);
        TextView tv_propname = (TextView) popupHelper.findViewById(R.id.tv_propname);
        TextView tv_count = (TextView) popupHelper.findViewById(R.id.tv_count);
        TextView amount = (TextView) popupHelper.findViewById(R.id.tv_amountotal);
        ImageView imageView = (ImageView) popupHelper.findViewById(R.id.msg_iv_gift);
        TextView tv_invidetime = (TextView) popupHelper.findViewById(R.id.tv_invidtime);
        if (selectedProp != null) {
            tv_propname.setText(selectedProp.giftName);
            amount.setText(data.remainAmounts + "");
            tv_count.setText(NumberFormatUtils.parseIntSafe(data.remainNum) > 999 ? "x999+" : "x" + data.remainNum);
            tv_invidetime.setText("到期：" + data.invalidDateStr);
            ImageLoader.loadImage(imageView, selectedProp.staticIcon);
        }

    }


    /**
     * Returns true when at least one entry has a non-empty customerId that differs from the
     * current user's. Null entries and entries without an id are skipped. micUsers is read
     * directly, so setupMicView checks it for null before calling.
     */
    public boolean hasOtherMicUser() {
        boolean hasMicUsers = false;
        for (CRMicListBean user : micUsers) {
            if (user == null || user.customerId == null || TextUtils.isEmpty(user.customerId)) {
                continue;
            }
            if (!TextUtils.equals(user.customerId, UserSession.getCustomerId())) {
                hasMicUsers = true;
            }
        }
        return hasMicUsers;
    }

    @Override
    public void showGiftListTabs(List<GiftListBean> data) {
        if (data != null && data.size() == 0) {
            if (propsMode) {
                line_noneprop.setVisibility(View.VISIBLE);
            }
            return;
        }

        line_noneprop.setVisibility(View.GONE);
        if (mViewPagerProp.getAdapter() == null) {

            propsAdapter =new PropsAdapter(getActivity(),roomBean.loveValueSwitch);
            propsAdapter.setOnPropSelectListener(this);
            propsAdapter.updateGifts(data);
            mViewPagerProp.setAdapter(propsAdapter);
            GiftUtils.updateDots(getActivity(), 0, propsAdapter, line_dots_prop);
        } else {
            propsAdapter.updateGifts(data);
            GiftUtils.updateDots(getActivity(), 0, propsAdapter, line_dots_prop);
        }
    }

    @Override
    public List<CRMicListBean> getMicList() {
        return micUsers;
    }

    @Override
    public void showGiftSend(ChatRoomGiftSendBean data) {
        sendResult = data;
        if (data.resultCode == 204) {

            presenter.openGiftDialog(getContext());
        } else {
            mTvYfCount.setText("" + NumberFormatUtils.formatCompactPlain(data.rechargeAmounts + ""));
            mTvRedYfCount.setText("" + NumberFormatUtils.formatCompactPlain(data.redAmounts + ""));
            rechargeAmount = data.rechargeAmounts;
            redAmount = data.redAmounts;

            refreshGiftPanel(true, false);
        }

    }

    @Override
    public void showChatBoxGifts(List<ChatBoxGiftBean> data) {
        presenter.loadGiftList(roomBean);
        for (int i = 0, size = data.size(); i < size; i++) {
            EventBusUtils.postObjectEvent("OPEN_BOX_GIFT_REQUEST_OK", data.get(i));
        }
    }

    /**
     * A price of 0 reloads through presenter.loadBalance() and leaves the local balances alone.
     */
    @Override
    public void deductBalance(double price) {
        if (price == 0) {
            presenter.loadBalance();
        } else {
            // Worked case: red 30, recharge 100, price 50 gives recharge 80 and red 0. Price 20
            // gives red 10 and leaves recharge at 100.
            if (redAmount >= price) {
                redAmount = redAmount - price;
            } else {
                // The red balance is used up first, the rest comes from the recharge balance
                rechargeAmount = rechargeAmount - (price - redAmount);
                redAmount = 0;
            }
            mTvYfCount.setText("" + NumberFormatUtils.formatCompactPlain(rechargeAmount + ""));
            mTvRedYfCount.setText("" + NumberFormatUtils.formatCompactPlain(redAmount + ""));

        }
        // The combo layout is refreshed in both branches, including the reload branch, where the
        // balances shown are still the old ones until the reload answers.
        refreshGiftPanel(true, false);
    }

    @Override
    public void showGiftMessage(ChatRoomMessageGiftBean twobean) {
        if (messageListener != null) {
            messageListener.onGiftMessage(twobean);
        }
    }

    @Override
    public void showGiftSendResult(ChatRoomGiftSendBean result, String type) {
        if (TextUtils.equals(type, "1")) {
            remainPropNum = result.remainNum + NumberFormatUtils.parseIntSafe(selectedAssemble.assembleNum) * selectedMicUsers.size();
        }
        sendResult = result;
        // Code 204 here means too few props. The combo is hidden and a toast shown, and the list
        // is left unchanged.
        if (result.resultCode == 204) {
            hideSendProgress();
            ToastUtils.showShort("道具数量不足");
        } else {
            // Walks the adapter's own gift objects and writes the new remaining count into the
            // matching entry. The adapter's items therefore hold the new count too.
            List<GiftListBean> data = new ArrayList<>();
            List<GiftListBean> inStock = new ArrayList<>();
            for (int i = 0; i < propsAdapter.getGifts().size(); i++) {

                GiftListBean bean = propsAdapter.getGifts().get(i);
                if (TextUtils.equals(bean.giftBaseNo, result.giftBaseNo)) {
                    bean.propsNum = result.remainNum;
                }
                data.add(bean);
            }
            int selectedTagIndex = -1;
            boolean selectedAsmbleChanged = false;
            String firstAssembleNo="";
            // When the sent prop reaches zero, a neighbour on its page is picked: the previous
            // item, or for the first item the second one, or itself if it is alone. For example,
            // index 3 gives 2, and index 0 on a five-item page gives 1. The adapter's selection is
            // cleared with "-1" and that page is redrawn.
            for (int j = 0; j < propsAdapter.getPageGroups().size(); j++) {
                for (int i = 0; i < propsAdapter.getPageGroups().get(j).size(); i++) {
                    if (TextUtils.equals(propsAdapter.getPageGroups().get(j).get(i).giftBaseNo, result.giftBaseNo)) {
                        if (result.remainNum == 0) {
                            selectedAsmbleChanged = true;
                            selectedTagIndex = i==0?(propsAdapter.getPageGroups().get(j).size()==1?0:1):i-1;
                            firstAssembleNo=propsAdapter.getPageGroups().get(j).get(selectedTagIndex).giftBaseNo;
                            propsAdapter.selectGift("-1",null);
                            propsAdapter.getPages().get(j).getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

            // Only props with a positive count stay in the adapter.
            for (GiftListBean bean : data) {
                if (bean.propsNum > 0) {
                    inStock.add(bean);
                }
            }
            propsAdapter.setGifts(inStock);
            // Page count is computed as eight items per page, rounded up. For example, 17 props in
            // stock refresh pages 0 to 2.
            int pageCount = (int) (Math.ceil(inStock.size() * 1.0f / 8f));
            for (int i = 0; i <pageCount; i++) {
                propsAdapter.refreshPage(i);
            }

            GiftUtils.updateDots(getActivity(), 0, propsAdapter, line_dots_prop);

            // When a prop ran out, the combo progress is hidden. Otherwise the combo is laid out
            // for selectedProp. The result message is built either way.
            refreshGiftPanel(false, selectedAsmbleChanged);
        }

    }

    @Override
    public void openRecharge() {
        if (getActivity() != null) {
            hideSendProgress();
            startActivity(new Intent(getActivity(), RechargeCashActivity.class));
        }
    }

    /**
     * "1" shows the first-recharge icon, and any other value, null included, hides it. The setter
     * may run before the views are bound; initView then reapplies the flag through
     * refreshFirstRecharge.
     */
    private String firstRechargeFlag;

    public void setFirstRecharge(String flowParam){
       this.firstRechargeFlag = flowParam;
        refreshFirstRecharge();
    }

    private void refreshFirstRecharge() {
        if(iv_first_recharge != null) {
            if (TextUtils.equals(firstRechargeFlag, "1")) {
                iv_first_recharge.setVisibility(View.VISIBLE);
            } else {
                iv_first_recharge.setVisibility(View.GONE);
            }
        }
    }

    public String getFirstRecharge(){
        return firstRechargeFlag;
    }

    @Override
    protected void initData() {
        presenter.attachView(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        if (rootView == null) {
            rootView = view;
        }
        DensityUtils.fitLayout(getContext(),mLineGiftType);
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.gift_slide_in_bottom);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initPagers();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rootView.startAnimation(fadeIn);

        if (getArguments() != null) {
            micUsers = (List<CRMicListBean>) getArguments().get("data");
            roomBean = (CRBean) getArguments().get("crBean");
            singleUser = (LiveUserCardBean) getArguments().get("singleUser");
        }

        setupMicView();
        refreshFirstRecharge();
        if(iv_first_recharge != null){
            iv_first_recharge.setOnClickListener(this::onFirstRechargeClick);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Posts "ON_CLICK_FIRST_RECHARGE" with 0 and closes the panel through the state-loss dismiss.
     */
    private void onFirstRechargeClick(View view) {
        EventBusUtils.postObjectEvent("ON_CLICK_FIRST_RECHARGE",0);
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
    }

    /**
     * With a single target the button is always enabled. Otherwise it is enabled only while at
     * least one mic user is selected. Callers in backpack mode instead disable it outright while
     * tv_noneuser is showing.
     */
    public void refreshGiveButton() {
        if (singleUser == null) {
            if (selectedMicUsers != null && selectedMicUsers.size() > 0) {
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right);
                msg_tv_giving.setEnabled(true);
            } else {
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                msg_tv_giving.setEnabled(false);
            }
        } else {
            msg_tv_giving.setBackgroundResource(R.mipmap.gift_right);
            msg_tv_giving.setEnabled(true);
        }

    }

    /**
     * Picks one of three layouts. With no single target, it shows the mic picker, or the "no user"
     * label when the list is null or holds only the current user. With a single target who is on
     * mic and not the current user, it shows the picker preselected on that target. In the other
     * single-target cases it shows the sender card. The shared tagList is cleared whenever no
     * picker selection applies.
     */
    private void setupMicView() {
        if (singleUser == null) {

            linetop.setVisibility(View.INVISIBLE);

            if (micUsers == null || !hasOtherMicUser()) {
                refreshGiveButton();
                tv_noneuser.setVisibility(View.VISIBLE);
                line_mikeview.setVisibility(View.INVISIBLE);
                HomeDataCache.tagList.clear();
            } else {
                line_mikeview.setVisibility(View.VISIBLE);
                String firstCustomerId = "";
                for (int i = 0; i < micUsers.size(); i++) {
                    if (!TextUtils.isEmpty(micUsers.get(i).customerId) && !TextUtils.equals(micUsers.get(i).customerId, UserSession.getCustomerId())) {

                        if (TextUtils.isEmpty(firstCustomerId)) {
                            firstCustomerId = micUsers.get(i).customerId;
                        }
                    }
                }
                // A shared selection left from an earlier opening is kept. Only an empty one
                // defaults to the first other mic user; for example, [self, "u2", "u3"] gives
                // ["u2"]. selectedMicUsers is assigned in the listener below, not here.
                if (HomeDataCache.tagList.size() > 0) {
                    line_mikeview.setSelectItem(HomeDataCache.tagList);
                } else {
                    HomeDataCache.tagList.clear();
                    HomeDataCache.tagList.add("" + firstCustomerId);
                    line_mikeview.setSelectItem(HomeDataCache.tagList);
                }

                refreshGiveButton();
            }
        } else {
            refreshGiveButton();
            tv_noneuser.setVisibility(View.INVISIBLE);

            if (singleUser.isMic == 1) {

                if (TextUtils.equals("" + singleUser.customerId, UserSession.getCustomerId())) {
                    tv_sendername.setText(singleUser.nickName);
                    ImageLoader.loadImage(iv_sender, singleUser.headPortraitUrl);
                    linetop.setVisibility(View.VISIBLE);
                    line_mikeview.setVisibility(View.INVISIBLE);
                    HomeDataCache.tagList.clear();
                } else {
                    linetop.setVisibility(View.INVISIBLE);
                    line_mikeview.setVisibility(View.VISIBLE);
                    HomeDataCache.tagList.clear();
                    HomeDataCache.tagList.add("" + singleUser.customerId);
                    line_mikeview.setSelectItem(HomeDataCache.tagList);
                }

            } else {
                tv_sendername.setText(singleUser.nickName);
                ImageLoader.loadImage(iv_sender, singleUser.headPortraitUrl);
                linetop.setVisibility(View.VISIBLE);
                HomeDataCache.tagList.clear();

                line_mikeview.setVisibility(View.INVISIBLE);
            }
        }
        // Replaces the shared tagList with the ids of the chosen users, then stores the chosen
        // list and the select-all flag.
        line_mikeview.setmOnChildSelectListener(new GiftMikeUserView.OnChildSelectListener() {
            @Override
            public void onChildSelected(List<CRMicListBean> selectedItem, boolean selectall) {
                //针对多个人的点击
                HomeDataCache.tagList.clear();
                for (CRMicListBean crMicListBean : selectedItem) {
                    HomeDataCache.tagList.add(crMicListBean.customerId);
                }
                selectedMicUsers = selectedItem;
                allMicSend = selectall;
                refreshGiveButton();
            }
        });


        // The mic data is set only when a room is known, using its linkMicMode.
        if (line_mikeview != null && roomBean != null) {
            line_mikeview.setData(micUsers, roomBean.linkMicMode);
        }

        // Each of the four count buttons gets its label reset and its click handler bound.
        setupCountButton(tvCount1, rel_count1);
        setupCountButton(tvCount2, rel_count2);
        setupCountButton(tvCount3, rel_count3);
        setupCountButton(tvCount4, rel_count4);
        mViewPager.setAutoMeasureHeight(true);


        // The count selector area. The dot view is the anchor for the count-option popup.
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.layout_count);
        View view = rootView.findViewById(R.id.dot);
        setupLayout(layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until an item is selected for whichever pager is visible.
                if (mViewPager.getVisibility() == View.VISIBLE) {
                    if (selectedGift == null) {
                        return;
                    }
                } else {
                    if (selectedProp == null) {
                        return;
                    }
                }
                // While the combo circle is showing, tapping the count area cancels the combo
                // instead of opening the popup. The popup opens only when the visible item has
                // count options.
                if (mCnpGiftSend.getVisibility() != View.VISIBLE) {

                    if (mViewPagerProp.getVisibility() == View.VISIBLE) {
                        if (assembleRecycler != null) {
                            ((BaseQuickAdapter) assembleRecycler.getAdapter()).setNewData(selectedProp.giftAssembleList);
                        }

                        if (selectedProp != null) {
                            if (selectedProp.giftAssembleList != null && selectedProp.giftAssembleList.size() > 0) {
                                showAssemblePopup(view);
                            }
                        }
                    } else {
                        if (assembleRecycler != null) {
                            ((BaseQuickAdapter) assembleRecycler.getAdapter()).setNewData(selectedGift.giftAssembleList);
                        }

                        if (selectedGift != null) {
                            if (selectedGift.giftAssembleList != null && selectedGift.giftAssembleList.size() > 0) {
                                showAssemblePopup(view);
                            }
                        }
                    }

                } else {
                    hideSendProgress();
                }

                StatisticsUtils.trackClickWithPages("send_button_number_click", "赠送按钮数量点击", "home_page", "room_gift_page");

            }
        });


        // Both balance labels open the recharge screen with party_room_page as the source.
        mTvYfCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackClickWithPages("notes_icon_click", "音符点击", "home_page", "room_gift_page");
                startActivity(new Intent(getActivity(),RechargeCashActivity.class).putExtra("source_page","party_room_page"));
            }
        });

        mTvRedYfCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackClickWithPages("red_icon_click", "红音符点击", "home_page", "room_gift_page");
                startActivity(new Intent(getActivity(),RechargeCashActivity.class).putExtra("source_page","party_room_page"));
            }
        });

        // Closes in stages. A visible panel slides out and any combo stays. Otherwise a visible
        // combo is hidden and the fragment is dismissed. Otherwise the fragment is dismissed
        // directly.
        view_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cllayout.getVisibility() == View.VISIBLE) {
                    hideWithAnimation();
                //如果正在连击就消失连击按钮
                } else if (mCnpGiftSend.getVisibility() == View.VISIBLE) {
                    hideSendProgress();
                    dismiss();
                //如果全部消失，则直接dismiss
                } else {
                    dismiss();
                }
            }
        });
        // Hides the combo circle and this dim view. refreshGifts triggers this handler through
        // performClick.
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCnpGiftSend.setVisibility(View.GONE);
                view_bg.setVisibility(View.INVISIBLE);
            }
        });


        // The panel is made visible at setup. A tap on it hides the combo progress.
        cllayout.setVisibility(View.VISIBLE);
        cllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSendProgress();
            }
        });
        msg_tv_giving.setOnClickListener(this::onSendClick);
        // The first tap while the panel is visible slides the panel out, leaving only the combo
        // controls. The pulse starts only when none is running. sendCount then goes up and is
        // sent, so sendCount 3 becomes 4 and "4" continues the same msgNo run.
        mCnpGiftSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if (CommonUtils.isRapidClick()) {
                    return;
                }

                if (cllayout.getVisibility() == View.VISIBLE) {
                    if (!hideAnimating) {
                        hideWithAnimation();
                    }
                }
                comboCount = comboCount + 1;
                if(scaleAnimator == null){
                    animateSendCount(mCnpGiftSend);
                }else if(!scaleAnimator.isRunning()){
                    animateSendCount(mCnpGiftSend);
                }
                sendCount++;
                sendGift(sendCount + "");
            }
        });

        // Runs when the combo finishes. It hides the overlays, and if a run is open it reports
        // that run with uploadOfflineGifts(msgNo, -1, -1) and sends the end message.
        mCnpGiftSend.setmOnFinishListener(new CircleNumberProgress.FinishListener() {
            @Override
            public void onDetached(String value) {
                if(relTopgift!=null)
                {
                    relTopgift.setVisibility(View.GONE);
                }
                if(view_zhe!=null)
                {
                    view_zhe.setVisibility(View.GONE);
                }
                if(relLeftgift!=null)
                {
                    relLeftgift.setVisibility(View.GONE);
                }
                if(view_bg!=null)
                {
                    view_bg.setVisibility(View.INVISIBLE);
                }
                if(!TextUtils.isEmpty(msgNo))
                {
                    presenter.uploadOfflineGifts(msgNo, -1, -1);
                    if(mViewPagerProp !=null) {
                        if (mViewPagerProp.getVisibility() == View.VISIBLE) {
                            // In the backpack with mic users picked, the multiplier is first
                            // capped to what stock allowed. For example, assembleNum 10, two
                            // users, multiplier "5" and remainPropNum 60 gives 100 > 60, so the
                            // multiplier becomes "3".
                            if (singleUser == null && selectedMicUsers != null && selectedMicUsers.size() > 0) {

                                if ((NumberFormatUtils.parseIntSafe(selectedAssemble.assembleNum) * (selectedMicUsers.size()) * NumberFormatUtils.parseIntSafe(multiplier) > remainPropNum)) {
                                    multiplier = "" + (remainPropNum / (NumberFormatUtils.parseIntSafe(selectedAssemble.assembleNum) * (selectedMicUsers.size())));
                                }

                            }
                        }
                        ChatRoomMessageBuilder.sendGiftSendEnd(roomBean.roomId,multiplier,msgNo,transactionId);
                    }
                }
            }

            // Runs only while the fragment is added and visible. The four count buttons fly out.
            // When the first button's animation ends, the combo is hidden, and the fragment is
            // dismissed if the panel is already GONE and the activity is not finishing.
            @Override
            public void onStart() {

                if (isAdded() && isVisible()) {
                    ObjectAnimator objectAnimator;
                    objectAnimator = AnimationHelper.flyOutFade(getContext(), rel_count1, true);
                    AnimationHelper.flyOutFade(getContext(), rel_count2, false);
                    AnimationHelper.flyOutBurst(getContext(), rel_count3, true);
                    AnimationHelper.flyOutBurst(getContext(), rel_count4, false);

                    //礼物弹窗消失动画结束
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (mCnpGiftSend != null) {
                                mCnpGiftSend.setVisibility(View.GONE);
                            }
                            if(cllayout != null){
                                if(cllayout.getVisibility() == View.GONE){
                                    Activity activity = getActivity();
                                    if(activity!=null&&!activity.isFinishing())
                                    {
                                        dismissAllowingStateLoss();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });

        // Builds an in-app scheme link whose url parameter is the H5 base plus "/giftRules", with
        // can_go_back=1, and opens it through SchemeRouter.
        mTvIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                builder.append(SchemeConstants.SCHEME)
                        .append("://")
                        .append(SchemeConstants.PACKAGE_NAME)
                        .append("/jump")
                        .append("?url=")
                        .append(AppEnvironment.h5ShareUrl).append("/giftRules").append("&can_go_back=1");
                SchemeRouter.open(activity, builder.toString());
            }
        });

    }

    /**
     * A quick-click guard runs first. A send needs selectedGift even in backpack mode. A new send
     * starts only while no combo circle shows. msgNo is cleared first, so sendGift("1") opens a
     * new run without closing the previous one again. The two tracking events fire for every tap
     * that passes the guard, blocked ones included.
     */
    private void onSendClick(View view) {
        if (CommonUtils.isQuickClick()) {
            return;
        }

        if (selectedGift != null) {
            // nobleLimit is true when nobleFlag is null or not 1 and nobleLimitName is non-empty.
            // For example, nobleFlag null with a name set blocks the send on the gift pager, while
            // nobleFlag 1 lets it through.
            boolean nobleLimit = (selectedGift.nobleFlag == null || selectedGift.nobleFlag != 1) && !TextUtils.isEmpty(selectedGift.nobleLimitName);
            if (mViewPager.getVisibility() == View.VISIBLE && selectedGift != null && nobleLimit && selectedGift.nobleLimitName != null) {
                GiftUtils.showNobleLimit(getContext(), selectedGift.nobleLimitName);
                return;
            } else {
                if (mCnpGiftSend.getVisibility() != View.VISIBLE) {

                    msgNo = "";
                    sendGift("1");
                    // The send button pops only when a prop with a giftBaseNo is selected.
                    if (selectedProp != null && !TextUtils.isEmpty(selectedProp.giftBaseNo)) {
                        AnimationHelper.pop(msg_tv_giving);
                    }
                }
            }
        } else {
            ToastHelper.showToast("请选择礼物");
        }

        //埋点 赠送按钮点击
        StatisticsUtils.trackClickWithPages("send_button_click", "赠送按钮点击", "home_page", "room_gift_page");

        //赠送数量点击事件埋点
        StatisticsUtils.trackClickWithPages("send_number_click", "赠送数量点击", "home_page", "room_gift_page");
    }

    @Override
    public void refreshGifts() {
        multiplier = NumberFormatUtils.parseIntSafe(multiplier) - 1 + "";
        view_bg.performClick();
    }

    @Override
    public void dismissAllowingStateLoss() {
        Log.e("qwert","礼物面板控件消失");
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e("qwert", "dismissAllowingStateLoss,IllegalStateException");
        }
    }



    /**
     * Handles a count-button tap. Rapid taps and taps on a hidden label are ignored. It slides the
     * panel out, highlights this button, resets the combo progress and flashes the label gold,
     * then white while still added. It then shows the combo circle and adds the shown number to
     * comboCount.
     */
    public void bindCountView(TextView tvCount, RelativeLayout rel) {//依赖于RelativeLayout和TextView的操作-选中背景和文字

        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击背景和文字是一起的
                //防止重复点击
                if (CommonUtils.isRapidClick()) {
                    return;
                }
                if (tvCount.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (cllayout.getVisibility() == View.VISIBLE) {
                    if (!hideAnimating){
                        hideWithAnimation();
                    }
                }
                rel_count1.setBackgroundResource(R.mipmap.lianji_num);
                rel_count2.setBackgroundResource(R.mipmap.lianji_num);
                rel_count3.setBackgroundResource(R.mipmap.lianji_num);
                rel_count4.setBackgroundResource(R.mipmap.lianji_num);

                rel.setBackgroundResource(R.mipmap.select_ball);


                mCnpGiftSend.resetProgress();
                tvCount.setTextColor(getResources().getColor(R.color.color_F6E280));


                AnimationHelper.flashScale(rel)
                        .addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (isAdded()) {

                                    tvCount.setTextColor(getResources().getColor(R.color.white));
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                if (isAdded()) {

                                    tvCount.setTextColor(getResources().getColor(R.color.white));
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });

                mCnpGiftSend.setVisibility(View.VISIBLE);

                int lianji = 0;
                try {
                    lianji = NumberFormatUtils.parseIntSafe(tvCount.getText().toString());
                } catch (Exception e) {

                }

                comboCount = comboCount + lianji;

                String count = tvCount.getText().toString().trim();
                if (selectedAssemble == null) {
                    selectedAssemble = GiftUtils.createDefaultAssemble();
                }

                // Tapping the count already in use continues the run. For example, with assemble
                // "10" and sendCount 2, tapping "10" sends "3". A different count starts a new
                // run: sendCount becomes 1, and selectedAssemble switches to the matching option
                // of the visible pager's item, the last match winning. If nothing matches, the old
                // option stays.
                if (TextUtils.equals(selectedAssemble.assembleNum, count)) {
                    sendCount = sendCount + 1;
                } else {
                    sendCount = 1;
                    if (mViewPagerProp.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < selectedProp.giftAssembleList.size(); i++) {
                            if (TextUtils.equals(selectedProp.giftAssembleList.get(i).assembleNum, count)) {
                                selectedAssemble = selectedProp.giftAssembleList.get(i);
                            }
                        }

                    } else {
                        for (int i = 0; i < selectedGift.giftAssembleList.size(); i++) {
                            if (TextUtils.equals(selectedGift.giftAssembleList.get(i).assembleNum, count)) {
                                selectedAssemble = selectedGift.giftAssembleList.get(i);
                            }
                        }
                    }

                }

                sendGift(sendCount + "");

            }
        });
    }


    /**
     * Resets the label through ViewUtils before binding the click handler.
     */
    public void setupCountButton(TextView tvCount, RelativeLayout rel) {
        ViewUtils.resetCountView(tvCount);
        bindCountView(tvCount, rel);
    }

    /**
     * Does nothing without a messageListener. visible=true is the priced-gift path: it lays out
     * the combo for selectedGift and builds no message. visible=false is the backpack path: it
     * either hides the combo or lays it out for selectedProp, then builds a type 308 message from
     * sendResult, targeted at roomBean.roomId, and hands it to the listener.
     */
    protected void refreshGiftPanel(boolean visible, boolean dismiss) {

        if (visible) {
            if(messageListener!=null)
            {
                comboCount = 1;
                GiftUtils.layoutGiftPanel(getContext(),view_bg,view_zhe,relTopgift,relLeftgift,mCnpGiftSend,selectedGift,tvCount1,tvCount2,tvCount3,tvCount4,rel_count1,rel_count2,rel_count3,rel_count4,selectedAssemble);
            }
        } else {
            if (messageListener != null) {
                comboCount = 1;
                if (dismiss) {
                    hideSendProgress();
                } else {
                    GiftUtils.layoutGiftPanel(getContext(),view_bg,view_zhe,relTopgift,relLeftgift,mCnpGiftSend,selectedProp,tvCount1,tvCount2,tvCount3,tvCount4,rel_count1,rel_count2,rel_count3,rel_count4,selectedAssemble);
                }


                ChatRoomMessageGiftBean chatRoomMessageGiftBean = new ChatRoomMessageGiftBean();
                chatRoomMessageGiftBean.setType(308);
                chatRoomMessageGiftBean.setTargetId(roomBean.roomId);
                chatRoomMessageGiftBean.setPmdMsgVO(sendResult.pmdMsgVO);
                chatRoomMessageGiftBean.setBannerMsgVO(sendResult.bannerMsgVO);
                chatRoomMessageGiftBean.setGiftMsgVO(sendResult.giftMsgVO);
                chatRoomMessageGiftBean.receiverList = sendResult.receiverList;
                chatRoomMessageGiftBean.hitHeadFlag = sendResult.hitHeadFlag;
                chatRoomMessageGiftBean.allMacFlag = allMicSend ? 1 : 0;
                // loveValue is the per-gift value times giftMsgVO.giftNum, so 5 × 3 gives 15. Any
                // exception, such as a null giftMsgVO, is printed and leaves loveValue at its
                // default.
                try {
                    chatRoomMessageGiftBean.loveValue = sendResult.loveValue * sendResult.giftMsgVO.giftNum;//礼物数量
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The hit fields are copied only when hitHeadFlag is 1. hitMsgNo is the current
                // run's msgNo and sendUid is the current user.
                if(chatRoomMessageGiftBean.hitHeadFlag==1)
                {
                    chatRoomMessageGiftBean.hitFlag = sendResult.hitFlag;
                    chatRoomMessageGiftBean.hitIndex = sendResult.hitIndex;
                    chatRoomMessageGiftBean.staticIcon = sendResult.staticIcon;
                    chatRoomMessageGiftBean.dynamicIcon = sendResult.dynamicIcon;
                    chatRoomMessageGiftBean.hitHeadKeepTime = sendResult.hitHeadKeepTime;
                    chatRoomMessageGiftBean.hitHeadFlag = sendResult.hitHeadFlag;
                    chatRoomMessageGiftBean.hitMsgNo = msgNo;
                    chatRoomMessageGiftBean.sendUid = UserSession.getUid();
                    chatRoomMessageGiftBean.totalAmounts = sendResult.totalAmounts;
                }

                messageListener.onGiftMessage(chatRoomMessageGiftBean);
            }
        }
    }

    @NonNull
    protected GiftFragmentAdapter createGiftAdapter(Activity activity) {
        return new GiftFragmentAdapter(activity,roomBean.loveValueSwitch);
    }

    // Empty hook for adjusting the count layout
    protected void setupLayout(RelativeLayout layout) {
    }

    /**
     * tvx is hidden when the text contains 'A' or 'a' and shown otherwise; sendGift uses the same
     * letter test to skip its stock check. A null textView skips only the text, but text must be
     * non-null.
     */
    protected void setAssembleText(final TextView textView, String text) {
        if (text.contains("A") || text.contains("a")) {
            if (tvx != null) {
                tvx.setVisibility(View.GONE);
            }
        } else {
            if (tvx != null) {
                tvx.setVisibility(View.VISIBLE);
            }
        }

        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * No-op used as the popup's customListener.
     */
    private static void ignoreClick(View view) {

    }

    /**
     * Builds a new popup and RecyclerView on every call, replacing assembleRecycler. The options
     * are those of the item on the visible pager, and each row is bound with the current count
     * text and the last index. The arrow points up while the popup is open and down again on
     * dismiss.
     */
    private void showAssemblePopup(View view) {//选择礼物个数的popupwindow的点击事件

        View popupView = getLayoutInflater().inflate(R.layout.gift_assemble_recycler, null);

        assembleRecycler = (RecyclerView) popupView.findViewById(R.id.gift_rv);


        assemblePopup = CustomPopupWindow.builder().isWrap(true).backgroundDrawable(null).contentView(popupView).parentView(view)
                .customListener(ChatRoomGiftPluginFragment::ignoreClick).isFocus(true).isOutsideTouch(true).build();

        assemblePopup.setOutsideTouchable(true);
        // Touch-outside dismissal of a PopupWindow needs a background drawable, so an empty
        // ColorDrawable is set alongside setOutsideTouchable.
        assemblePopup.setBackgroundDrawable(new ColorDrawable());

        assembleRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        assembleRecycler.setAdapter(new com.garrolia.pick.core.base.BaseAdapter<GiftAssembleListBean>(R.layout.msg_chat_gift_dialog_item, mViewPagerProp.getVisibility() == View.VISIBLE ? selectedProp.giftAssembleList : selectedGift.giftAssembleList) {
            @Override
            protected void convert(BaseViewHolder helper, GiftAssembleListBean item) {

                bindAssembleHolder((ViewHolder) helper, item);
            }

            protected void bindAssembleHolder(final ViewHolder holder, GiftAssembleListBean data) {
                GiftUtils.bindAssembleItem(mTvSelectCount.getText().toString(), holder, data, mData.size() - 1);
            }
        });
        ((BaseQuickAdapter) assembleRecycler.getAdapter()).setOnItemClickListener(this::onAssembleSelected);
        setAssembleArrow(true);

        assemblePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mTvSelectCount != null) {
                    mTvSelectCount.setSelected(false);
                    setAssembleArrow(false);
                }
            }
        });

        // The position comes from GiftUtils, using the root's measured height or the screen height
        // when there is no view. It is then shifted 80dp left and 8dp up.
        int[] ints = GiftUtils.computePopupPosition(view, assemblePopup, getView() != null ? getView().getMeasuredHeight() : ScreenUtils.getScreenHeight());
        assemblePopup.showAtLocation(view, Gravity.NO_GRAVITY, ints[0] - DensityUtils.dp2px(getContext(), 80), ints[1] - DensityUtils.dp2px(getContext(), 8));
        if (mTvSelectCount != null) {
            mTvSelectCount.setSelected(true);
        }
    }

    /**
     * Acts only on GiftAssembleListBean items. It dismisses the popup first, then stores the
     * option, mirrors its assembleNum into selectedAssembleNum and updates the count label.
     */
    private void onAssembleSelected(BaseQuickAdapter adapter, View view, int position) {

        Object item = adapter.getItem(position);
        if (item instanceof GiftAssembleListBean) {

            GiftAssembleListBean assemble = (GiftAssembleListBean) item;

            assemblePopup.dismiss();



            selectedAssemble = assemble;
            if(selectedAssemble == null){

                selectedAssemble = GiftUtils.createDefaultAssemble();

            }
            selectedAssembleNum = selectedAssemble.assembleNum;
            setAssembleText(mTvSelectCount, String.valueOf(selectedAssemble.assembleNum));
        }
    }

    /**
     * Hides the combo circle and the dim view. The top and left overlays become INVISIBLE, so they
     * keep their layout space. Each view is null-checked, so this can run after the views are
     * unbound.
     */
    public void hideSendProgress() {
        if(mCnpGiftSend!=null)
        {
            mCnpGiftSend.setVisibility(View.GONE);
        }
        if(relTopgift!=null)
        {
            relTopgift.setVisibility(View.INVISIBLE);
        }
        if(view_zhe!=null)
        {
            view_zhe.setVisibility(View.GONE);
        }
        if(relLeftgift!=null)
        {
            relLeftgift.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Returns when the views are unbound. It starts the loading frames and returns if there is no
     * context. It then asks for the balance, the room avatar and the gift list, whose results
     * arrive in showBalance, showGiftList and the other callbacks. Both pager listeners are
     * attached here, after the entry animation.
     */
    private void initPagers() {
        if (progressBar == null) {
            return;
        }
        progressBar.setImageResource(R.drawable.live_loading_drawable);
        AnimationDrawable drawable = (AnimationDrawable) progressBar.getDrawable();
        drawable.start();
        if (getContext() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadBalance();
        presenter.loadRoomAvatar(roomBean, progressBar);


        presenter.loadGiftList(roomBean);

        //滑动切换ViewPager
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Highlights the tab whose text equals the tag of the new page's RecyclerView, and
            // scrolls the tab strip fully left or right on the first or last tab. It then moves
            // the dots and auto-selects the first gift on the new page. Every page must have at
            // least one item.
            @Override
            public void onPageSelected(int position) {
                if (giftAdapter == null) {
                    return;
                }
                for (int i = 0; i < mLineGiftType.getChildCount(); i++) {
                    TextView tv = (TextView) mLineGiftType.getChildAt(i);
                    if (tv.getText().toString().equals(giftAdapter.getRecyclerViews().get(position).getTag().toString())) {
                        GiftUtils.setTabSelected(getContext(), tv, true);
                        //如果滑动到第一个标签时进行判断滑动到最左侧；最后一个进行判断滑动到最右侧
                        if (i == 0) {
                            hs_gifttype.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                        } else if (i == mLineGiftType.getChildCount() - 1) {
                            hs_gifttype.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    } else {
                        GiftUtils.setTabSelected(getContext(), tv, false);
                    }
                }

                GiftUtils.updateDots(getActivity(), position, giftAdapter, line_dots);
                for (Integer tag : giftAdapter.getPageOffsets()) {
                    LogUtil.e("所有的Tag" + tag);
                }
                String giftBaseNo = giftAdapter.getPages().get(position).get(0).giftBaseNo;

                giftAdapter.selectGift(giftBaseNo, giftAdapter.getPages().get(position).get(0));
                giftAdapter.getRecyclerViews().get(position).getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        mViewPagerProp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (propsAdapter == null) {
                    return;
                }

                GiftUtils.updateDots(getActivity(), position, propsAdapter, line_dots_prop);

                String giftBaseNo = propsAdapter.getPageGroups().get(position).get(0).giftBaseNo;

                propsAdapter.selectGift(giftBaseNo, propsAdapter.getPageGroups().get(position).get(0));
                propsAdapter.getPages().get(position).getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Starts as "A" + uid + millis when the fragment is built. It is regenerated before every
     * priced send; backpack sends and the end message reuse the latest value.
     */
    String transactionId = "A" + UserSession.getUid() + System.currentTimeMillis();
    /**
     * The current run's count as a string. It is "1" at the start of a run and then follows the
     * combo count. onDetached caps it and refreshGifts lowers it.
     */
    String multiplier = "1";
    /**
     * The msgNo of the current run. Continuation sends reuse it, even after onSendClick clears
     * msgNo.
     */
    String lastMsgNo;
    String msgNo;
    /**
     * The stock figure used to cap the multiplier. It comes from the selected prop or is rebuilt
     * in showGiftSendResult.
     */
    int remainPropNum = 1;


    /**
     * A 180 ms pulse: scale goes 1.2 → 0.8 → 1.0 and alpha goes 1 → 0 → 1. On start it resets the
     * progress and shows the circle. It is stored in scaleAnimator so combo taps can tell whether
     * it is running.
     */
    public void animateSendCount(final CircleNumberProgress tvComboCount) {
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(tvComboCount,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha",1.0f,0.0f,1.0f)
        )
                .setDuration(180);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tvComboCount.resetProgress();
                tvComboCount.setVisibility(View.VISIBLE);
            }
        });
        scaleAnimator.start();
    }

    /**
     * Props mode hides the balances, shows the detail button, clears the tab highlight, enlarges
     * the backpack label to 16 (14 otherwise) and selects the first prop of page 0 when there is
     * any. Gift mode restores the default count option of selectedGift.
     */
    public void switchToProps(boolean toProps) {
        propsMode = toProps;
        if (toProps) {

            if (propsAdapter != null && propsAdapter.getGifts().size() > 0) {
                line_noneprop.setVisibility(View.GONE);
                if (tv_noneuser.getVisibility() == View.VISIBLE) {
                    msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                    msg_tv_giving.setEnabled(false);
                } else {
                    refreshGiveButton();
                }
                propsAdapter.selectGift(propsAdapter.getPageGroups().get(0).get(0).giftBaseNo, propsAdapter.getPageGroups().get(0).get(0));
                propsAdapter.getPages().get(0).getAdapter().notifyDataSetChanged();
            } else {
                line_noneprop.setVisibility(View.VISIBLE);
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                msg_tv_giving.setEnabled(false);
            }
            line_dots.setVisibility(View.INVISIBLE);
            line_dots_prop.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.INVISIBLE);
            mViewPagerProp.setVisibility(View.VISIBLE);
            tv_prop.setTextColor(getResources().getColor(R.color.white));
            tv_prop.setTextSize(16);
            tv_prop_detail.setVisibility(View.VISIBLE);
            mTvYfCount.setVisibility(View.GONE);
            mTvRedYfCount.setVisibility(View.GONE);
            GiftUtils.resetTabs(getContext(), mLineGiftType);

        } else {
            if (tv_noneuser.getVisibility() == View.VISIBLE) {
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                msg_tv_giving.setEnabled(false);
            } else {
                refreshGiveButton();
            }
            line_noneprop.setVisibility(View.GONE);
            updateAssembleSelection(selectedGift);
            line_dots.setVisibility(View.VISIBLE);
            line_dots_prop.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPagerProp.setVisibility(View.INVISIBLE);
            tv_prop.setTextColor(getResources().getColor(R.color.white50));
            tv_prop.setTextSize(14);
            tv_prop_detail.setVisibility(View.GONE);
            mTvYfCount.setVisibility(View.VISIBLE);
            mTvRedYfCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A count of "1" closes any open run, uploading it and sending its end message with the old
     * multiplier. It then starts a new run with multiplier "1" and a msgNo made of the last six
     * digits of the current millis, so ...1234567890 gives "567890". Any other count reuses
     * lastMsgNo and becomes the multiplier.
     */
    private void sendGift(String count) {
        if (TextUtils.equals(count, "1")) {
            if (!TextUtils.isEmpty(msgNo)) {
                presenter.uploadOfflineGifts(msgNo, -1, -1);
                ChatRoomMessageBuilder.sendGiftSendEnd(roomBean.roomId,multiplier,msgNo,transactionId);
            }
            multiplier = "1";

            msgNo = System.currentTimeMillis() + "";
            msgNo = msgNo.substring(msgNo.length() - 6, msgNo.length());
            lastMsgNo = msgNo;
        } else {
            msgNo = lastMsgNo;
            multiplier = count;
        }

        if (selectedAssemble == null) {
            selectedAssemble = GiftUtils.createDefaultAssemble();
        }

        // The stock check runs only for numeric options (no A or a) and only on the backpack
        // pager. It fails when assembleNum × selected users exceeds propsNum; for example, 10 × 3
        // = 30 > 25 hides the combo and shows a toast.
        if (!(selectedAssemble.assembleNum.contains("A") || selectedAssemble.assembleNum.contains("a"))) {
            int assembleCount = NumberFormatUtils.parseIntSafe(selectedAssemble.assembleNum);
            NumberFormatUtils.parseRoundedDouble(selectedGift.giftPrice);
            NumberFormatUtils.parseRoundedDouble("" + redAmount);
            NumberFormatUtils.parseRoundedDouble("" + rechargeAmount);
            if (mViewPagerProp.getVisibility() == View.VISIBLE) {
                if (selectedProp == null) {
                    return;
                }
                if (assembleCount * (selectedMicUsers.size()) > selectedProp.propsNum) {
                    hideSendProgress();
                    ToastUtils.showShort("道具数量不足");
                    return;
                }
            }
        }


        // Sending to every mic user is turned off when the single target is off mic or is the
        // current user.
        if (singleUser != null && singleUser.isMic == 0) {
            allMicSend = false;
        } else {
            if (singleUser != null && singleUser.isMic == 1 && TextUtils.equals(singleUser.customerId + "", UserSession.getCustomerId())) {
                allMicSend = false;
            }
        }
        //道具走这里
        if (mViewPagerProp.getVisibility() == View.VISIBLE) {
            if (singleUser != null) {
                presenter.sendGiftToMic(singleUser, allMicSend, roomBean, selectedMicUsers, selectedProp, selectedAssemble, count, msgNo);
            } else {
                if (selectedMicUsers != null && selectedMicUsers.size() > 0) {
                    presenter.sendGiftToMic(singleUser, allMicSend, roomBean, selectedMicUsers, selectedProp, selectedAssemble, count, msgNo);
                }
            }

        } else {
            if (singleUser != null) {
                transactionId = "A" + UserSession.getUid() + System.currentTimeMillis();
                presenter.sendGiftWithPrice(singleUser, allMicSend, roomBean, selectedMicUsers, selectedGift, selectedAssemble, count, msgNo, (redAmount + rechargeAmount), transactionId);
            } else {
                if (selectedMicUsers != null && selectedMicUsers.size() > 0) {
                    transactionId = "A" + UserSession.getUid() + System.currentTimeMillis();
                    presenter.sendGiftWithPrice(singleUser, allMicSend, roomBean, selectedMicUsers, selectedGift, selectedAssemble, count, msgNo, (redAmount + rechargeAmount), transactionId);

                } else {
                    ToastUtils.showShort("当前麦上无用户");
                }
            }

        }
    }

    @Override
    public void showEmpty() {
        sendCount = 1;
    }


    @Override
    public void onGiftSelected(GiftListBean giftListBean) {
        if (giftListBean.boxGiftFlag == 1) {
            mRlBoxTip.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mIvLuckiest, giftListBean.luckiestGiftIcon);
        } else {
            mRlBoxTip.setVisibility(View.GONE);
        }
        hideSendProgress();
        logGiftClick(giftListBean);
        selectedGift = giftListBean;
        HomeDataCache.delayMillis = giftListBean.hitKeepTime;
        updateAssembleSelection(selectedGift);

    }

    /**
     * 礼物点击
     *
     * @param giftListBean
     */
    public void logGiftClick(GiftListBean giftListBean) {
        int selectedPosition = 0;
        for (int i = 0; i < mLineGiftType.getChildCount(); i++) {
            TextView tv = (TextView) mLineGiftType.getChildAt(i);
            Log.e("字体大小", tv.getTextSize() + "");
            if (tv.getTextSize() == DensityUtils.sp2px(16)) {
                selectedPosition = i;
            }
        }

        String eventName = "one_gift_send_gift_click";
        if (selectedPosition == 0) {
            eventName = "one_gift_send_gift_click";
        } else if (selectedPosition == 1) {
            eventName = "two_gift_send_gift_click";
        } else if (selectedPosition == 2) {
            eventName = "three_gift_send_gift_click";
        } else if (selectedPosition == 3) {
            eventName = "four_gift_send_gift_click";
        }

        JSONObject jsonObject = new JSONObject();
        if (giftListBean != null) {
            try {
                jsonObject.put("content_id", giftListBean.giftBaseNo);
                jsonObject.put("content_title", giftListBean.giftName);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //礼物点击
        StatisticsUtils.trackClickWithPages(eventName, "分类" + (selectedPosition + 1) + "礼物点击", "home_page", "room_gift_page", jsonObject);
    }

    /**
     * 分类1-4点击
     *
     * @param data
     */
    public void logTypeClick(List<GiftBean> data, int position) {
        String eventName = "one_type_send_gift_click";
        if (position == 0) {
            eventName = "one_type_send_gift_click";
        } else if (position == 1) {
            eventName = "two_type_send_gift_click";
        } else if (position == 2) {
            eventName = "three_type_send_gift_click";
        } else if (position == 3) {
            eventName = "four_type_send_gift_click";
        }

        JSONObject jsonObject = new JSONObject();
        if (data != null) {
            try {
                jsonObject.put("content_id", data.get(position).categoryNo);
                jsonObject.put("content_title", data.get(position).categoryName);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //分类点击事件
        StatisticsUtils.trackClickWithPages(eventName, "分类" + (position + 1) + "礼物点击", "home_page", "room_gift_page", jsonObject);
    }

    @Override
    public void onPropSelected(GiftListBean giftListBean) {
        remainPropNum = giftListBean == null ? remainPropNum : giftListBean.propsNum;
        if (giftListBean == null) {
            msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
            msg_tv_giving.setEnabled(false);
        } else {
            if (tv_noneuser.getVisibility() == View.VISIBLE) {
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                msg_tv_giving.setEnabled(false);
            } else {
                refreshGiveButton();
            }
        }
        hideSendProgress();
        selectedProp = giftListBean;
        updateAssembleSelection(selectedProp);
    }

    /**
     * Does nothing for a null item or option list. A non-empty list picks its last option as the
     * default; for example, [1, 10, 99] gives 99 with the arrow down. An empty list shows "1" with
     * no arrow and sets assembleNum "1" and assembleParamNo "ASSEM99999" on the current
     * selectedAssemble object, creating one only when none exists.
     */
    public void updateAssembleSelection(GiftListBean item) {
        if (item == null) {
            return;
        }
        if (item.giftAssembleList == null)
            return;

        if (item.giftAssembleList.size() > 0) {
            selectedAssemble = item.giftAssembleList.get(item.giftAssembleList.size() - 1);
            setAssembleText(mTvSelectCount, String.valueOf(item.giftAssembleList.get(item.giftAssembleList.size() - 1).assembleNum));
            selectedAssembleNum = item.giftAssembleList.get(item.giftAssembleList.size() - 1).assembleNum;
            setAssembleArrow(false);
        } else {
            mTvSelectCount.setCompoundDrawables(null, null, null, null);
            mTvSelectCount.setText("1");
            if (selectedAssemble == null) {
                selectedAssemble = new GiftAssembleListBean();
            }
            selectedAssemble.assembleNum = "1";
            selectedAssemble.assembleParamNo = "ASSEM99999";
        }
    }

    /**
     * Called with true while the count popup is open and false otherwise. The bounds are set from
     * the drawable's minimum size because setCompoundDrawables draws only drawables with bounds.
     */
    public void setAssembleArrow(boolean up) {
        Drawable drawable = getResources().getDrawable(
                up ? R.mipmap.xiahua : R.mipmap.shanghua);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mTvSelectCount.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * An "update_gift_money" event from EventBus reloads the balance; the value is ignored.
     */
    @Subscriber(tag = "update_gift_money")
    public void updateGiftMoney(String value) {
        presenter.loadBalance();
    }

    /**
     * Passes the love-value switch to whichever adapters already exist.
     */
    @Subscriber(tag = "UPDATE_LOVE_SWITCH")
    public void updateLoveSwitch(boolean loveSwitch) {
        if (giftAdapter != null) {
            giftAdapter.setShowLoveValue(loveSwitch);
        }
        if (propsAdapter != null) {
            propsAdapter.setShowLoveValue(loveSwitch);
        }

    }

    @Override
    public String getSourcePage() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatroom_plugin_gift;
    }
}
