/*
 * Shows a half-screen bottom dialog that lists one user's game reward records, reading from one of
 * two sources chosen by type. A type of 1 uses the bonus list, fetched with the user id; any other
 * value uses water flower records. onCreateView builds the adapter that matches the type over a
 * list this fragment owns, registers a refresh listener, creates the presenter and calls loadData.
 * The presenter answers through showBonusList or showWaterFlowerRecords, which append each page to
 * the list and push the whole list back to the adapter. The presenter is detached in
 * onDestroyView.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.core.module.contract.GameRewardsContract;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.QryMyBonusBean;
import com.cybetra.yami.ui.chatroom.model.WaterFlowerRecord;
import com.cybetra.yami.ui.chatroom.presenter.GameRewardsPresenter;
import com.cybetra.yami.ui.chatroom.view.adapter.EggGameRewardsAdapter;
import com.cybetra.yami.ui.chatroom.view.adapter.GameRewardsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏记录弹窗
 */
public class GameRewardsFragment extends DialogFragment implements GameRewardsContract.View2 {

    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private EggGameRewardsAdapter eggAdapter;
    private GameRewardsAdapter rewardsAdapter;

    /**
     * Only the list for the current type is allocated in onCreateView; the other stays null, so
     * only the show method for that type may be called.
     */
    private List<QryMyBonusBean> bonusList;
    private List<WaterFlowerRecord> recordList;
    private int type;

    private GameRewardsPresenter presenter;

    /**
     * This page number starts at 1; loadData converts it to a zero-based page for the records
     * query.
     */
    int pageIndex = 1;
    private int pageSize = 20;

    /**
     * type is set here and also kept in the arguments, so onCreateView can read it back after the
     * system recreates the fragment.
     */
    public static GameRewardsFragment newInstance(int type) {
        GameRewardsFragment rewardsFragment = new GameRewardsFragment();
        rewardsFragment.setType(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        rewardsFragment.setArguments(args);
        return rewardsFragment;
    }

    private void setType(int type) {
        this.type = type;
    }

    @NonNull
    private View createEmptyView() {
        // Inflated without a parent and built fresh on each call, so each adapter gets its own
        // empty view.
        View emptyUserView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView text = emptyUserView.findViewById(com.android.framework.res.R.id.tv_title);
        RadiusTextView btnRetry = emptyUserView.findViewById(R.id.btn_retry);
        ImageView imgEmpty = emptyUserView.findViewById(R.id.img_empty);
        imgEmpty.setImageResource(R.drawable.ic_empty_no_data_new);
        text.setText("最近暂时没用中奖记录~");
        btnRetry.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgEmpty.getLayoutParams();
        // A bias of 0.7 places the image 70% of the way down its vertical constraints. The params
        // are changed before the view is attached, so they take effect on the first layout.
        layoutParams.verticalBias = 0.7f;
        return emptyUserView;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_egg_game_rewards_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Together with the height set in onStart, this anchors the dialog as a sheet over the
        // lower half of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_list);

        // The listener is given this fragment and asks it for the next page.
        refreshLayout.setOnLoadMoreListener(new GameRewardsRefreshListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        // A type of 1 uses the egg bonus adapter; every other value uses the water flower records
        // adapter.
        if (type == 1) {
            bonusList = new ArrayList<>();
            eggAdapter = new EggGameRewardsAdapter(getContext(), bonusList);
            recyclerView.setAdapter(eggAdapter);
            eggAdapter.setEmptyView(createEmptyView());
        } else {
            recordList = new ArrayList<>();
            rewardsAdapter = new GameRewardsAdapter(getContext(), recordList);
            rewardsAdapter.setEmptyView(createEmptyView());
            recyclerView.setAdapter(rewardsAdapter);
        }


        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());

        // The presenter has to exist before loadData, which calls it at once.
        presenter = new GameRewardsPresenter(this);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView did not reach presenter creation.
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        params.dimAmount = 0f;
        window.setAttributes(params);

        // The height is half the screen; for example, a 2340px screen gives 1170px.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(getContext()) / 2);
    }

    @Override
    public void showLoading() {

    }

    final void loadData() {
        if (type == 1) {
            // The bonus query takes the user id and the 1-based page as it is.
            presenter.queryMyBonus(UserSession.getCustomerId(), pageIndex, pageSize);
        } else {
            //页码从0开始
            int pageIndex = this.pageIndex - 1;
            // The local variable shadows the field, so a field value of 1 becomes page 0 here and
            // the field itself is unchanged.
            presenter.queryWaterFlowerRecords(pageIndex, pageSize);
        }
    }

    @Override
    public void showError(String msg, String requestCode) {

    }

    @Override
    public void showBonusList(List<QryMyBonusBean> beans) {
        // The no-more footer is set only when earlier items exist and the new page is empty; an
        // empty first page leaves the list empty so the empty view shows instead.
        if (bonusList.size() > 0 && (beans == null || beans.size() == 0)) {
            eggAdapter.setShowFoot(true);
        }
        if (beans != null) {
            bonusList.addAll(beans);
        }
        eggAdapter.setNewData(bonusList);
    }

    @Override
    public void showWaterFlowerRecords(List<WaterFlowerRecord> beans) {
        // The same rule as the bonus list: an empty page after earlier records sets no-more, while
        // an empty first page falls through to the empty view.
        if (recordList.size() > 0 && (beans == null || beans.size() == 0)) {
            rewardsAdapter.setShowNoMore(true);
        }
        if (beans != null) {
            recordList.addAll(beans);
        }
        rewardsAdapter.setNewData(recordList);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public String getSourcePage() {
        return null;
    }
}
