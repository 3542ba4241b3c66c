/*
 * Shows the current user's bonus records as a bottom dialog that loads them page by page.
 * onCreateView styles the dialog window and sets up the list, the load-more gesture and a
 * BonusPresenter, then requests page 1. Each load-more raises page and requests again. Results
 * come back through showMyBonus, which appends them to bonusList, the list the adapter also holds,
 * and then refreshes the adapter. onStart sizes the window to half the screen height, and
 * onDestroyView detaches the presenter.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.BonusContract;
import com.cybetra.yami.ui.chatroom.presenter.BonusPresenter;
import com.cybetra.yami.ui.chatroom.model.QryMyBonusBean;
import com.cybetra.yami.ui.chatroom.view.adapter.EggGameRewardsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的中奖记录
 */
public class EggGameRewardsFragment extends DialogFragment implements BonusContract.BonusView {

    /**
     * This is a 1-based page number sent with every request. It only increases here and is never
     * reset or decremented.
     */
    private int page=1;
    private int pageSize=20;

    private RecyclerView recyclerView;
    private BonusPresenter presenter;
    private EggGameRewardsAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter gets this same list object, so appending to it and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<QryMyBonusBean> bonusList;

    public static EggGameRewardsFragment newInstance() {
        return new EggGameRewardsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.view_egg_game_rewards_fragment,container,false);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);

        recyclerView=view.findViewById(R.id.recyclerView);
        refreshLayout=view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The loading animation is closed after 300 ms whether or not the request has
                // answered.
                refreshLayout.finishLoadmore(300);
                // The page is raised before the request, so the first load-more after the initial
                // load asks for page 2.
                page++;
                loadBonusList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        bonusList=new ArrayList<>();
        adapter=new EggGameRewardsAdapter(getContext(),bonusList);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.img_close).setOnClickListener(v->closeDialog(v));

        presenter=new BonusPresenter(this);
        // This is the initial request: page 1 with 20 items.
        loadBonusList();

        return view;
    }

    private void closeDialog(View v){
        dismiss();
    }

    private void loadBonusList(){
        // The request uses the page value current at the time of the call.
        presenter.loadMyBonus(UserSession.getCustomerId(),page,pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter!=null){
            presenter.onViewDestroyed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        params.dimAmount = 0f; // 此处可以设置dialog显示的透明度
        window.setAttributes(params);

        // Integer half of the screen height, for example 1920 px gives a 960 px dialog at full
        // width.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(getContext())/2);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showDialog(String msg1,String msg2) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showMyBonus(List<QryMyBonusBean> list) {
        // The footer is turned on only when rows already exist and an empty or null page arrives.
        // For example, after 20 rows an empty page 2 shows the footer, but an empty first page
        // does not.
        if(bonusList.size()>0&&(list==null||list.size()==0)){
            adapter.setShowFoot(true);
        }
        // A null list adds nothing, but the adapter is still refreshed.
        if(list!=null){
            bonusList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getSourcePage() {
        // No source page name is given for this view.
        return null;
    }
}
