/*
 * Shows two order lists, sent and received, as swipeable tabs. initListener wraps each fragment in
 * a TabItem, hands the list to OrderPagerAdapter, then links the tab strip to the pager. initView
 * does nothing, and getLayoutId supplies the layout that holds both bound views.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.common.widget.tab.TabItem;
import com.cybetra.yami.ui.payorder.adapter.OrderPagerAdapter;
import com.cybetra.yami.ui.payorder.fragment.ReceiveOrderFragment;
import com.cybetra.yami.ui.payorder.fragment.SendOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.sliding_tab_ly)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Insertion order fixes page order: index 0 is the sent list and index 1 is the received list.
     */
    private List<TabItem> tabs = new ArrayList<>();

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        String[] tabTitles = new String[]{"发起的订单", "收到的订单"};

        SendOrderFragment sendOrderFragment = new SendOrderFragment();
        ReceiveOrderFragment receiveOrderFragment = new ReceiveOrderFragment();

        tabs.add(new TabItem(tabTitles[0], sendOrderFragment));
        tabs.add(new TabItem(tabTitles[1], receiveOrderFragment));

        OrderPagerAdapter adapter = new OrderPagerAdapter(this, getSupportFragmentManager(), tabs);
        mViewPager.setAdapter(adapter);
        // Called after setAdapter, so the pager already holds its pages when the tabs are linked.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
