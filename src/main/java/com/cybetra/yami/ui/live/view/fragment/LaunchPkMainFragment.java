/*
 * Bottom-sheet dialog that hosts the launch and receive PK pages in a ViewPager under a
 * SlidingTabLayout. initView reads the count, starting tab, unread count and note threshold from
 * arguments. It builds LaunchPkFragment at index 0 and ReceivePkFragment at index 1, and pageIndex
 * tracks the current tab. onStart sizes the window and records its height, which the helper icon
 * passes on to PkRuleDialogFragment. Child pages close the sheet by calling its dismiss, and
 * onDismiss hides the keyboard and posts a hide event.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class LaunchPkMainFragment extends BaseDialogFragment {

    private static final String[] tabTitles = new String[] {"发起", "接收"};
    @BindView(R.id.launch_pk_stl)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_launch_pk)
    ViewPager mViewPager;
    ArrayList<Fragment> fragments;
    private int count;//剩余pk次数
    int pageIndex; //当前Tab页

    /**
     * Set in onStart and 0 until the dialog has started; it is the height handed to the rule
     * dialog.
     */
    private int windowHeight;
    private long giftPerTime; //每多少音符

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.pk_dialog_style);
    }

    @OnClick({R.id.iv_helper})
    public void onClick(View view) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        if (view.getId() == R.id.iv_helper) {
            // Passes the sheet height because the rule dialog derives its bottom margin from it.
            PkRuleDialogFragment pkRuleDialogFragment = PkRuleDialogFragment.newInstance(mContext, windowHeight, giftPerTime);
            pkRuleDialogFragment.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //关闭软键盘
        final Activity activity = getActivity();
        // The activity is captured before dismissal, and the keyboard is hidden 50 ms later on a
        // Handler bound to the current thread's looper; the step is skipped when no activity was
        // attached.
        new Handler().postDelayed(() -> {
            if (activity != null) {
                CommonUtils.hideSoftKeyboard(activity);
            }
        }, 50);
        EventBusUtils.postObjectEvent("HIDE_LIVE_PK_DIALIG", "hide_tag"); //隐藏主播弹窗
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The height is 483/667 of the screen, multiplied before dividing so integer division
        // loses less: a 1334-pixel screen gives 1334 × 483 / 667 = 966.
        windowHeight = DensityUtils.getScreenHeight(mContext) * 483 / 667;
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
        dialogWindow.setWindowAnimations(R.style.ActionSheetStyle);
        dialogWindow.getAttributes();
        // ADJUST_NOTHING keeps the sheet from resizing or panning when the soft keyboard opens.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    @Subscriber(tag = "EVENT_REFRESH_PK_RECEIVE_LIST")
    public void updatePkReceiveCount(Object cnt) {
        // On the launch tab, a positive count is passed with tab index 1 to b; on the receive tab,
        // the list reloads instead. Zero or negative counts are ignored, and a non-Integer payload
        // throws.
        if (pageIndex == 0) {
            Integer integer = (Integer)cnt;
            if (integer > 0) {
                mSlidingTabLayout.showMsg(1, integer);
            }
        } else if (pageIndex == 1) {
            ((ReceivePkFragment)fragments.get(pageIndex)).loadReceiveList();
        }
    }

    public static LaunchPkMainFragment newInstance(int count, int pageIndex, int unReadPkCount, long perGifttime) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        args.putInt("pageIndex", pageIndex);
        args.putInt("unReadPk", unReadPkCount);
        args.putLong("giftPerTime", perGifttime);
        LaunchPkMainFragment fragment = new LaunchPkMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int unReadPk;

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            count = getArguments().getInt("count", 0);
            pageIndex = getArguments().getInt("pageIndex", 0);
            unReadPk = getArguments().getInt("unReadPk", 0);
            giftPerTime = getArguments().getLong("giftPerTime", 0);
        }
        // Order matters: the casts in this class treat index 1 as ReceivePkFragment, so
        // LaunchPkFragment must stay at index 0.
        fragments = new ArrayList<>();
        fragments.add(LaunchPkFragment.newInstance(count, giftPerTime));
        fragments.add(ReceivePkFragment.newInstance(count));
        //为viewpager set适配器
        mViewPager.setOffscreenPageLimit(1);
        // With only two pages and an offscreen limit of 1, both child fragments stay in the pager.
        mSlidingTabLayout.setViewPager(mViewPager, tabTitles, getChildFragmentManager(), fragments);
        mSlidingTabLayout.setCurrentTab(pageIndex);

        // The unread count is handed to b only when the sheet opens on the launch tab.
        if (pageIndex == 0 && unReadPk > 0) { //默认在发起tab页
            mSlidingTabLayout.showMsg(1, unReadPk);
        }
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // pageIndex still holds the tab being left, and leaving the receive tab reloads
                // its list before pageIndex moves. For example, going from 1 to 0 calls
                // loadReceiveList on index 1 and then sets pageIndex to 0, while going from 0 to 1
                // reloads nothing.
                if (pageIndex == position) {
                    return;
                }
                if (pageIndex == 1) { //如果是接受tab页
                    //获取你的fragment的实例
                    ReceivePkFragment receivePkFragment = (ReceivePkFragment)fragments.get(pageIndex);
                    receivePkFragment.loadReceiveList();
                }
                pageIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launch_pk_main_layout;
    }
}
