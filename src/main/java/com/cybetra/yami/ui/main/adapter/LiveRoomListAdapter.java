/*
 * Binds the home grid of one category using two row kinds: type 2 rows show a banner carousel of
 * FloorBannerBean pages, and type 1 rows show a LiveRoomBean card. The constructor fixes the
 * square card size once. convert() casts each item by its view type, so every bean must match the
 * type it reports. When the adapter is attached, it installs LiveRoomSpanSizeLookup on the
 * RecyclerView's GridLayoutManager. Tapping a card opens a room screen chosen by sortTitle and
 * sends a click event tagged with sortId, sortTitle and the card's 1-based position.
 */
package com.cybetra.yami.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.im.emoji.EmoticonTextView;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.community.utils.GradientUtils;
import com.cybetra.yami.ui.home.adapter.banner.BannerViewCreator;
import com.cybetra.yami.ui.home.bean.FloorBannerBean;
import com.cybetra.yami.ui.home.bean.HomeLiveBannerMultiBean;
import com.cybetra.yami.ui.home.bean.LabelBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.widget.LabelViewSwitcher;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.List;

/**
 * 首页 房间list适配器
 */
public class LiveRoomListAdapter extends BaseMultiItemQuickAdapter<HomeLiveBannerMultiBean, BaseViewHolder> {
    Context context;

    /**
     * itemWidth is the side of each square room card, and screenWidth keeps the raw ScreenUtils.getScreenWidth() value
     * it is derived from.
     */
    private int itemWidth, screenWidth;

    /**
     * Both start empty and are overwritten in the constructor; sortTitle also picks the click
     * target, and both are sent with every click event.
     */
    private String sortId = "";  //首页分类id
    private String sortTitle = "";  //首页分类标题

    /**
     * Created lazily on the first banner page request and then reused for every banner row and
     * page.
     */
    private BannerViewCreator bannerCreator;

    public LiveRoomListAdapter(Context context, String sortId, String sortTitle, List<HomeLiveBannerMultiBean> data) {
        super(data);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth();
        // Two cards per row with 30dp taken off: for example, 1080 px from ScreenUtils.getScreenWidth() and 30dp = 90 px
        // at density 3 give (1080 - 90) / 2 = 495 px.
        itemWidth = (screenWidth - DensityUtils.dp2px(context, 30.0f)) / 2;

        this.sortId = sortId;
        this.sortTitle = sortTitle;

        // 1: 房间条目, 2: banner
        addItemType(1, R.layout.item_live_list_room);
        addItemType(2, R.layout.item_live_hot_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLiveBannerMultiBean item) {
        if (helper.getItemViewType() == 2) {
            // The cast relies on every type 2 item being a FloorBannerBean; any other bean throws
            // ClassCastException.
            FloorBannerBean bannerBean = (FloorBannerBean) item;

            MZBannerView mBanner = helper.getView(R.id.mz_banner_view);
            int bannerWidth = ScreenUtils.getScreenWidth();
            // Height keeps a 72:351 ratio against the width minus 12dp on each side, computed in
            // float and then truncated: 1080 px at density 3 gives (1080 - 72) * 72 / 351 ≈ 206.8,
            // so 206 px.
            int bannerHeight = (int) ((bannerWidth - DensityUtils.dp2px(mContext, 12.0f) * 2) * 72f / 351f);
            // The size is applied before the empty check, so a banner row with no pages still
            // reserves its space.
            mBanner.setLayoutParams(new RelativeLayout.LayoutParams(bannerWidth, bannerHeight));
            if (bannerBean == null || bannerBean.getBanners() == null || bannerBean.getBanners().size() <= 0) {
                return;
            }

            // A single page neither loops nor shows an indicator, while two or more pages enable
            // both; both branches set the flags because recycled rows keep the previous values.
            if (bannerBean.getBanners().size() == 1) {
                mBanner.setCanLoop(false);
                mBanner.setIndicatorVisible(false);
            } else {
                mBanner.setCanLoop(true);
                mBanner.setIndicatorVisible(true);
            }
            // The holder factory hands out the same shared BannerViewCreator for every page.
            mBanner.setPages(bannerBean.getBanners(), () -> {
                if (bannerCreator == null) {
                    bannerCreator = new BannerViewCreator();
                }
                return bannerCreator;
            });
        } else if (helper.getItemViewType() == 1) {
            LiveRoomBean roomBean = (LiveRoomBean) item;

            ImageView ivPkState = helper.getView(R.id.iv_pk_state);
            ImageView coverIv = helper.getView(R.id.cover_iv);
            View bottomFrameView = helper.getView(R.id.bottom_frame_view);
            ImageView musicIv = helper.getView(R.id.music_iv);
            TextView hotValueTv = helper.getView(R.id.hot_value_tv);
            TextView liveTypeTv = helper.getView(R.id.live_type_tv);
            ImageView ivRightTag = helper.getView(R.id.iv_right_tag);
            EmoticonTextView titleTv = helper.getView(R.id.title_tv);
            TextView nickNameTv = helper.getView(R.id.nick_name_tv);
            LabelViewSwitcher labelSwitcher = helper.getView(R.id.label_view_switcher);

            RelativeLayout cardView = helper.getView(R.id.card_view);
            // Forces the card to the precomputed itemWidth square, whatever size the layout
            // declares.
            cardView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));

            cardView.setOutlineProvider(new RoundedOutlineProvider(this));
            // Clipping is what makes the outline from RoundedOutlineProvider actually trim the
            // cover image.
            cardView.setClipToOutline(true);


            // Requires the music icon's drawable to be an AnimationDrawable; it is started only
            // when not already running, so rebinding a recycled row does not restart the frames.
            AnimationDrawable drawable = (AnimationDrawable) musicIv.getDrawable();
            if (!drawable.isRunning()) {
                drawable.start();
            }

            // Reset to visible on every bind, because recycled rows may carry earlier state.
            bottomFrameView.setVisibility(View.VISIBLE);
            hotValueTv.setVisibility(View.VISIBLE);

            // PK/游戏中标签
            if (roomBean.pkState == 0) {
                if (roomBean.gameState == 0) {
                    ivPkState.setVisibility(View.GONE);
                } else {
                    ivPkState.setVisibility(View.VISIBLE);
                    ivPkState.setImageResource(R.drawable.ic_live_game_tag);
                }
            } else {
                ivPkState.setVisibility(View.VISIBLE);
                ivPkState.setImageResource(R.drawable.ic_pk_tag);
            }

            // 相关标签
            List<LabelBean> labelBeans = roomBean.labels;
            // Null or empty labels hide the switcher, so a recycled row never shows another room's
            // labels.
            if (labelBeans != null && labelBeans.size() > 0) {
                labelSwitcher.setData(roomBean.labels);
                labelSwitcher.setVisibility(View.VISIBLE);
            } else {
                labelSwitcher.setVisibility(View.GONE);
            }

            com.garrolia.pick.core.json.ImageLoader.loadImage(coverIv, roomBean.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 280);
            // A null or empty hotValue is shown as "0".
            hotValueTv.setText(TextUtils.isEmpty(roomBean.hotValue) ? "0" : roomBean.hotValue);

            List<LabelBean> propertyLabels = roomBean.propertyLabels;
            // Property labels take priority over the live type text, and only the first entry's
            // content is loaded into the right tag. Without them, the type name is shown on a
            // gradient built from labelLeftColor and labelRightColor.
            if (propertyLabels != null && propertyLabels.size() > 0) {
                liveTypeTv.setVisibility(View.GONE);
                ivRightTag.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ivRightTag, roomBean.propertyLabels.get(0).content, 0, 0);
            } else {
                liveTypeTv.setVisibility(View.VISIBLE);
                ivRightTag.setVisibility(View.GONE);

                liveTypeTv.setText(TextUtils.isEmpty(roomBean.liveTypeName) ? "" : roomBean.liveTypeName);

                liveTypeTv.setBackground(GradientUtils.createGradient(liveTypeTv.getContext(), roomBean.labelLeftColor, roomBean.labelRightColor));
            }


            titleTv.setText(TextUtils.isEmpty(roomBean.title) ? "" : roomBean.title);

            nickNameTv.setText(TextUtils.isEmpty(roomBean.nickName) ? "" : roomBean.nickName);

            coverIv.setOnClickListener(view -> {
                // Without a roomId, the tap does nothing and no event is recorded.
                if (!TextUtils.isEmpty(roomBean.roomId)) {
                    if (TextUtils.equals(sortTitle, "FM")) { // FM 分类跳转聊天室
                        ChatRoomCheckActivity.start(mContext, roomBean.roomId, "follow_page");
                    } else {
                        AudienceActivity.start(mContext, null, roomBean.roomId, "9");
                    }

                    // The position is read at tap time and made 1-based, so the first card reports
                    // "1"; if the holder is no longer bound, NO_POSITION (-1) gives "0".
                    StatisticsUtils.trackClickWithPages("room_sort_home_live_click", "点击直播分类下的房间",
                            "live_page",
                            "live_page",
                            NSMap.create()
                                    .put("sort_id", sortId)
                                    .put("sort_title", sortTitle)
                                    .put("location_id", "" + (helper.getAdapterPosition() + 1))
                                    .put("room_id", roomBean.roomId)
                                    .put("anchor_user_id", roomBean.customerId)
                                    .get()
                    );
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Assumes the RecyclerView uses a GridLayoutManager: any other manager fails the cast, and
        // a null manager throws when the lookup is set.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new LiveRoomSpanSizeLookup(this));
    }
}
