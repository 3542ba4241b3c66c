/*
 * Previews room backgrounds in an MZBannerView whose pages each hold a list of RoomBgItemBean.
 * initData reads the arguments written by newInstance and picks dark colors for fromType 2 or
 * white ones otherwise. loadBgList asks the presenter for the list, and the presenter answers
 * through showBgList. For selectType 3 all items go on one page, with an "add" entry first when
 * there are fewer than four; other types are cut into pages of four. The BgPagerAdapter is created
 * on the first setPages call and reused afterwards.
 */
package com.cybetra.yami.ui.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.module.live.contract.LiveBgContract.BgItemView;
import com.cybetra.yami.module.live.presenter.LiveBgPresenter;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.ui.live.adapter.BgPagerAdapter;
import com.cybetra.yami.ui.live.model.RoomBgContentBean;
import com.cybetra.yami.ui.live.model.RoomBgItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景图预览
 */
public class LiveBgItemFragment extends BasePagerFragment<LiveBgPresenter> implements BgItemView {

    @BindView(R.id.bg_banner)
    MZBannerView mBgBanner; //背景图banner
    @BindView(R.id.ll_empty)
    LinearLayout mIvEmpty; //为空布局
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private int selectType; //选择类型
    private String roomId; //房间号
    private BgPagerAdapter bgAdapter; //适配器
    private long bgId;
    private int fromType; //来源类型

    /**
     * The keys written here must match the ones initData reads back.
     */
    public static LiveBgItemFragment newInstance(int selectType, String roomId, long bgId,int fromType) {
        LiveBgItemFragment fragment = new LiveBgItemFragment();
        Bundle args = new Bundle();
        args.putInt("SELECT_TYPE", selectType);
        args.putString("ROOM_ID", roomId);
        args.putLong("BG_ID", bgId);
        args.putInt("FROM_TYPE", fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The presenter is attached before the arguments are read, so it has its view before any
        // fetch is made.
        presenter.attachView(this);
        selectType = getArguments().getInt("SELECT_TYPE", 0);
        roomId = getArguments().getString("ROOM_ID", "");
        // -1 means no current background, and showBgList then skips moving an item to the front.
        bgId = getArguments().getLong("BG_ID", -1L);
        fromType = getArguments().getInt("FROM_TYPE", 0);
        if(fromType == 2){
            mTvEmpty.setTextColor(getResources().getColor(R.color.color_262626));
            mBgBanner.setIndicatorRes(R.drawable.ic_banner_black_unselct, R.drawable.ic_banner_black_select);
        } else {
            mTvEmpty.setTextColor(getResources().getColor(R.color.white));
            mBgBanner.setIndicatorRes(R.drawable.ic_banner_white_unselect, R.drawable.ic_banner_white_select);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_bg_item_layout;
    }

    @Override
    protected void loadBgList() {
        presenter.fetchBgList(roomId,selectType);
    }

    /**
     * bgAdapter is assigned only inside the supplier passed to setPages, so this needs showBgList
     * to have set pages first.
     */
    public void clearAdapter(){
        bgAdapter.clear();
    }

    public void reloadBgList() {
        // Always fetches with select type 3, whatever this fragment's own selectType is.
        // onDeleteSuccess uses it to refresh after a delete.
        presenter.fetchBgList(roomId,3);
    }

    @Override
    public void onDeleteSuccess() {
        ToastHelper.showToast("删除成功");
        reloadBgList();
    }

    /**
     * 显示背景图列表
     */
    @Override
    public void showBgList(List<RoomBgItemBean> list) {
        // Type 3 never shows the empty view and always builds exactly one page, without looping or
        // an indicator.
        if(selectType == 3){
            mIvEmpty.setVisibility(View.GONE);
            mBgBanner.setCanLoop(false);
            mBgBanner.setIndicatorVisible(false);
            List<RoomBgContentBean> pages = new ArrayList<>();
            if(list!=null && list.size()>0){
                // Moves the background whose id equals bgId to the front and marks it selected.
                // For example, ids [5,7,9] with bgId 9 become [9,5,7].
                if(bgId != -1L){
                    for (int i = 0; i<list.size();i++) {
                        if (bgId == list.get(i).getBgId()) {
                            RoomBgItemBean tempBean = list.get(i);
                            list.remove(i);
                            list.add(0,tempBean);
                            list.get(0).setSelect(true);
                        }
                    }
                }
                // The add entry is inserted at index 0, ahead of the selected background. Two
                // backgrounds become three entries, and four or more get no add entry. The list
                // passed in is modified in place.
                if(list.size()<4){
                    RoomBgItemBean interceptBean = new RoomBgItemBean();
                    interceptBean.setAdd(true);
                    list.add(0,interceptBean);
                }
                RoomBgContentBean bean = new RoomBgContentBean();
                bean.setList(list);
                pages.add(bean);
            } else {
                // A null or empty list still yields one page, holding only the add entry.
                List<RoomBgItemBean> data = new ArrayList<>();
                RoomBgItemBean interceptBean = new RoomBgItemBean();
                interceptBean.setAdd(true);
                data.add(0,interceptBean);
                RoomBgContentBean bean = new RoomBgContentBean();
                bean.setList(data);
                pages.add(bean);
            }
            // 设置数据
            mBgBanner.setPages(pages,() -> {
                if (bgAdapter == null) {
                    bgAdapter = new BgPagerAdapter(mActivity,selectType,pages,roomId,getChildFragmentManager(),fromType);
                }
                return bgAdapter;
            });
        } else {
            if(list !=null && list.size()>0){
                mIvEmpty.setVisibility(View.GONE);
                // Up to four items fit on one page, so the indicator is shown only when there is
                // more than one page; looping stays off either way.
                if(list.size()<=4){
                    mBgBanner.setCanLoop(false);
                    mBgBanner.setIndicatorVisible(false);
                } else {
                    mBgBanner.setCanLoop(false);
                    mBgBanner.setIndicatorVisible(true);
                }
                if(bgId != -1){
                    for (int i = 0; i<list.size();i++) {
                        if (bgId == list.get(i).getBgId()) {
                            RoomBgItemBean tempBean = list.get(i);
                            list.remove(i);
                            list.add(0,tempBean);
                            list.get(0).setSelect(true);
                        }
                    }
                }
                List<RoomBgContentBean> pages = new ArrayList<>();
                int pageSize = 4;   // 每页包含数量
                // For example, 10 items give ceil(2.5) = 3 pages, covering indexes 0 to 4, 4 to 8
                // and 8 to 10.
                int pageCount = (int) Math.ceil(list.size() / (double) pageSize); // 总页数
                // 分页
                for (int i = 0; i < pageCount; i++) {
                    RoomBgContentBean bean = new RoomBgContentBean();
                    int start = i * pageSize;
                    int end = start + pageSize;
                    if (end <= list.size()) {
                        // Each page holds a subList view of list rather than a copy, so later
                        // changes to list show through the pages.
                        bean.setList(list.subList(start, end));
                    } else {
                        bean.setList(list.subList(start, list.size()));
                    }
                    pages.add(bean);
                }
                // 设置数据
                mBgBanner.setPages(pages,() -> {
                    if (bgAdapter == null) {
                        bgAdapter = new BgPagerAdapter(mActivity,selectType,pages,roomId,getChildFragmentManager(),fromType);
                    }
                    return bgAdapter;
                });
            } else {
                // Only the empty layout is shown, and the banner is left with whatever pages it
                // had before.
                mIvEmpty.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 选取背景图
     */
    public void onBgItemClick(RoomBgItemBean item) {
        // Asks the presenter to select this background for the room by its id.
        presenter.selectBg(roomId,item.getBgId());
    }
}
