/*
 * Shows a bottom sheet that searches gift recipients by keyword and lists the results with the
 * same row adapter as the picker. Nothing loads when it opens. Each non-empty search from the
 * search view goes to the presenter, which answers through showGiftUsers. Item taps go to a
 * separate listener.
 */
package com.cybetra.yami.ui.home.hotchat.giftuser;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.framework.res.view.CommonSearchView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.DensityUtils;

import java.util.List;

public class GiftUserSearchDialogFragment extends BaseDialogFragment<GiftUserPresenter> implements GiftUserContract.View, CommonSearchView.OnSearchMenuListener {


    private GiftUserListAdapter adapter;

    @BindView(R.id.rv_user_list)
    RecyclerView mRvUserList;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.search_view)
    CommonSearchView mSearchView;

    public static GiftUserSearchDialogFragment newInstance() {
        return new GiftUserSearchDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift_user_search_layout;
    }

    @Override
    protected void initViews(View view) {

        adapter = new GiftUserListAdapter(context);
        adapter.setOnItemClickListener(new RankClickListener(this));
        mRvUserList.setLayoutManager(new LinearLayoutManager(context));
        mRvUserList.setAdapter(adapter);

        int screenHeight = DensityUtils.getScreenHeight(context);
        // Same 80% height cap as the picker, for example 1600 px on a 2000 px screen.
        int height = (int) (screenHeight * 0.8);
        LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) mRootView.getLayoutParams();
        viewLayoutParams.height = height;

        // Only onSearch acts on these callbacks; the other callbacks are empty.
        mSearchView.setOnSearchMenuListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
    }

    /**
     * Left empty so no request is made until the user searches.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void showGiftUsers(List<GiftUserBean> data) {
        // Non-empty results replace the rows, while a null or empty result clears the list so
        // earlier matches do not linger.
        if (data != null && data.size() > 0) {
            if (adapter != null) {
                adapter.setNewData(data);
            }
        } else {
            adapter.setNewData(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
    }

    /**
     * Cancel, clear and text-change callbacks do nothing, so the shown results stay until the next
     * search.
     */
    @Override
    public void onCancel(String name) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onSearch(String keyword) {
        // An empty keyword is ignored, but TextUtils.isEmpty does not trim, so a keyword of only
        // spaces still reaches the presenter.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.searchGiftUsers(keyword);
        }
    }

    @Override
    public void onTextChanged(String v) {

    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        // Anchors the window to the bottom of the screen and uses the action-sheet animation, like
        // the picker dialog.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetStyle);
    }

}
