/*
 * Hosts a task centre whose pager shows one or two task list pages, picked by the integer
 * taskStatus (1 for the first page only, 2 for the second only, 3 for both). handleArguments reads
 * the mode and initPresenter builds the pages, so the argument must be set before the pages are
 * built. Page changes and a delayed start call reloadTasks, which loads whichever fragment the
 * mode and position select. The presenter can later call refreshTabs to rebuild the pages and
 * mode, and showRedPoint to set the tab dots. An OtherBundleHolder event on the default EventBus
 * asks for new dot state.
 */
package com.cybetra.yami.ui.user.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.OtherBundleHolder;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.user.bean.UserTaskBean;
import com.cybetra.yami.ui.user.contract.UserTaskContract;
import com.cybetra.yami.ui.user.presenter.UserTaskPresenter;
import com.cybetra.yami.ui.user.fragment.UserTaskTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserTaskCenterActivity extends BaseActivity<UserTaskPresenter> implements UserTaskContract.UserTaskView {

    /**
     * Page for the first task list; exists in modes 1 and 3, and reloadTasks calls loadTasks on
     * it.
     */
    private UserTaskTabFragment firstTabFragment;
    /**
     * Page for the second task list; exists in modes 2 and 3.
     */
    private UserTaskTabFragment secondTabFragment;

    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager_task)
    ViewPager mViewPager;
    /**
     * Backing list handed to the tab layout with the pager; its order decides page positions, so
     * position 0 is whichever fragment was added first.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Page mode: 1, 2 or 3 as above. It comes from the "task_status" argument and is overwritten
     * by refreshTabs. It stays 0 if the argument is absent, and no branch in initPresenter,
     * reloadTasks or showRedPoint handles 0.
     */
    private int taskStatus;

    @Override
    public void initView() {
        super.mPresent.attachView(this);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        setStatusBarPlaceVisibility(View.GONE);
        // Both fragments are built with the same second argument 3 and differ only in the first,
        // even when only one of them is shown.
        firstTabFragment = UserTaskTabFragment.newInstance(1, 3);
        secondTabFragment = UserTaskTabFragment.newInstance(2, 3);
        // Empties the page list before refilling it, so a repeated call does not append a second
        // copy of each page.
        if (fragments.size() > 0) {
            fragments.clear();
        }
        // Mode 3 uses a two-title array; modes 1 and 2 each use their own title array and add only
        // the matching fragment.
        if (taskStatus == 3) {
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab);
            fragments.add(firstTabFragment);
            fragments.add(secondTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, this, fragments);
        } else if (taskStatus == 1) {
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab1);
            fragments.add(firstTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, this, fragments);
        } else if (taskStatus == 2) {
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab2);
            fragments.add(secondTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, this, fragments);
        }
        // Requests dot state for the current customer; showRedPoint is the view callback that
        // applies a status to the dots.
        mPresent.loadTaskNewPoint(UserSession.getCustomerId(), 3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only mode 3 looks at the position; in modes 1 and 2 the single page reloads
                // whatever position is passed.
                reloadTasks(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Loads position 0 after 500 ms, since the listener above only reacts to page selections.
        // In mode 2, position 0 is the second fragment, so reloadTasks(0) loads secondTabFragment.
        mSlidingTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadTasks(0);
            }
        }, 500);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_task_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so onEvent can run while
        // the activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void handleArguments(Bundle args) {
        super.handleArguments(args);
        taskStatus = args.getInt("task_status");
    }

    /**
     * Picks the fragment to reload. Example: mode 3 with position 1 loads secondTabFragment. Mode
     * 3 with any position other than 0 or 1 loads nothing.
     */
    private void reloadTasks(int position) {
        Log.i("test", "position" + position);
        switch (taskStatus) {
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

    @OnClick({R.id.ll_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtherBundleHolder otherBundleHolder) {
        Log.i("test", "UserTaskCenterEvent");
        // Any OtherBundleHolder posted on the default bus re-requests dot state on the main
        // thread. It does not reload the task lists.
        mPresent.loadTaskNewPoint(UserSession.getCustomerId(), 3);
    }

    @Override
    public void showTasks(List<UserTaskBean> taskBean) {

    }

    /**
     * Replaces all pages with new fragment instances, and taskStatus with the mode they show.
     */
    @Override
    public void refreshTabs(int customerTaskStatus) {
        if (fragments.size() > 0) {
            fragments.clear();
        }
        // A status of 1 switches to mode 3 with both pages. Any other value, including 0, switches
        // to mode 2 with only the second page.
        if (customerTaskStatus == 1) {
            taskStatus = 3;
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab);
            firstTabFragment = UserTaskTabFragment.newInstance(1, 3);
            secondTabFragment = UserTaskTabFragment.newInstance(2, 3);
            fragments.add(firstTabFragment);
            fragments.add(secondTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, this, fragments);
        } else {
            // firstTabFragment is not rebuilt in this branch and keeps its earlier instance. Mode
            // 2 never touches it in reloadTasks or showRedPoint.
            taskStatus = 2;
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab2);
            secondTabFragment = UserTaskTabFragment.newInstance(2, 3);
            fragments.add(secondTabFragment);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, this, fragments);
        }
        mSlidingTabLayout.notifyDataSetChanged();
        // Keeps one page on each side of the current one alive, so in mode 3 both pages stay
        // created.
        mViewPager.setOffscreenPageLimit(1);
        mPresent.loadTaskNewPoint(UserSession.getCustomerId(), 3);
    }

    @Override
    public void showRedPoint(int status) {
        Log.i("test", "onShowRedPoint=" + status);
        // Dot indexes are page positions, so in modes 1 and 2 the single page is index 0. Example:
        // mode 3 with status 2 hides dot 0 and shows dot 1. Status 3, or any other value, shows
        // both dots. In mode 1 only status 1 shows the dot, and in mode 2 only status 2 does.
        switch (taskStatus) {
            case 1:
                if (status == 1)
                    mSlidingTabLayout.showDot(0);
                else mSlidingTabLayout.hideDot(0);
                break;
            case 2:
                if (status == 2) mSlidingTabLayout.showDot(0);
                else mSlidingTabLayout.hideDot(0);
                break;
            case 3:
                if (status == 0) {
                    mSlidingTabLayout.hideDot(0);
                    mSlidingTabLayout.hideDot(1);
                } else if (status == 1) {
                    mSlidingTabLayout.showDot(0);
                    mSlidingTabLayout.hideDot(1);
                } else if (status == 2) {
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

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showToast10(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
