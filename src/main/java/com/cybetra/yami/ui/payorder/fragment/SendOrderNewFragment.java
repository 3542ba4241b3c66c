/*
 * Hosts a sliding tab bar over a ViewPager of eight SendOrderFragment pages, each given one status
 * filter and MINE_TYPE. Tabs are built in initListener: the parallel arrays of titles and filters
 * make the TabItem list, which the pager adapter wraps before the tab bar is attached to the
 * pager. Selecting a tab sends a click-tracking event carrying that tab's title together with this
 * page's name and referrer.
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

public class SendOrderNewFragment extends BaseFragment {

    @BindView(R.id.sliding_tab_ly)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tab title and fragment pairs in tab order; a tab position indexes both this list and
     * titlesArray.
     */
    private List<TabItem> mFragments = new ArrayList<>();


    @Override
    public void onDuration(long time) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_receiverorder;
    }

    /**
     * Page name and referrer sent with each tab click event.
     */
    private String mPageName = "personal_page";
    private String mPageRefer = "order_center_personal_page";

    @Override
    public void initListener() {
        // Titles and filters are matched by index, e.g. position 2 gets filter "3".
        String[] titlesArray = new String[]{"全部", "待确认", "待服务", "进行中", "已完成", "已拒绝", "已取消", "待评价"};
        String[] params = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
        for (int i = 0; i < titlesArray.length; i++) {
            SendOrderFragment fragment = new SendOrderFragment();
            fragment.setInputAndType(params[i], SendOrderFragment.MINE_TYPE);
            mFragments.add(new TabItem(titlesArray[i], fragment));
        }
        // The child fragment manager makes the tab pages nested fragments of this one.
        OrderPagerAdapter adapter = new OrderPagerAdapter(getContext(), getChildFragmentManager(), mFragments);
        //设置viewPager适配器
        mViewPager.setAdapter(adapter);
        // The tab bar takes its tabs from the pager's adapter, so the adapter has to be set first.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // If put throws, the exception is printed and no event is sent for that click.
                JSONObject object = new JSONObject();
                try {
                    object.put("content_title", titlesArray[position]);
                    StatisticsUtils.trackClickWithPages("type_send_order_record_click", "点击订单中心点单记录状态页签", mPageName, mPageRefer, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void initLazy() {

    }
}
