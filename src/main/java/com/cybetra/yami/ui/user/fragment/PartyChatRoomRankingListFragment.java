/*
 * Shows an hourly chat-room ranking. setupViews reads the title and FM flag from the arguments,
 * then builds the adapter with a header and an empty view, and loadData asks the presenter for the
 * FM or the chat ranking. The presenter answers through showRankList, which puts the first three
 * rooms into the header slots and the rest into the list, where rows are numbered from four. For
 * any title other than 2 it also posts a RankCountDownRunnable on the shared handler, which is
 * cleared before each new post and in onDestroy. Title 2 instead shows the previous hour's time
 * range and hides the countdown and the previous-rank link.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.chatroom.rank.PartyChatRoomRankingContract;
import com.cybetra.yami.mvp.chatroom.rank.PartyChatRoomRankingPresenter;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.live.model.ChatHourRankVO;
import com.cybetra.yami.ui.live.model.HourRankVO;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the ranking view contract, so the presenter attached in attachPresenter can push
 * results into showRankList.
 */
public class PartyChatRoomRankingListFragment extends BaseFragment<PartyChatRoomRankingPresenter>
        implements PartyChatRoomRankingContract.PartyChatRoomRankingView {
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Inflated once by createHeadView; showRankList and resetHeadViews look up the top-three slots
     * inside it, and showRankList returns early if it is still null.
     */
    View headView;
    /**
     * Only assigned when rankingTitle is not 2; it stays null for the previous-hour page, where
     * the countdown row is hidden.
     */
    TextView countDownView;
    /**
     * Taken from getContext() in setupViews; createEmptyView and the click handlers read it, so it
     * must be set before they run.
     */
    Context context;
    HourRankAdapter adapter;
    /**
     * Runs RankCountDownRunnable; every callback on it is removed before a new one is posted and
     * when the fragment is destroyed, so at most one is pending.
     */
    Handler handler = new Handler();
    /**
     * Read from the arguments; the value 2 selects the previous-hour view, and every other value
     * selects the current hour, both for the request flag in loadData and for the header layout.
     */
    private int rankingTitle;
    /**是否音乐台*/
    boolean isFm;

    /**
     * Stores both values in the arguments bundle, where setupViews reads them back under the same
     * keys.
     */
    public static PartyChatRoomRankingListFragment newInstance(boolean isFm,int rankingTitle) {
        PartyChatRoomRankingListFragment fragment = new PartyChatRoomRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("params_user_ranking_title", rankingTitle);
        bundle.putBoolean("is_fm", isFm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ranking_list_all;
    }

    @Override
    public void attachPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        mRefreshLayout.setOnRefreshListener(new PartyRankRefreshListener(this));
        // Needs the adapter built in setupViews, so this must run after it. A null row is ignored;
        // otherwise the clicked entry's room id opens that chat room.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HourRankVO hourRankVO = (HourRankVO) adapter.getData().get(position);
            if (hourRankVO == null) return;
            ChatRoomActivity.start(context, hourRankVO.getRoomId());
        });
    }

    @Override
    public void loadData() {
        if(isFm){
            // The flag is true for every title except 2, e.g. title 1 gives true and title 2 gives
            // false; the FM and chat branches differ only in which presenter method is called.
            mPresenter.loadFmHourRank(rankingTitle != 2);
        }else {
            mPresenter.loadChatHourRank(rankingTitle != 2);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Arguments must be present, since both newInstance keys are read here; isFm falls back to
        // false if it was not stored.
        Bundle params = getArguments();
        rankingTitle = params.getInt("params_user_ranking_title");
        isFm = params.getBoolean("is_fm",false);
        // context is set before createEmptyView runs below, because that method reads it for the
        // background colour.
        context = getContext();
        adapter = new HourRankAdapter(R.layout.item_chat_hour_rank);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The header is created only after rankingTitle has been read, since its layout depends on
        // it.
        adapter.addHeaderView(createHeadView());
        adapter.setEmptyView(createEmptyView());
        // Keeps the header visible while the empty view is shown, so the top-three slots stay on
        // screen when there is no data.
        adapter.setHeaderAndEmpty(true);
        refreshView();
        adapter.setOnItemChildClickListener(new PartyRankItemChildClickListener(this));
    }

    private View createEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        ConstraintLayout clRoot = emptyView.findViewById(R.id.cl_root);
        TextView tvTitle = emptyView.findViewById(com.android.framework.res.R.id.tv_title);
        ImageView imgEmpty = emptyView.findViewById(R.id.img_empty);
        imgEmpty.setImageResource(R.mipmap.img_holder_common_no_data_up_mic);
        tvTitle.setText("虚位以待~");
        clRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imgEmpty.getLayoutParams();
        // A vertical bias of 0.1 places the empty image near the top of its ConstraintLayout
        // instead of centring it.
        params.verticalBias = 0.1f;
        return emptyView;
    }

    private View createHeadView() {
        headView = View.inflate(getContext(), R.layout.item_chat_hour_ranking_head, null);

        // Title 2 hides the countdown row and the previous-rank link with INVISIBLE, which keeps
        // their space, so the header height stays the same.
        if (rankingTitle == 2) {
            LinearLayout llCountTime = headView.findViewById(R.id.ll_count_time);
            llCountTime.setVisibility(View.INVISIBLE);
            TextView txtPreviousRank = headView.findViewById(R.id.txt_previous_rank);
            txtPreviousRank.setVisibility(View.INVISIBLE);
        } else {
            LinearLayout llCountTime = headView.findViewById(R.id.ll_count_time);
            llCountTime.setVisibility(View.VISIBLE);
            TextView txtPreviousRank = headView.findViewById(R.id.txt_previous_rank);
            countDownView = headView.findViewById(R.id.countDowmView);
            txtPreviousRank.setOnClickListener(new PreviousRankClickListener(this));
        }

        return headView;
    }

    @Override
    public void onDestroy() {
        // Drops any pending countdown callback so it cannot run against the views of a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showRankList(@Nullable ChatHourRankVO chatHourRankVO) {

        // A null result empties the list. The header and the empty view stay because of
        // setHeaderAndEmpty, and the header slots keep whatever they last showed.
        if (chatHourRankVO == null) {
            adapter.setNewData(Collections.emptyList());
        } else {
            // Converts seconds to milliseconds for the countdown, e.g. 90 becomes 90000.
            int endSeconds = chatHourRankVO.getEndSeconds() * 1000;
            if (rankingTitle == 2) {
                // E.g. a lastTime of 14 yields the label 上一时段: 14点-15点.
                int lastTime = chatHourRankVO.getLastTime();
                TextView txtHistoryTimeTitle = headView.findViewById(R.id.txt_history_time_title);
                txtHistoryTimeTitle.setVisibility(View.VISIBLE);
                txtHistoryTimeTitle.setText("上一时段: " + lastTime + "点-" + (lastTime + 1) + "点");
            } else {
                // 取消之前的计时，防止出现一个以上的计时
                handler.removeCallbacksAndMessages(null);
                handler.post(new RankCountDownRunnable(this, endSeconds));
            }
            List<HourRankVO> chatHourRankList = chatHourRankVO.getChatHourRankList();
            List<HourRankVO> showhead = new ArrayList<>();

            // Takes at most three entries off the front of the list, because remove(0) shifts the
            // rest forward each time; a list of 5 leaves 2 rows, and a list of 2 leaves none.
            int size = Math.min(chatHourRankList.size(), 3);
            for (int i = 0; i < size; i++) {
                showhead.add(chatHourRankList.remove(0));
            }
            // The adapter gets the VO's list after the top entries were taken off, which is why
            // HourRankAdapter numbers its rows from four.
            adapter.setNewData(chatHourRankVO.getChatHourRankList());
            if (headView == null) return;
            // All three slots are reset first, so a shorter result, e.g. two rooms, does not leave
            // the previous third room on screen.
            resetHeadViews();

            for (int i = 0; i < showhead.size(); i++) {
                String headiamgeUrl = showhead.get(i).getHeadUrl();
                String url = showhead.get(i).getRoomImgUrl();
                String name = showhead.get(i).getRoomName();
                String moeny = showhead.get(i).getRoomGiftValue();
                String rooId = showhead.get(i).getRoomId();
                // Slot i is found by adding i to the first slot's id, so each group of three ids
                // must be consecutive in R.
                DynamicImageView roomIamgeHead = headView.findViewById(R.id.img_top_contribution_1 + i);
                DynamicImageView nikeHead = headView.findViewById(R.id.img_avatar_top_contribution_1 + i);
                TextView nickName = headView.findViewById(R.id.txt_nickName_top_contribution_1 + i);
                TextView value = headView.findViewById(R.id.tvValue_top_contribution_1 + i);
                roomIamgeHead.loadImage(url);
                nikeHead.loadImage(headiamgeUrl);
                nickName.setText(name);
                value.setText(NumberFormatUtils.formatWanCompact(moeny));
                // Each pass captures its own rooId, so each slot opens its own room.
                roomIamgeHead.setOnClickListener(view -> {
                    ChatRoomActivity.start(context, rooId);
                });
            }
        }


        // Runs for both null and non-null results, so the refresh layout is updated in every case;
        // the RefreshState check decides whether h() is called as well.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh();
            }
            mRefreshLayout.finishLoadmore();
        }
    }

    private void resetHeadViews() {
        // Puts every slot back to the placeholder icon and the 虚位以待 text and removes the click
        // handler, so tapping an empty slot does nothing.
        for (int i = 0; i < 3; i++) {
            DynamicImageView roomIamge = headView.findViewById(R.id.img_top_contribution_1 + i);
            DynamicImageView nikeName = headView.findViewById(R.id.img_avatar_top_contribution_1 + i);
            TextView nick = headView.findViewById(R.id.txt_nickName_top_contribution_1 + i);
            TextView value = headView.findViewById(R.id.tvValue_top_contribution_1 + i);

            roomIamge.setImageResource(R.mipmap.icon_yami);
            nikeName.setImageResource(R.mipmap.icon_yami);
            nick.setText("虚位以待");
            value.setText("");

            roomIamge.setOnClickListener(null);
        }
    }

    @Override
    public void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
    }

    /**
     * Lists entries from place four onward; it is static, so it keeps no reference to the
     * fragment.
     */
    static class HourRankAdapter extends BaseQuickAdapter<HourRankVO, BaseViewHolder> {


        public HourRankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HourRankVO item) {
            String headIamgeUrl = item.getHeadUrl();
            String roomImageUrl = item.getRoomImgUrl();
            String roomName = item.getRoomName();
            String money = item.getRoomGiftValue();
            // indexOf finds the entry's position in the list, and 4 is added because places one to
            // three are in the header, so position 0 shows 4.
            int index = getData().indexOf(item) + 4;
            helper.setText(R.id.txt_rank, String.valueOf(index));
            helper.setText(R.id.txt_nickName, roomName);
            helper.setText(R.id.tvValue, NumberFormatUtils.formatWanCompact(money));
            DynamicImageView roomImage = helper.getView(R.id.img_avatar);
            DynamicImageView headIamge = helper.getView(R.id.img_avatar_top_contribution);
            roomImage.loadImage(roomImageUrl);
            headIamge.loadImage(headIamgeUrl);
        }
    }

}
