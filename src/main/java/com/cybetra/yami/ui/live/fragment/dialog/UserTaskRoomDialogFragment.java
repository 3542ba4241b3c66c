/*
 * Shows a bottom-sheet dialog with one or two task tabs and keeps the tab red dots in step with a
 * presenter. initView reads a stored task mode to choose which tab fragments to show and requests
 * red-point state. It loads a tab's tasks whenever its page is selected, and once for the first
 * page after a delay. Through the view contract the presenter can call refreshTabs to rebuild the
 * tabs for a new mode and showRedPoint to set dots. taskMode is the shared state that decides
 * which tab each position and each dot belongs to.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.CounterHolder;
import com.cybetra.yami.common.bundle.OtherBundleHolder;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.ui.user.bean.UserTaskBean;
import com.cybetra.yami.ui.user.contract.UserTaskContract;
import com.cybetra.yami.ui.user.presenter.UserTaskPresenter;
import com.cybetra.yami.ui.user.fragment.UserTaskTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * Description:新任务
 */
public class UserTaskRoomDialogFragment extends BaseDialogFragment<UserTaskPresenter>
        implements UserTaskContract.UserTaskView{
    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager_task)
    ViewPager mViewPager;

    /**
     * Kept alongside fragments so refreshTabContent can load tasks on a tab directly; both are
     * created even when only one is shown.
     */
    private UserTaskTabFragment firstTabFragment;
    private UserTaskTabFragment secondTabFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 1 means only the first tab, 2 only the second, 3 both; any other value sets up no tabs, and
     * refreshTabContent and showRedPoint then do nothing.
     */
    private int taskMode;
    private int entranceType;

    public static UserTaskRoomDialogFragment newInstance(int entranceType) {
        UserTaskRoomDialogFragment fragment = new UserTaskRoomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entranceType", entranceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // A missing key yields 0.
        entranceType = savedInstanceState.getInt("entranceType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_task_room;
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(View root) {
        EventBus.getDefault().register(this);
        // The mode comes from shared preferences with default 0; refreshTabs can later replace it.
        taskMode = SharedPrefs.getInt(getContext(), "user_task_config", 0);
        // Clearing first keeps pages from an earlier build out of the list handed to the tab
        // layout.
        if (fragments.size() > 0) {
            fragments.clear();
        }
        firstTabFragment = UserTaskTabFragment.newInstance(1, 3);
        secondTabFragment = UserTaskTabFragment.newInstance(2, 3);
        String[] mTitles;
        if (taskMode == 3) {
            mTitles = getResources().getStringArray(R.array.user_task_tab);
            fragments.add(firstTabFragment);
            fragments.add(secondTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), fragments);
        } else if (taskMode == 1) {
            mTitles = getResources().getStringArray(R.array.user_task_tab1);
            fragments.add(firstTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), fragments);
        } else if (taskMode == 2) {
            mTitles = getResources().getStringArray(R.array.user_task_tab2);
            fragments.add(secondTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), fragments);
        }

        // Requests red-point state for the current user.
        mPresenter.loadTaskNewPoint(UserSession.getCustomerId(), 1);//调取接口展示红点

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshTabContent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page-change callbacks cover later selections, so this posts a one-off load of position
        // 0, 500 ms after setup.
        mSlidingTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTabContent(0);
            }
        }, 500);
    }

    private void refreshTabContent(int position) {
        Log.i("test", "position" + position);
        // In modes 1 and 2 there is a single page, so position is ignored; in mode 3 position 0 is
        // the first tab and 1 the second, e.g. swiping to page 1 loads secondTabFragment.
        switch (taskMode) {
            case 1:
                firstTabFragment.loadTasks();
                break;
            case 2:
                secondTabFragment.loadTasks();
                break;
            case 3:
                if (position == 0) {
                    firstTabFragment.loadTasks();
                } else if (position == 1) {
                    secondTabFragment.loadTasks();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        //让dialog铺满屏幕底部
        int height = DensityUtils.getScreenHeight(context)* 543/667;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setWindowAnimations(com.cybetra.yami.R.style.ActionSheetStyle);
    }

    /**
     * Any OtherBundleHolder posted on the default EventBus re-requests red-point state on the main
     * thread; it arrives only between the register in initView and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtherBundleHolder bundleHolder) {
        Log.i("test", "UserTaskCenterEvent");
        mPresenter.loadTaskNewPoint(UserSession.getCustomerId(), 1);//调取接口展示红点
    }

    @Override
    public void showTasks(List<UserTaskBean> taskBeans) {

    }

    /**
     * Rebuilds the tabs from scratch: model 1 switches to mode 3 with both tabs, and any other
     * value switches to mode 2 with only the second tab, so mode 1 is never chosen here. New tab
     * fragments replace the old ones, red-point state is requested again, and a tab listener is
     * installed.
     */
    @Override
    public void refreshTabs(int mMydolModel) {
        if (fragments.size() > 0) {
            fragments.clear();
        }
        String[] mTitles;
        if (mMydolModel == 1) {
            taskMode = 3;
            mTitles = getResources().getStringArray(R.array.user_task_tab);
            firstTabFragment = UserTaskTabFragment.newInstance(1, 3);
            secondTabFragment = UserTaskTabFragment.newInstance(2, 3);
            fragments.add(firstTabFragment);
            fragments.add(secondTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), fragments);
        } else {
            taskMode = 2;
            mTitles = getResources().getStringArray(R.array.user_task_tab2);
            secondTabFragment = UserTaskTabFragment.newInstance(2, 3);
            fragments.add(secondTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), fragments);
        }
        mPresenter.loadTaskNewPoint(UserSession.getCustomerId(), 1);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Posts the selected tab as a 1-based count, so the first tab posts 1 and the
                // second posts 2.
                CounterHolder holder = new CounterHolder();
                holder.count = position + 1;
                EventBus.getDefault().post(holder);
            }

            @Override
            public void onTabReselect(int position) {

            }

            public void onTabUnselect(int position) {

            }
        });
    }

    @Override
    public void showRedPoint(int type) {
        Log.i("test", "onShowRedPoint=" + type);
        // type is mapped to dots by the current mode. With one tab, the dot at 0 shows only when
        // type names that tab: 1 in mode 1, 2 in mode 2. In mode 3, 0 clears both dots, 1 marks
        // the first, 2 the second, and any other value marks both, e.g. type 3 shows dots on tabs
        // 0 and 1.
        switch (taskMode) {
            case 1:
                if (type == 1) {
                    mSlidingTabLayout.showDot(0);
                } else {
                    mSlidingTabLayout.hideDot(0);
                }
                break;
            case 2:
                if (type == 2) {
                    mSlidingTabLayout.showDot(0);
                } else {
                    mSlidingTabLayout.hideDot(0);
                }
                break;
            case 3:
                if (type == 0) {
                    mSlidingTabLayout.hideDot(0);
                    mSlidingTabLayout.hideDot(1);
                } else if (type == 1) {
                    mSlidingTabLayout.showDot(0);
                    mSlidingTabLayout.hideDot(1);
                } else if (type == 2) {
                    mSlidingTabLayout.hideDot(0);
                    mSlidingTabLayout.showDot(1);
                } else {
                    mSlidingTabLayout.showDot(0);
                    mSlidingTabLayout.showDot(1);
                }
                break;
            default:
                break;
        }
    }

    public void onSuccess(String msg) {
    }

    public void onError(String msg) {
    }

    /**
     * Unregistering here pairs with the register call in initView, so the bus stops holding this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
