/*
 * Shows one user's gifts in a four-column grid, with an empty-state message when the list comes
 * back empty. The user id arrives as the "id" argument and is stored in handleArguments. It is
 * compared with the signed-in customer to pick the pronoun in the empty text, and it is parsed to
 * a long when initListener asks the presenter to load gifts. Results come back through showGifts,
 * which toggles the empty view and hands the list to the adapter. Both initPresenter and
 * initListener read userId, so they rely on handleArguments having stored it first.
 */
package com.cybetra.yami.ui.home.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.contract.PersonalGiftContract;
import com.cybetra.yami.ui.home.adapter.PersonalGiftListAdapter;
import com.cybetra.yami.ui.home.presenter.PersonalGiftPresenter;
import com.cybetra.yami.ui.home.bean.PersonalGiftBean;

import java.util.List;

/**
 * Description: ta的礼物Fragment
 */

public class PersonalHomePageGiftFragment extends BaseFragment<PersonalGiftPresenter> implements PersonalGiftContract.PersonalGiftView {
    @BindView(R.id.recycler_view_gift)
    RecyclerView mRecyclerView;
    private PersonalGiftListAdapter giftAdapter;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLLViewEmpty;
    @BindView(R.id.txt_empty_title)
    TextView mTxtEmptyTitle;

    /**
     * Raw id string taken from the arguments; it may be empty or non-numeric, which initListener
     * tolerates.
     */
    private String userId;

    /**
     * The id travels under the "id" key, which handleArguments reads back.
     */
    public static PersonalHomePageGiftFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("id", userId);
        PersonalHomePageGiftFragment fragment = new PersonalHomePageGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initLazy() {
        // Attaching the view lets the presenter deliver showGifts back to this fragment.
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        userId = bundle.getString("id");
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        giftAdapter = new PersonalGiftListAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(giftAdapter);
        // The session id is the receiver of equals, so a null userId simply falls to the else
        // branch; the same format string gets 你 on one's own page and Ta on anyone else's.
        if (UserSession.getCustomerId().equals(userId)) {
            mTxtEmptyTitle.setText(String.format(getString(R.string.msg_personal_home_page_gift_empty), "你"));
        } else {
            mTxtEmptyTitle.setText(String.format(getString(R.string.msg_personal_home_page_gift_empty), "Ta"));
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_home_page_gift;
    }

    @Override
    public void initListener() {
        // Stays 0 when userId is empty or not a number; for example "abc" throws
        // NumberFormatException, the trace is printed, and the request still goes out with 0.
        long customerId = 0;
        try {
            if (!TextUtils.isEmpty(userId)) {
                customerId = Long.parseLong(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        presenter.loadGifts("", customerId);
    }


    @Override
    public void showGifts(List<PersonalGiftBean> giftList) {
        // The mLLViewEmpty null checks cover the case where the views have already been unbound;
        // otherwise an empty list shows the empty view and a non-empty one hides it.
        if (mLLViewEmpty != null && giftList.size() > 0) {
            mLLViewEmpty.setVisibility(View.GONE);
        } else if (mLLViewEmpty != null && giftList.size() == 0) {
            mLLViewEmpty.setVisibility(View.VISIBLE);
        }
        // The adapter receives the list whether or not it is empty.
        giftAdapter.addGifts(giftList);
    }

    @Override
    public void onRetry() {

    }
}
