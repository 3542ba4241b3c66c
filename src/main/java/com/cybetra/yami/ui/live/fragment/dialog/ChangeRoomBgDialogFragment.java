/*
 * Bottom-sheet dialog for picking a room background from up to three pages: recommended,
 * customized and user-uploaded custom. Tab taps move a non-swipeable pager and set the tab
 * highlights. Picks made inside a page arrive as EVENT_REFRESH_ROOM_BG_SELECT events, which store
 * the choice in selectedBg and clear the selection on the other pages. Save sends selectedBg
 * through the presenter, and the dialog closes once onChangeSuccess is called. The custom page
 * exists only when the passed BackgroundBean allows custom backgrounds.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.contract.RoomBgContract;
import com.cybetra.yami.ui.live.presenter.RoomBgPresenterImpl;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.home.module.matching.cardviewpager.NoScrollViewPager;
import com.cybetra.yami.ui.live.fragment.LiveBgItemFragment;
import com.cybetra.yami.ui.live.model.RoomBgItemBean;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class ChangeRoomBgDialogFragment extends BaseDialogFragment<RoomBgPresenterImpl> implements RoomBgContract.RoomBgView {

    @BindView(R.id.view_pager_bg)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_tuijian)
    TextView mTvTuijian;
    @BindView(R.id.tv_dingzhi)
    TextView mTvDingzhi;
    @BindView(R.id.tv_custom)
    TextView mTvCustom;
    @BindView(R.id.view_tuijian)
    View mViewTuijian;
    @BindView(R.id.view_dingzhi)
    View mViewDingzhi;
    @BindView(R.id.view_custom)
    View mViewCustom;

    /**
     * initViews always creates recommendFragment and customizedFragment; customFragment is created
     * only when isBgCustom() is true, so it may be null.
     */
    private LiveBgItemFragment customFragment, customizedFragment, recommendFragment;
    private static final String BEAN_KEY = "BACKGROUND_BEAN";
    private static final String ROOM_ID_KEY = "ROOM_ID";
    private static final String LIVE_TYPE_ID_KEY = "LIVE_TYPE_ID";
    private String roomId = "";
    private BackgroundBean backgroundBean;
    //当前页面上选中的图片
    private RoomBgItemBean selectedBg;
    /**
     * Holds 0, 1 or 2, the same index as the pager page and the selectTab position.
     */
    private int selectedTab;
    private ArrayList<Fragment> pages;

    /**
     * Highlights the chosen tab's text and shows only its indicator view. Any position outside 0
     * to 2 leaves every tab as it is.
     */
    private void selectTab(int position) {
        if (position == 0) {
            mTvTuijian.setSelected(true);
            mTvDingzhi.setSelected(false);
            mTvCustom.setSelected(false);
            mViewTuijian.setVisibility(View.VISIBLE);
            mViewDingzhi.setVisibility(View.INVISIBLE);
            mViewCustom.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            mTvTuijian.setSelected(false);
            mTvDingzhi.setSelected(true);
            mTvCustom.setSelected(false);
            mViewTuijian.setVisibility(View.INVISIBLE);
            mViewDingzhi.setVisibility(View.VISIBLE);
            mViewCustom.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            mTvTuijian.setSelected(false);
            mTvDingzhi.setSelected(false);
            mTvCustom.setSelected(true);
            mViewTuijian.setVisibility(View.INVISIBLE);
            mViewDingzhi.setVisibility(View.INVISIBLE);
            mViewCustom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bean and room id go into the arguments, and initViews reads them back under the same
     * keys.
     */
    public static ChangeRoomBgDialogFragment newInstance(BackgroundBean bean, String roomId) {
        ChangeRoomBgDialogFragment fragment = new ChangeRoomBgDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN_KEY, bean);
        bundle.putString(ROOM_ID_KEY, roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.tv_tuijian, R.id.tv_dingzhi, R.id.tv_custom, R.id.tv_close, R.id.tv_save})
    public void onClick(View view) {
        // Drops a repeated tap that comes too soon after the previous one.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_tuijian:
                selectedTab = 0;
                selectTab(selectedTab);
                // A tab index can be used directly as the pager item, because initViews adds pages
                // in the order recommended, customized, custom.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_dingzhi:
                selectedTab = 1;
                selectTab(selectedTab);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_custom:
                selectedTab = 2;
                selectTab(selectedTab);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_save:
                // With nothing picked, Save only closes the dialog. Otherwise the dialog stays
                // open until onChangeSuccess.
                if (selectedBg != null) {
                    mPresenter.changeRoomBg(roomId, selectedBg.getBgId(), selectedBg.getSelectType());
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    //修改房间背景成功
    @Override
    public void onChangeSuccess() {
        ToastHelper.showToast("背景修改成功");
        dismiss();
    }

    @Subscriber(tag = "EVENT_UPLOAD_IMG_SELECT_SUCCESS")
    public void selectImgToUploadSuccess(String success) {
        // The newly uploaded image shows up by reloading the custom page, if that page exists.
        if (customFragment != null) {
            customFragment.reloadBgList();
        }
    }

    //清除其他页面的选中状态
    @Subscriber(tag = "EVENT_REFRESH_ROOM_BG_SELECT")
    public void refreshSelectBg(RoomBgItemBean bean) {
        // selectType matches the page type passed to newInstance: 1 recommended, 2 customized, 3
        // custom. The picking page keeps its own selection and the others are cleared. For
        // example, type 2 clears the recommended page and, if present, the custom page. Any other
        // type only stores the bean.
        selectedBg = bean;
        if (bean.getSelectType() == 1) {
            customizedFragment.clearAdapter();
            if (customFragment != null) {
                customFragment.clearAdapter();
            }
        } else if (bean.getSelectType() == 2) {
            recommendFragment.clearAdapter();
            if (customFragment != null) {
                customFragment.clearAdapter();
            }
        } else if (bean.getSelectType() == 3) {
            recommendFragment.clearAdapter();
            customizedFragment.clearAdapter();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_change_room_bg_layout;
    }

    @Override
    protected void onPostCreateView() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.pk_input_dialog_style);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is changed here rather than in onCreate because the dialog and its window
        // exist by onStart. It is made full width and pinned to the bottom.
        Window w = getDialog().getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    @Override
    protected void initViews(View view) {
        // The arguments must exist, so the fragment has to be built with newInstance. A missing
        // bean is replaced by a default one, with the first tab selected.
        backgroundBean = (BackgroundBean) getArguments().getSerializable(BEAN_KEY);
        roomId = getArguments().getString(ROOM_ID_KEY, "");
        pages = new ArrayList<>();
        if (backgroundBean == null) {
            backgroundBean = new BackgroundBean();
            selectedTab = 0;
            selectTab(selectedTab);
        }
        // A page gets the current background id only when bgType names that page; otherwise it
        // gets -1L, so nothing is preselected there. For example, bgType 2 selects tab 1 and
        // passes the id only to the customized page.
        if (backgroundBean.getBgType() == 1) {
            selectedTab = 0;
            selectTab(selectedTab);
            recommendFragment = LiveBgItemFragment.newInstance(1, roomId, backgroundBean.getBgId(), 3);
            pages.add(recommendFragment);
        } else {
            recommendFragment = LiveBgItemFragment.newInstance(1, roomId, -1L, 3);
            pages.add(recommendFragment);
        }
        if (backgroundBean.getBgType() == 2) {
            selectedTab = 1;
            selectTab(selectedTab);
            customizedFragment = LiveBgItemFragment.newInstance(2, roomId, backgroundBean.getBgId(), 3);
            pages.add(customizedFragment);
        } else {
            customizedFragment = LiveBgItemFragment.newInstance(2, roomId, -1L, 3);
            pages.add(customizedFragment);
        }

        if (backgroundBean.isBgCustom()) {
            if (backgroundBean.getBgType() == 3) {
                selectedTab = 2;
                selectTab(selectedTab);
                customFragment = LiveBgItemFragment.newInstance(3, roomId, backgroundBean.getBgId(), 3);
                pages.add(customFragment);
            } else {
                customFragment = LiveBgItemFragment.newInstance(3, roomId, -1L, 3);
                pages.add(customFragment);
            }
        } else {
            // The custom tab is hidden, so the pager has only two pages.
            mTvCustom.setVisibility(View.GONE);
        }
        // A limit of 2 keeps all three pages alive, so refreshSelectBg can clear pages that are
        // not on screen.
        mViewPager.setOffscreenPageLimit(2);
        // Swiping is turned off, so pages change only through tab taps and the tab highlight stays
        // in step with the pager.
        mViewPager.setNoScroll(true);
        CommonFragmentListPagerAdapter adapter = new CommonFragmentListPagerAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // Maps bgType 1, 2, 3 to pages 0, 1, 2; for example, bgType 3 opens the custom page.
        mViewPager.setCurrentItem(backgroundBean.getBgType() - 1);
    }

    @Override
    protected void bindPresenter() {
        // Attaches this dialog, so the presenter's changeRoomBg result can call onChangeSuccess.
        mPresenter.attachView(this);
    }

    //删除送空自定义列表中的某一项
    @Subscriber(tag = "EVENT_DELETE_SELECT_ROOM_BG")
    public void deleteSelectRoomImgBg(RoomBgItemBean bean) {
        // A delete request from a list item goes to the custom page's item click handling; nothing
        // happens if that page does not exist.
        if (customFragment != null) {
            customFragment.onBgItemClick(bean);
        }
    }
}
