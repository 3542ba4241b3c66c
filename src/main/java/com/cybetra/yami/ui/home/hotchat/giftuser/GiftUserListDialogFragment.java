/*
 * Shows a bottom sheet of candidate gift recipients loaded by the presenter, where one user is
 * picked and confirmed. If the arguments carry an anchor id, that user is moved to the top and
 * preselected once the list arrives. A user chosen in the search dialog arrives by event bus and
 * is likewise put first and selected. Both paths share checkedUser and checkedPosition, and
 * confirm posts checkedUser on an event bus tag and closes. setFragmentManager must be called
 * before the search button is used.
 */
package com.cybetra.yami.ui.home.hotchat.giftuser;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.model.SelectSendUserGiftBean;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 选择送礼物用户
 */
public class GiftUserListDialogFragment extends BaseDialogFragment<GiftUserPresenter> implements GiftUserContract.View {

    @BindView(R.id.rv_user_list)
    RecyclerView mRvUserList;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_search)
    ImageView mTvSearch;

    @BindView(R.id.root_view)
    LinearLayout mRootView;

    @BindView(R.id.iv_confirm)
    ImageView mIvConfirm;

    GiftUserListAdapter adapter;

    private FragmentManager mFragmentManager;

    /**
     * The user that confirm posts; while it is null, confirm does nothing.
     */
    GiftUserBean checkedUser;

    /**
     * -1 means no row is selected; otherwise it is the adapter index of the selected row, and both
     * selection paths set it to 0 because the chosen user is always placed first.
     */
    int checkedPosition = -1;

    private SelectSendUserGiftBean selectGiftBean;

    /**
     * The bean is stored under the "data" key, which initViews reads back.
     */
    public static GiftUserListDialogFragment newInstance(SelectSendUserGiftBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        GiftUserListDialogFragment fragment = new GiftUserListDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The search dialog is shown with this manager, so it has to be set before the search button
     * is tapped.
     */
    public void setFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift_user_list_layout;
    }

    @Override
    protected void initViews(View view) {

        if (this.getArguments() != null) {
            selectGiftBean = (SelectSendUserGiftBean) this.getArguments().get("data");
        }

        adapter = new GiftUserListAdapter(context);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        mRvUserList.setLayoutManager(new LinearLayoutManager(context));
        mRvUserList.setAdapter(adapter);

        int screenHeight = DensityUtils.getScreenHeight(context);
        // Caps the sheet at 80% of the screen height, so a 2000 px screen gives 1600 px; the
        // params object is changed in place without calling setLayoutParams.
        int height = (int) (screenHeight * 0.8);
        LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) mRootView.getLayoutParams();
        viewLayoutParams.height = height;
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected void loadData() {
        presenter.loadGiftUsers();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_search, R.id.iv_confirm})
    public void onClick(View view) {
        // Fast repeat taps are dropped before any branch runs, so a double tap cannot open two
        // search dialogs or post the user twice.
        if (CommonUtils.isQuickClick())
            return;
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_search:
                GiftUserSearchDialogFragment.newInstance().show(mFragmentManager, "");
                break;
            case R.id.iv_confirm:
                // Confirm with nothing selected keeps the dialog open and posts nothing.
                if (checkedUser != null) {
                    EventBusUtils.postObjectEvent("EVENT_UPDATE_USER_FOR_HOT_CHAT_GIFT", checkedUser);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showGiftUsers(List<GiftUserBean> data) {
        // A null or empty result leaves the adapter untouched.
        if (data != null && data.size() > 0 && adapter != null) {
            //将当前主播移到首位并默认选中
            if (selectGiftBean != null && !TextUtils.isEmpty(selectGiftBean.anchorCustomerId)) {
                // Example with [A,B,C,D] and the anchor D at i=3: add(0, D) gives [D,A,B,C,D],
                // where the old copy has shifted to index 4, so remove(i + 1) leaves [D,A,B,C].
                // The list must be mutable.
                for (int i = 0; i < data.size(); i++) {
                    if (selectGiftBean.anchorCustomerId.equals(data.get(i).getCustomerId())) {
                        // A preselected user makes confirm usable right away, so its enabled image
                        // and clickability are switched on here.
                        mIvConfirm.setImageResource(R.mipmap.ic_hot_chat_confirm_enable);
                        mIvConfirm.setClickable(true);
                        data.get(i).setChecked(true);
                        checkedPosition = 0;
                        checkedUser = data.get(i);
                        data.add(0, data.get(i));
                        data.remove(i + 1);
                        break;
                    }
                }
            }
            adapter.setNewData(data);
        }
    }

    @Subscriber(tag = "EVENT_SEARCH_USER_FOR_HOT_CHAT_GIFT")
    public void searchGiftUser(GiftUserBean userBean) {
        List<GiftUserBean> dataList = adapter.getData();
        // If UserSession.canSelectGiftUser() returns false, the search event is ignored and the
        // selection stays as it was.
        if (UserSession.canSelectGiftUser()) {
            // The old row is unchecked before anything is removed or inserted, so checkedPosition
            // still points at it.
            if (checkedPosition != -1) {
                dataList.get(checkedPosition).setChecked(false);
                adapter.notifyItemChanged(checkedPosition);
            }
            // If the searched user is already listed, that row is removed so the user appears only
            // once, at the top.
            for (int i = 0; i < dataList.size(); i++) {
                GiftUserBean user = dataList.get(i);
                if (user != null && TextUtils.equals(userBean.getCustomerId(), user.getCustomerId())) {
                    adapter.remove(i);
                    break;
                }
            }
            mIvConfirm.setImageResource(R.mipmap.ic_hot_chat_confirm_enable);
            mIvConfirm.setClickable(true);
            // Inserting at 0 shifts every other row down by one, and the selection indices are
            // reset to match the new top row.
            userBean.setChecked(true);
            adapter.addData(0,userBean);
            checkedPosition = 0;
            checkedUser = userBean;

            // Scrolls so the newly selected top row is visible.
            mRvUserList.scrollToPosition(0);
        }
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        // Anchors the window to the bottom of the screen and applies the action-sheet animation.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
        // searchGiftUser hears the search dialog's pick through the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
