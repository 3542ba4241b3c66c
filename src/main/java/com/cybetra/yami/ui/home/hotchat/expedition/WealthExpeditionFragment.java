/*
 * Runs the treasure expedition sheet, a bottom dialog that lists placed treasures horizontally,
 * shows the bonus pool and treasure count, and scrolls a feed of recent activity. The presenter is
 * attached in initData, loads the list from initListener and calls back showTreasureList. Choosing
 * a treasure in the adapter calls receiveTreasure, and the answer comes back through
 * showReceiveResult, which opens a result, detail or balance dialog, or shows a toast, according
 * to the result code. The feed runs in flMessageList from startFlowDisplay until onDestroyView
 * stops it. The update_treasure_list event triggers a reload here and is also posted when the
 * sheet closes.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.CustomToast;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.chatroom.model.TreasureListModel;
import com.cybetra.yami.ui.home.adapter.WealthExpeditionAdapter;
import com.cybetra.yami.ui.home.bean.ReceiveOutTreasureBean;
import com.cybetra.yami.ui.home.bean.ReceiveTreasureBean;
import com.cybetra.yami.ui.home.hotchat.expedition.contract.ExpeditionContract;
import com.cybetra.yami.ui.home.hotchat.expedition.presenter.ExpeditionPresenterImpl;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 宝藏探险页面
 */
public class WealthExpeditionFragment extends BaseDialogFragment<ExpeditionPresenterImpl> implements ExpeditionContract.ExpeditionView {

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.ivExpeditionBg)
    ImageView ivExpeditionBg;//探险背景

    @BindView(R.id.tvDescText)
    TextView tvDescText;

    @BindView(R.id.tvBonus)
    TextView tvBonus;//奖金池

    @BindView(R.id.tvCount)
    TextView tvCount;//投放宝藏

    @BindView(R.id.wealthList)
    RecyclerView wealthList;

    @BindView(R.id.flMessageList)
    FrameLayout flMessageList;

    @BindView(R.id.flMessageListBg)
    ImageView flMessageListBg;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.empty_data_tv)
    TextView mEmptyDataTv;

    WealthExpeditionAdapter adapter;
    /**
     * Starts empty so that initData can bind the adapter and show the empty label before any load.
     * showTreasureList replaces this reference with the loaded list.
     */
    List<TreasureListModel.TreasureVO> treasureList = new ArrayList<>();

    public static void showIn(Fragment fragment) {
        new WealthExpeditionFragment().show(fragment.getChildFragmentManager(), "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wealth_expedition;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The sheet has a fixed height of 492 dp converted to pixels. Its width fills the screen
        // and it sits at the bottom.
        int winHeight = DensityUtils.dpToPx(492);// 窗口高度
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, winHeight);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        wealthList.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new WealthExpeditionAdapter();
        // Selecting a treasure sends its send number to the presenter, and the answer is handled
        // in showReceiveResult.
        adapter.setListener(new WealthExpeditionAdapter.ExpeditionListener() {
            @Override
            public void onExpeditionSelected(String sendNo) {
                if (presenter != null) {
                    presenter.receiveTreasure(sendNo);
                }
            }
        });
        wealthList.setAdapter(adapter);
        // Binds the list while it is still empty, so updateEmptyState shows the empty label until
        // data arrives.
        adapter.setNewData(treasureList);
        updateEmptyState();
    }

    /**
     * Shows the list when it holds at least one treasure and the empty label otherwise. The two
     * are never visible together.
     */
    private void updateEmptyState() {
        if (treasureList.size() > 0) {
            wealthList.setVisibility(View.VISIBLE);
            mEmptyDataTv.setVisibility(View.GONE);

        } else {
            wealthList.setVisibility(View.GONE);
            mEmptyDataTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View view) {
        // A null return means no notice was shown, and the sheet then opens with no listener
        // attached.
        WealthExpeditionNoticeFragment fragment = WealthExpeditionNoticeFragment.showNoticeIfDue(this);
        if (fragment != null) {
            fragment.setOnItemClickListener(new WealthExpeditionNoticeFragment.OnResultListener() {
                @Override
                public void onResult(boolean show) {
                    // A false result closes the whole sheet. The state-loss variant avoids an
                    // exception if the callback fires after the state has been saved.
                    if (!show) {
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {
        // The container is set before loading so that it is in place when showTreasureList starts
        // the flow display.
        presenter.setContainer(flMessageList);
        presenter.loadExpeditionList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page timing starts here and is closed by the matching pageEndWithPages call in
        // onDestroyView.
        StatisticsUtils.pageStartWithTitle("treasure_adventure_entrance_view_page", "进入宝藏探险首页");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The flow display is stopped before the views are torn down, so it no longer writes into
        // flMessageList.
        presenter.stopFlowDisplay();
        // Posting this tag tells any subscriber registered for it, such as updateTreasureList, to
        // reload the list.
        EventBusUtils.postEvent("update_treasure_list");
        StatisticsUtils.pageEndWithPages("treasure_adventure_entrance_view_page", "进入宝藏探险首页", "public_chat_detail_page", "treasure_adventure_entrance_page");
        super.onDestroyView();
    }

    @OnClick({R.id.ivClose, R.id.ivReward, R.id.tvDescText, R.id.tv_send, R.id.rank_label_tv})
    public void onViewClicked(View view) {
        // 防止快速点击
        if (CommonUtils.isQuickClick()) {
            return;
        }

        // Every branch except rank_label_tv also records a click event with the same two page
        // names.
        switch (view.getId()) {
            case R.id.ivClose://关闭
                StatisticsUtils.trackClickWithPages("close_treasure_adventure_entrance_click", "点击宝藏探险首页关闭",
                        "public_chat_detail_page", "treasure_adventure_entrance_page");
                dismiss();
                break;
            case R.id.ivReward://奖金池介绍
                // The reward-pool and game-instruction entries open the same description dialog
                // and differ only in the number passed to newInstance, 1 here and 2 below.
                WealthExpeditionDescWebFragment.newInstance(1).show(getChildFragmentManager(), "");
                StatisticsUtils.trackClickWithPages("bonus_introduce_treasure_adventure_entrance_click", "点击宝藏探险奖金池介绍",
                        "public_chat_detail_page", "treasure_adventure_entrance_page");
                break;
            case R.id.tvDescText://游戏说明
                WealthExpeditionDescWebFragment.newInstance(2).show(getChildFragmentManager(), "");
                StatisticsUtils.trackClickWithPages("introduce_treasure_adventure_entrance_click", "点击宝藏探险首页说明",
                        "public_chat_detail_page", "treasure_adventure_entrance_page");
                break;
            case R.id.tv_send:
                WealthExpeditionSendFragment.newInstance().show(getChildFragmentManager(), "");
                StatisticsUtils.trackClickWithPages("put_mony_treasure_adventure_entrance_click", "点击宝藏探险投放宝藏",
                        "public_chat_detail_page", "treasure_adventure_entrance_page");
                break;
            case R.id.rank_label_tv:
                WealthExpeditionRankFragment.showIn(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showTreasureList(TreasureListModel result) {
        // A null result skips every update but still refreshes the empty state. A null
        // treasureCommandList keeps the previous list while the other fields still update.
        if (result != null) {
            if (result.treasureCommandList != null) {
                treasureList = result.treasureCommandList;
                adapter.setNewData(treasureList);
            }
            tvBonus.setText(NumberFormatUtils.formatCompactCount(result.bonusPoolsAmounts));
            tvCount.setText(result.treasureTotalNum);
            // Starts the activity feed in the container set during initListener.
            presenter.startFlowDisplay(result.treasureFlowList);
        }
        updateEmptyState();
    }

    @Override
    public void showTreasureSummary(double amount, String showAmount) {
    }

    @Override
    public void showReceiveResult(String sendNo, ReceiveOutTreasureBean result) {
        // Codes are compared as strings. Any code not listed here shows nothing, and so does a
        // success whose treasureResult is neither 1 nor 2 or whose successMsgVO is null.
        if (TextUtils.equals("200", result.resultCode)) {//表示成功
            ReceiveTreasureBean msgBean = result.successMsgVO;
            if(msgBean!=null){
                if(TextUtils.equals("1", msgBean.treasureResult)){
                    // The mode passed, 1 or 2, follows treasureResult. Codes 2406 and 2408 reuse
                    // the same dialog with modes 4 and 3.
                    WealthExpeditionOperateFragment.showResult(this, 1, result.successMsgVO, sendNo);
                }else if(TextUtils.equals("2", msgBean.treasureResult)){
                    WealthExpeditionOperateFragment.showResult(this, 2, result.successMsgVO, sendNo);
                }
            }
        } else if (TextUtils.equals("2402", result.resultCode)) {
            // This code opens the explore record for the same send number instead of a result
            // dialog.
            WealthExpeditionDetailFragment.openDetail(this, sendNo);
        } else if (TextUtils.equals("2403", result.resultCode)) {//余额不足
            // The current page name is passed to the balance dialog as its source.
            BalanceNotEnoughFragment.showIn(this, "treasure_adventure_entrance_page");
        } else if (TextUtils.equals("2406", result.resultCode)) {
            WealthExpeditionOperateFragment.showResult(this, 4, result.successMsgVO, sendNo);
        } else if(TextUtils.equals("2407", result.resultCode)){//已经探险的宝藏,不可以重复探险
            // Uses the server message and falls back to the fixed text when that message is null
            // or empty.
            CustomToast.show(!TextUtils.isEmpty(result.resultMsg) ? result.resultMsg : "已经探险的宝藏,不可以重复探险~");
        } else if (TextUtils.equals("2408", result.resultCode)) {
            WealthExpeditionOperateFragment.showResult(this, 3, result.successMsgVO, sendNo);
        }
    }

    @Subscriber(tag = "update_treasure_list")
    public void updateTreasureList(Bundle bundle) {
        presenter.loadExpeditionList();
    }
}
