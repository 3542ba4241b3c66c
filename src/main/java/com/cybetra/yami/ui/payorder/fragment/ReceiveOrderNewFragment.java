/*
 * Builds the order pager from seven ReceiveOrderFragment pages, one for each status code "1" to
 * "7", all with MINE_TYPE. The pages go into an OrderPagerAdapter on the view pager, and the
 * sliding tab layout follows that pager. Each tab selection is reported to StatisticsUtils with
 * the tab's title.
 */
package com.cybetra.yami.ui.payorder.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.tab.TabItem;
import com.cybetra.yami.ui.payorder.adapter.OrderPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表 Fragment
 */
public class ReceiveOrderNewFragment extends BaseFragment {

    @BindView(R.id.sliding_tab_ly)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private List<TabItem> tabFragments = new ArrayList<>();

    private String pageName = "personal_page";
    private String orderPageName = "order_center_personal_page";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_receiverorder;
    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void initLazy() {

    }


    @Override
    public void initListener() {
        // titles and status are parallel arrays: tab i gets titles[i] and status[i]. Because
        // titles.length is the loop bound, both arrays need the same length.
        final String[] titles = {"全部", "待确认", "待服务", "进行中", "已完成", "已拒绝", "已取消"};
        final String[] status = {"1", "2", "3", "4", "5", "6", "7"};
        for (int i = 0; i < titles.length; i++) {

            ReceiveOrderFragment recFragment = new ReceiveOrderFragment();
            recFragment.setOrderFilter(status[i], ReceiveOrderFragment.MINE_TYPE);

            tabFragments.add(new TabItem(titles[i], recFragment));
        }

        // The child fragment manager is used because the pages live inside this fragment.
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getContext(), getChildFragmentManager(), tabFragments);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The title is found by position: position 0 reports titles[0], the tab with
                    // status "1". A JSONException is only printed.
                    jsonObject.put("content_title", titles[position]);
                    StatisticsUtils.trackClickWithPages("type_obtain_order_record_click", "点击订单中心接单记录状态页签", pageName,
                            orderPageName, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
