/*
 * Binds a sectioned list of followed hosts: header rows that carry a count, rows for hosts who are
 * live now, and rows for hosts who are not. The constructor maps four item types to layouts,
 * convert hands each row to bindItem, and bindItem picks a binder by the item's type. Live rows
 * start a hot-icon animation and open the audience screen when tapped. Other rows show a live
 * notice countdown or date, or the host's signature, and open the host's profile. Both tap
 * handlers report a click event carrying the page set through setSourcePage.
 */
package com.cybetra.yami.ui.user.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveDynamicAdapter extends BaseMultiItemQuickAdapter<MyLiveCollectBean, BaseViewHolder> {

    /**
     * Source page sent with every click event. The listeners read it when tapped, so a value set
     * after binding still applies, and it stays null until setSourcePage is called.
     */
    private String sourcePage;

    public LiveDynamicAdapter(List<MyLiveCollectBean> data) {
        super(data);
        // 1: 直播中标题, 2: 未直播标题, 3: 直播中条目, 4: 未直播条目
        addItemType(1, R.layout.item_head_chatroomdynamic);
        // Types 1 and 2 share one header layout; bindHeader tells them apart only by the text it
        // writes.
        addItemType(2, R.layout.item_head_chatroomdynamic);
        addItemType(3, R.layout.item_live_dynamic_ing_inner);
        addItemType(4, R.layout.item_live_dynamic_unline);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLiveCollectBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final MyLiveCollectBean item) {
        // Types other than 1 to 4 reach the default branch, and nothing is bound to the row.
        switch (item.getItemType()) {
            case 1:
            case 2:
                bindHeader(helper, item);
                break;
            case 3:
                bindLiveItem(helper, item);
                break;
            case 4:
                bindEndedItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindHeader(BaseViewHolder helper, MyLiveCollectBean item) {
        ImageView ivHint = helper.getView(R.id.ivHint);
        ivHint.setImageResource(item.titleIcon);
        // The count comes from item.totalCount, e.g. a type 1 item with totalCount 3 reads 直播中(3).
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_party_count, "直播中(" + item.totalCount + ")");
        } else if (item.getItemType() == 2) {
            helper.setText(R.id.tv_party_count, "未直播(" + item.totalCount + ")");
        }
    }

    private void bindLiveItem(BaseViewHolder helper, final MyLiveCollectBean item) {
        ImageView ivLiveLogo = helper.getView(R.id.iv_live_logo);
        ImageView ivUserHead = helper.getView(R.id.iv_user_head);
        ImageView tv_hot_icon = helper.getView(R.id.tv_hot_icon);
        // The icon's drawable must be an AnimationDrawable or the cast throws. It is started only
        // when not already running, so rebinding a recycled row does not restart the frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) tv_hot_icon.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        // The avatar uses the man icon for both placeholders and a size of 88; the cover on the
        // next line is sized to half the screen width.
        ImageLoader.loadImageWithOptions(ivUserHead, item.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man, 88);
        ImageLoader.loadImageWithOptions(ivLiveLogo, item.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, DensityUtils.getScreenWidth(mContext) / 2);
        helper.setText(R.id.tv_hot_number, item.hotValue == null ? "0" : item.hotValue + "");
        helper.setText(R.id.tv_party_type, item.chatTypeName + "");
        // Nickname and room title go through StringUtils.truncate with limits 9 and 10.
        helper.setText(R.id.tvLiveTitle, StringUtils.truncate(item.nickName, 9) + "");
        helper.setText(R.id.tv_describe, StringUtils.truncate(item.roomTitle, 10) + "");
        TextView tv_party_type = helper.getView(R.id.tv_party_type);
        tv_party_type.setBackground(DrawableUtils.createGradientDrawable(mContext, item.labelLeftColor, item.labelRightColor));
        TextView rank_label_tv = helper.getView(R.id.home_live_rank_label_tv);
        // The empty case hides the label and clears its text, so a recycled row does not keep
        // another host's label.
        if (!TextUtils.isEmpty(item.label)) {
            rank_label_tv.setVisibility(View.VISIBLE);
            rank_label_tv.setText(item.label);
        } else {
            rank_label_tv.setVisibility(View.GONE);
            rank_label_tv.setText("");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackClickWithPages(
                        "living_live_performance_click",  //上报的事件ID
                        "直播中心内容点击",  //上报的事件名称
                        sourcePage,
                        "follow_page",
                        NSMap.create()
                                .put("anchor_user_id", item.customerId + "")
                                .put("room_id", item.roomId + "")
                                .get());
                // Opens the audience screen for this room after the event is reported, with
                // follow_page as the entry tag.
                AudienceActivity.start(mContext, null, item.roomId + "", "1", "follow_page");
            }
        });
    }

    private void bindEndedItem(BaseViewHolder helper, final MyLiveCollectBean item) {
        ImageView ivUserHead = helper.getView(R.id.iv_user_head);
        ImageLoader.loadImageWithOptions(ivUserHead, item.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man, 88);
        helper.setText(R.id.tvLiveTitle, item.nickName + "");
        helper.setText(R.id.tv_describe, item.roomTitle + "");
        helper.setText(R.id.tvLiveType, item.chatTypeName + "");
        ((TextView) helper.getView(R.id.tvLiveType)).setBackground(DrawableUtils.createGradientDrawable(mContext, item.labelLeftColor, item.labelRightColor));
        // setGone shows the find-ta button only when findHis is 1 and hides it otherwise.
        helper.setGone(R.id.tvFindTa, item.findHis == 1);
        // With a notice (noticeState 1), the notice block replaces the description; 720 * 60 *
        // 1000 is 43,200,000 ms, twelve hours. A start less than twelve hours ahead shows a
        // countdown, and one further ahead shows its MM-dd HH:mm date. A start in the past, or
        // exactly twelve hours ahead, falls back to the signature.
        if (item.noticeState == 1) {
            helper.setGone(R.id.llNotice, true);
            helper.setGone(R.id.tv_describe, false);
            if (Math.abs(System.currentTimeMillis() - item.noticeTime) < 720 * 60 * 1000 && item.noticeTime > System.currentTimeMillis()) {
                // Seconds left, rounded down; e.g. 5,400,500 ms ahead gives 5400 s, printed as
                // 01:30:00. If under a second remains it rounds to 0, and the row shows the
                // signature instead.
                long cha = (item.noticeTime - TimeUtils.getNowMills()) / 1000;
                if (cha > 0) {
                    helper.setText(R.id.txt_notice_title, "即将开始");
                    helper.setText(R.id.tvNoticeTime, String.format("%02d:%02d:%02d",
                            cha / 3600, (cha % 3600) / 60, (cha % 60)));
                } else {
                    helper.setGone(R.id.llNotice, false);
                    helper.setGone(R.id.tv_describe, true);
                    // An empty signName is replaced with a fixed placeholder sentence, the same
                    // one in all three fallback branches.
                    helper.setText(R.id.tv_describe, TextUtils.isEmpty(item.signName) ? "ta很懒，什么都没有留下" : item.signName);
                }
            } else if (Math.abs(System.currentTimeMillis() - item.noticeTime) > 720 * 60 * 1000 && item.noticeTime > System.currentTimeMillis()) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                helper.setText(R.id.tvNoticeTime, TimeUtils.millis2String(item.noticeTime, format));
                helper.setText(R.id.txt_notice_title, "直播预告");
            } else {
                helper.setGone(R.id.llNotice, false);
                helper.setGone(R.id.tv_describe, true);
                helper.setText(R.id.tv_describe, TextUtils.isEmpty(item.signName) ? "ta很懒，什么都没有留下" : item.signName);
            }
        } else {
            helper.setGone(R.id.llNotice, false);
            helper.setGone(R.id.tv_describe, true);
            helper.setText(R.id.tv_describe, TextUtils.isEmpty(item.signName) ? "ta很懒，什么都没有留下" : item.signName);
        }
        // bottom_view is hidden only on the row whose item is last in the data list, e.g. index 4
        // of 5; indexOf finds the item's first equal entry.
        if ((getData().size() - 1) == getData().indexOf(item)) {
            helper.setGone(R.id.bottom_view, false);
        } else {
            helper.setGone(R.id.bottom_view, true);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackClickWithPages(
                        "no_living_live_performance_click",  //上报的事件ID
                        "未直播内容点击",  //上报的事件名称
                        sourcePage,
                        "follow_page",
                        NSMap.create()
                                .put("anchor_user_id", item.customerId + "")
                                .put("room_id", item.roomId + "")
                                .get());
                // Opens the host's profile by customerId with 8 and a one-entry source array.
                PersonalHomePageActivity.start(mContext, item.customerId, 8, new String[]{"follow_page"});
            }
        });
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

}
