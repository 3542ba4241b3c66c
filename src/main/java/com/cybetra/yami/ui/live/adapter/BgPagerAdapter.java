/*
 * Serves as the banner's view creator: createView makes one four-column RecyclerView per page, and
 * onBind gives it a fresh BaseQuickAdapter over that page's list. The selected flag lives on the
 * RoomBgItemBean objects themselves. So select and clear change the beans across every page and
 * then redraw all adapters held in shown. A selection runs in a fixed order: clear, mark, redraw,
 * post.
 */
package com.cybetra.yami.ui.live.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.live.model.RoomBgContentBean;
import com.cybetra.yami.ui.live.model.RoomBgItemBean;
import com.cybetra.yami.ui.live.view.SelectRoomImgPopView;
import com.garrolia.pick.core.json.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one room background tab, four backgrounds a page. Tapping a background selects it here and posts it
 * as EVENT_REFRESH_ROOM_BG_SELECT; an uploaded one (select type 3) first asks whether to use or delete it, and delete
 * posts EVENT_DELETE_SELECT_ROOM_BG. clear drops the selection when another tab's background is picked.
 */
public class BgPagerAdapter implements BannerViewHolderCreator<RoomBgContentBean> {

    /**
     * Stamped on the picked item, and it decides the tap: 3 opens the use/delete pop, any other
     * value selects at once.
     */
    private final int selectType;
    private final List<RoomBgContentBean> pages;
    private final FragmentManager fragmentManager;
    /**
     * 2 gives the add tile dark text; any other value gives white.
     */
    private final int fromType;
    /**
     * Adapters now attached to page views, so a change of selection redraws every page, not just
     * the tapped one.
     */
    private final List<RecyclerView.Adapter> shown = new ArrayList<>();

    public BgPagerAdapter(Context context, int selectType, List<RoomBgContentBean> pages, String roomId, FragmentManager fragmentManager, int fromType) {
        this.selectType = selectType;
        this.pages = pages;
        this.fragmentManager = fragmentManager;
        this.fromType = fromType;
    }

    @Override
    public View createView(Context context) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        return list;
    }

    @Override
    public void onBind(View view, int position, RoomBgContentBean page) {
        Context context = view.getContext();
        // The adapter wraps page.getList() itself, the same list clear walks, so
        // notifyDataSetChanged shows the changed flags.
        BaseQuickAdapter<RoomBgItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<RoomBgItemBean, BaseViewHolder>(R.layout.item_room_bg, page.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, RoomBgItemBean item) {
                helper.setVisible(R.id.tv_add, item.isAdd());
                helper.setTextColor(R.id.tv_add, context.getResources().getColor(fromType == 2 ? R.color.color_262626 : R.color.white));
                helper.setVisible(R.id.view_select, item.isSelect());
                // The add tile keeps its text and loads no image.
                if (!item.isAdd()) {
                    ImageLoader.loadImage(helper.getView(R.id.iv_bg), item.getBgUrl());
                }
            }
        };
        adapter.setOnItemClickListener((a, v, i) -> {
            // The page captured by this lambda is the one this view was bound to, so i indexes its
            // list.
            RoomBgItemBean item = page.getList().get(i);
            // Taps on the add tile are not handled here.
            if (item.isAdd()) {
                return;
            }
            if (selectType != 3) {
                select(item);
                return;
            }
            SelectRoomImgPopView pop = SelectRoomImgPopView.newInstance(true, true);
            pop.setActionListener(new SelectRoomImgPopView.RoomImgActionListener() {
                @Override
                public void onDelete() {
                    // Only the event is posted; the item stays in the page list and keeps its
                    // flags here.
                    EventBusUtils.postObjectEvent("EVENT_DELETE_SELECT_ROOM_BG", item);
                }

                @Override
                public void onConfirm() {
                }

                @Override
                public void onUse() {
                    select(item);
                }
            });
            // Shown on the fragment manager passed in at construction.
            pop.show(fragmentManager, "room_bg");
        });
        // A recycled page view still holds the adapter from its last bind. Dropping that adapter
        // first keeps one entry per page view, so shown doesn't grow on each rebind. On a first
        // bind getAdapter is null and remove finds nothing.
        shown.remove(((RecyclerView) view).getAdapter());
        ((RecyclerView) view).setAdapter(adapter);
        shown.add(adapter);
    }

    private void select(RoomBgItemBean item) {
        // Clearing first leaves one selected item across all pages of this tab. For example, with
        // page 0's item 2 selected, a tap on page 1's item 0 unsets page 0's item 2, then sets the
        // new one.
        clear();
        item.setSelect(true);
        item.setSelectType(selectType);
        notifyShown();
        // Posted last, so receivers get the item already flagged and stamped with this tab's
        // selectType.
        EventBusUtils.postObjectEvent("EVENT_REFRESH_ROOM_BG_SELECT", item);
    }

    /** Drops this tab's selection. */
    public void clear() {
        // This walks every page, not only the bound ones, so pages bound later show no stale
        // selection.
        for (RoomBgContentBean page : pages) {
            for (RoomBgItemBean item : page.getList()) {
                item.setSelect(false);
            }
        }
        notifyShown();
    }

    private void notifyShown() {
        // Only adapters bound right now are redrawn; a page bound later reads the flags afresh.
        for (RecyclerView.Adapter a : shown) {
            a.notifyDataSetChanged();
        }
    }
}
