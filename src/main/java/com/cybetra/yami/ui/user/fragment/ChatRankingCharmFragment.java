/*
 * Shows a room ranking in a RecyclerView, with the top three entries grouped into one header row
 * and a closing row after the rest. newInstance stores the title, the ranking type and up to three
 * optional strings in the arguments. initPresenter reads them and sets up the adapter, initData
 * wires pull-to-refresh and row taps, and initListener asks the presenter for the ranking, which
 * returns through showRanking. Tapping an entry posts EventBus events carrying the tapped user's
 * and the room's data.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.bundle.SimpleBundleHolder;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.user.adapter.UserRankingChatAdapter;
import com.cybetra.yami.ui.user.adapter.UserRankingListAdapter;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserRankListBean;
import com.cybetra.yami.ui.user.contract.RankingContract;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;
import com.cybetra.yami.ui.user.presenter.UserRankingPresenter2;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRankingCharmFragment extends BaseFragment<UserRankingPresenter2> implements RankingContract.ChatRankingTreasureView {
    @BindView(R.id.img_rank_kemp)
    ImageView mImgRankKemp;
    @BindView(R.id.txt_current_rank)
    TextView mTxtCurrentRank;
    @BindView(R.id.txt_rank_previous_number)
    TextView mTxtRankPrevious;
    @BindView(R.id.img_avatar_user)
    CircleImageView mImgAvatar;
    @BindView(R.id.content_my_rank)
    ConstraintLayout mContentMyRank;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    public UserRankingListAdapter.ViewHolderHead headHolder;
    private UserRankingChatAdapter adapter;
    private Context mContext;
    /**
     * initPresenter overwrites this from the arguments, so it becomes null when no room id was
     * passed.
     */
    private String roomId = "";
    /**
     * Parsed with Integer.parseInt on every row tap. The default "1" applies only when the
     * argument key is absent.
     */
    private String loginLevel;

    private int title;
    private int rankingType;
    private String roomType;


    /**
     * The varargs are positional: s[0] is the room id, s[1] the login level and s[2] the room
     * type. Each longer branch rewrites the earlier keys with the same values, so two strings
     * store the room id and the login level, and the room type falls back to "1" in initPresenter.
     */
    public static ChatRankingCharmFragment newInstance(int title, int rankingType, String... s) {
        Bundle args = new Bundle();
        ChatRankingCharmFragment fragment = new ChatRankingCharmFragment();
        args.putInt("params_user_ranking_title", title);
        args.putInt("ranking_type", rankingType);
        if (s.length > 0) {
            args.putString("params_room_id", s[0]);
        }
        if (s.length > 1) {
            args.putString("params_room_id", s[0]);
            args.putString("paramrs_login_level", s[1]);
        }
        if (s.length > 2) {
            args.putString("params_room_id", s[0]);
            args.putString("paramrs_login_level", s[1]);
            args.putString("params_room_type", s[2]);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        ViewUtils.applyTextStyle(mTxtCurrentRank);
        headHolder = new UserRankingListAdapter.ViewHolderHead(rootView);

        // Needs the arguments newInstance sets. Without them getArguments returns null and the
        // reads below throw.
        Bundle args = getArguments();
        title = args.getInt("params_user_ranking_title");
        rankingType = args.getInt("ranking_type");
        roomId = args.getString("params_room_id");
        loginLevel = args.getString("paramrs_login_level", "1");
        roomType = args.getString("params_room_type", "1");
        mContext = getContext();
        adapter = new UserRankingChatAdapter(mContext, 3, 3, 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The adapter is still empty here, so the empty ranking page shows until showRanking adds
        // rows.
        showEmptyIfNoItems();
    }

    @Override
    public void initData() {
        super.initData();
        // Pull-to-refresh reuses initListener, so a refresh sends the same request as the first
        // load. The header is closed in showRanking or finishRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initListener();
            }
        });
        adapter.setOnItemClickListener((UserRankListBean model) -> openUserProfile(model));
    }

    /**
     * Posts an empty SimpleBundleHolder, then an AltBundleHolder with the tapped uid and customer
     * id, this fragment's room id and room type, and the login level as an int. loginLevel must be
     * an integer string: "2" gives 2, and anything non-numeric makes parseInt throw.
     */
    private void openUserProfile(UserRankListBean item) {
        EventBus.getDefault().post(new SimpleBundleHolder());
        final String customerID = item.uid;
        final String view_customer_id = String.valueOf(item.customerId);
        final String room_id = this.roomId;
        int manageLevel = Integer.parseInt(loginLevel);

        Bundle bundle = new Bundle();
        bundle.putString("view_user_uid", customerID);
        bundle.putString("view_customer_id", view_customer_id);
        bundle.putString("room_id", room_id);
        bundle.putInt("login_manage_level", manageLevel);
        bundle.putString("params_room_type", roomType);

        AltBundleHolder bundleHolder = new AltBundleHolder();
        bundleHolder.setBundle(bundle);
        EventBus.getDefault().post(bundleHolder);
    }

    @Override
    public void initListener() {
        String customerId = UserSession.getCustomerId();
        presenter.loadRanking(roomId, rankingType, title);
    }

    @Override
    public void showRanking(UserRankingDTO dto) {
        // An empty result keeps the old rows and returns before finishRefresh. The empty page
        // appears only if the adapter already has no items. Otherwise the old rows are cleared and
        // the rebuilt ones added.
        if (dto.rankingList.size() == 0) {
            showEmptyIfNoItems();
            return;
        } else {
            adapter.clearItems();

        }
        mRefreshLayout.finishRefresh();
        adapter.addItems(buildRankingItems(dto));
        resetLoading();
    }

    @Override
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * A retry on the loading page resets it and requests the ranking again.
     */
    @Override
    protected void onLoadingPageRetry(Context context) {
        super.onLoadingPageRetry(context);
        resetLoading();
        initListener();
    }

    @Override
    public void showDialog(String title, String content) {
        super.showDialog(title, content);
        showLoadingPage(R.id.ll_content);
        // An error shown through showDialog also switches to the loading page. With no network it
        // shows the generic network texts with the last flag true; otherwise it shows the given
        // title alone with false.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            showLoadingStatus(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(title, "", R.drawable.icon_network_none, false);
        }
    }

    public void showEmptyIfNoItems() {
        // Only an empty adapter shows the empty page; if items are present nothing happens.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.ll_content);
            showLoadingStatus(getString(R.string.msg_rank_empty), "", R.mipmap.img_holder_common_no_data_up_mic, false);
        }
    }

    private void updateMyRank(UserRankingDTO response) {
        User user = UserSession.getUser();
        if (rankingType == 1 && user != null) {
            if (UserSession.isLoggedIn() && response.myRank != -1) {
                mContentMyRank.setVisibility(View.VISIBLE);
            } else {
                mContentMyRank.setVisibility(View.GONE);
                return;
            }

            int myRank = response.myRank + 1;
            if (myRank == 1) {
                mTxtRankPrevious.setVisibility(View.GONE);
                mImgRankKemp.setVisibility(View.VISIBLE);
                mTxtCurrentRank.setText(getString(R.string.msg_rank_current_first));

            } else if (myRank < 100 || (myRank > 100 && response.capacity > 10000)) {
                mImgRankKemp.setVisibility(View.GONE);
                mTxtRankPrevious.setVisibility(View.VISIBLE);
                mTxtRankPrevious.setText(String.format(getString(R.string.msg_rank_before), String.valueOf(response.capacity)));
                mTxtCurrentRank.setText(String.format(getString(R.string.msg_rank_current_number), String.valueOf(myRank)));
            }
            String aUrl = UserSession.getHeadPortraitUrl();
            int sex = user.sex;
            ImageLoader.loadImage(mImgAvatar, aUrl, sex == 0 ? R.mipmap.icon_woman_nopadding : R.mipmap.icon_man_nopadding);
        }
    }

    /**
     * Builds the adapter rows. First comes a header row of itemType 0 carrying endDate, nowDate,
     * hisStr and the first three entries. Then comes each entry from the fourth on. Last comes a
     * row of itemType 2 if there are more than three entries, or of itemType 3 if there are one to
     * three. For example, 5 entries give 4 rows (header, 2 entries, type 2), 2 entries give 2
     * rows, 0 entries give the header alone, and a null response gives no rows.
     */
    private List<UserRankListBean> buildRankingItems(UserRankingDTO response) {
        if (response == null) {
            return new ArrayList<>();
        }
        List<UserRankListBean> items = new ArrayList<>();
        List<UserRankListBean> rankingList = response.rankingList;
        List<UserRankListBean> headItems = new ArrayList<>();
        List<UserRankListBean> userRankItems = new ArrayList<>();
        for (int i = 0, cnt = rankingList.size(); i < cnt; i++) {
            final UserRankListBean bean = rankingList.get(i);
            if (i < 3) {
                headItems.add(bean);
            } else {
                userRankItems.add(bean);
            }
        }

        UserRankListBean items_0 = new UserRankListBean();
        items_0.itemType = 0;
        items_0.endDate = response.endDate;
        items_0.nowDate = response.nowDate;
        items_0.hisStr = response.hisStr;
        items_0.topHeadsRanking.addAll(headItems);
        items.add(items_0);

        items.addAll(userRankItems);

        if (rankingList.size() > 3) {
            UserRankListBean items_2 = new UserRankListBean();
            items_2.itemType = 2;
            items.add(items_2);
        } else {
            if (rankingList.size() > 0 && rankingList.size() <= 3) {
                UserRankListBean items_3 = new UserRankListBean();
                items_3.itemType = 3;
                items.add(items_3);
            }
        }
        return items;
    }

    @Override
    public void onDuration(long time) {
        super.onDuration(time);
        if (time == 0) {
            return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ranking_list_all;
    }
}
