/*
 * Shows a ranking list inside a dialog, together with a card for one customer's own rank.
 * setupViews reads the title, type and view type from the arguments and builds the adapter and the
 * header holder; loadData asks the presenter for the ranking list and for the customer rank in the
 * current room. Results come back through showRankingData, which puts the top three in the header
 * and the rest in the list, and through onMyRankLoaded, which fills or hides the card.
 * updateHeader rebinds the header with the stored dates and adds a placeholder row when the list
 * is empty.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.user.contract.UserRankingContract;
import com.cybetra.yami.mvp.user.presenter.UserRankingPresenter;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.live.fragment.RankClickListener;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.CustomerHourRank;
import com.cybetra.yami.ui.user.adapter.UserRankingListDialogAdapter;
import com.cybetra.yami.ui.user.bean.UserRankListBean;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;
import com.cybetra.yami.ui.user.widget.GenderLevelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音房间---排行榜
 */
public class UserRankingListForDialogFragment extends BaseFragment<UserRankingPresenter> implements UserRankingContract.UserRankingView {
    @BindView(R.id.content_head)
    View contentHead;
    @BindView(R.id.txt_current_rank_nick)
    TextView txtCurrentRankNick;
    @BindView(R.id.tv_current_rank_number)
    TextView tvCurrentRankNumber;
    @BindView(R.id.img_avatar_user)
    CircleImageView mImgAvatar;
    @BindView(R.id.txt_current_value)
    TextView tvCurrentValue;
    @BindView(R.id.txt_current_value_hint)
    TextView tvCurrentValueHint;
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.gender_level_view_4)
    GenderLevelView genderLevelView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.content_my_rank)
    CardView mContentMyRank;
    private UserRankingListDialogAdapter adapter;
    private int rankingTitle;
    private int rankingType;
    private int rankingViewType;
    /**
     * Read with a default of "1"; newInstance never stores this key, so fragments built through it
     * get "1".
     */
    private String loginLevel;
    /**
     * Wraps the contentHead view from the layout, so the adapter binds header data into it instead
     * of into a list row.
     */
    public UserRankingListDialogAdapter.ViewHolderHead headHolder;
    private Context context;
    /**
     * newInstance stores an empty id, so loadData normally replaces it with
     * UserInfoHolder.currentRoomId.
     */
    private String liveRoomId = "";
    /**
     * Dates kept from the last empty ranking response, used by updateHeader when it rebinds the
     * header without rows.
     */
    long nowDate;
    long endDate;
    /**
     * Set by setRankClickListener; while it is null, row clicks do nothing.
     */
    RankClickListener rankClickListener;

    public static UserRankingListForDialogFragment newInstance( int rankingTitle,
                                                                int rankingType, int rankingViewType
                                                               ) {
        UserRankingListForDialogFragment fragment = new UserRankingListForDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("params_user_ranking_title", rankingTitle);
        bundle.putInt("ranking_type", rankingType);
        bundle.putInt("ranking_view_type", rankingViewType);
        bundle.putString("params_live_room_id", "");

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ranking_list_h;
    }

    @Override
    public void attachPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        mRefreshLayout.setOnRefreshListener(new DialogRankRefreshListener(this));

        // A click passes the bean's state, its customer id as text and its room id to the
        // listener.
        adapter.setOnRankItemClickListener(bean -> {
            if (rankClickListener != null) {
                rankClickListener.onRankClick(bean.state, bean.customerId + "", bean.roomId);
            }
        });
    }

    @Override
    public void loadData() {
        String customerId = UserSession.getCustomerId( );
        // Two ids are used: the logged-in customer's for the ranking list and the anchor's for the
        // customer-rank card.
        String customerId1 = UserInfoHolder.getCurrentAnchorInfo().getCustomerId();
        if(TextUtils.isEmpty( liveRoomId )){
            liveRoomId = UserInfoHolder.currentRoomId;
        }

        // The room id sent with the ranking request is always empty here.
        mPresenter.loadRankingList("", customerId, rankingTitle, rankingType);
        // Any exception from the customer-rank request is dropped so it cannot escape loadData;
        // the ranking request above has already been sent.
        try {
            mPresenter.loadCustomerRank(liveRoomId, customerId1);
        } catch (Exception e) {
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        ViewUtils.setNumberFont(tvCurrentRankNumber);
        // The header holder must exist before updateHeader runs at the end of this method.
        headHolder = new UserRankingListDialogAdapter.ViewHolderHead(contentHead);
        Bundle params = getArguments();
        rankingTitle = params.getInt("params_user_ranking_title");
        rankingType = params.getInt("ranking_type");
        rankingViewType = params.getInt("ranking_view_type");
        liveRoomId = params.getString("params_live_room_id");
        loginLevel = params.getString("paramrs_login_level","1");
        context = getContext();
        adapter = new UserRankingListDialogAdapter(context, rankingTitle, rankingType, 3,
                                                   rankingViewType);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        updateHeader();
    }



    @Override
    public void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
    }

    @Override
    public void countTime(long of) {
        super.countTime(of);
    }

    @Override
    public void updateHeader() {
        // When the adapter is empty, this clears it, binds the header with the stored dates and
        // adds one itemType 3 row, the same kind buildRankingItems adds for three or fewer
        // entries. When rows are present, only the header is rebound and the rows stay.
        if (adapter.getItemCount() == 0) {
            adapter.clearData();
            UserRankListBean d = new UserRankListBean();
            d.itemType = 0;
            d.nowDate = nowDate;
            d.endDate = endDate;
            adapter.bindHeader(headHolder, d);
            List<UserRankListBean> list = new ArrayList<>();
            UserRankListBean nodate = new UserRankListBean();
            nodate.itemType = 3;
            list.add(nodate);
            adapter.addData(list);
        } else {
            UserRankListBean d = new UserRankListBean();
            d.itemType = 0;
            d.nowDate = nowDate;
            d.endDate = endDate;
            adapter.bindHeader(headHolder, d);
        }
    }

    @Override
    public void stopRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    private void renderMyRank(CustomerHourRank customerRank) {
        if (customerRank != null) {
            ImageLoader.load(mImgAvatar, customerRank.headPortraitUrl, 0, 0, 100);
            tvCurrentRankNumber.setText(customerRank.rank + "");
            tvCurrentValue.setText(customerRank.score + "");
            txtCurrentRankNick.setText(customerRank.nickName + "");
            // Rank 1 gets a fixed hint; otherwise the hint shows pursueScore, e.g. 120 gives
            // 距离上一名还差120音量.
            if (customerRank.rank == 1) {
                tvCurrentValueHint.setText("当前小时榜,保持在第一名");
            } else {
                tvCurrentValueHint.setText("距离上一名还差" + customerRank.pursueScore + "音量");
            }
            genderLevelView.setData(1,
                                    customerRank.sex,
                                    customerRank.age,
                                    customerRank.anchorLevel);

            if (null != mContentMyRank){
                mContentMyRank.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the card's space, so the list does not move when no
            // rank is known.
            if (null != mContentMyRank){
                mContentMyRank.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setRankClickListener(RankClickListener rankClickListener) {
        this.rankClickListener = rankClickListener;
    }

    @Override
    public void showRankingData(UserRankingDTO dto) {
        List<UserRankListBean> rankLists = dto.rankingList;
        // Called before the size check, so both the empty and the non-empty path reach it.
        mRefreshLayout.finishRefresh();

        // An empty list clears any rows already shown, stores the dates and rebinds the header
        // through updateHeader.
        if (rankLists.size() == 0) {
            nowDate = dto.nowDate;
            endDate = dto.endDate;
            adapter.clearData();
            updateHeader();
            return;
        }
        // A non-empty result rebuilds the list from scratch, so no rows from the previous response
        // remain.
        adapter.clearData();
        adapter.addData(buildRankingItems(dto));
        refreshView();
    }

    private List<UserRankListBean> buildRankingItems(UserRankingDTO dto) {
        if (dto == null) {
            return new ArrayList<UserRankListBean>();
        }
        List<UserRankListBean> items = new ArrayList<>();
        List<UserRankListBean> rankLists = dto.rankingList;
        List<UserRankListBean> rankLists1 = new ArrayList<>();
        List<UserRankListBean> stRankList = new ArrayList<>();
        // Entries at positions 0 to 2 go to the header, and the rest become list rows; e.g. five
        // entries give three header tops and two rows.
        for (int i = 0; i < rankLists.size(); i++) {
            UserRankListBean item = rankLists.get(i);
            if (i < 3) {
                rankLists1.add(item);
            } else {
                stRankList.add(item);
            }
        }

        UserRankListBean himItem = new UserRankListBean();
        himItem.itemType = 0;
        himItem.endDate = dto.endDate;
        himItem.nowDate = dto.nowDate;
        himItem.hisStr = dto.hisStr;
        himItem.topHeadsRanking.addAll(rankLists1);

        // The header is bound while the list is built, so it always matches the rows this method
        // returns.
        adapter.bindHeader(headHolder, himItem);
        items.addAll(stRankList);
        // More than three entries end with an itemType 2 row, while one to three entries give no
        // ranked rows and a single itemType 3 row. Zero entries add neither.
        if (rankLists.size() > 3) {
            UserRankListBean bottom = new UserRankListBean();
            bottom.itemType = 2;
            items.add(bottom);
        } else {
            if (rankLists.size() > 0 && rankLists.size() <= 3) {
                UserRankListBean is = new UserRankListBean();
                is.itemType = 3;
                items.add(is);
            }
        }
        return items;
    }

    @Override
    public void onMyRankLoaded(CustomerHourRank rank) {
        renderMyRank(rank);
    }

    @Override
    protected void onReloadPressed(Context context) {
        // Refreshes the view and repeats both requests on each retry from the loading page.
        super.onReloadPressed(context);
        refreshView();
        loadData();
    }

    @Override
    public void onSessionChanged(String customerId, String sessionId) {
        super.onSessionChanged(customerId, sessionId);
        // A session change only rebinds the header; no data is reloaded here.
        updateHeader();
    }
}
