/*
 * Stateless static helpers of the gift panel. The view helpers restyle tabs, redraw page dots, lay
 * out the combo overlay and its count list, and place the count popup; they only set view state
 * and read nothing back. The build methods fill one message bean of type 201, 202 or 203 from a
 * gift and the send's names, each with targetId equal to roomId. The clone builders then turn one
 * such message into one per receiver.
 */
package com.cybetra.yami.ui.live.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.widget.CircleNumberProgress;
import com.garrolia.pick.core.base.ViewHolder;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;

import java.util.List;

/**
 * Gift panel helpers: category tabs, page dots, the combo count balls and the assemble list, and
 * the marquee (201), banner (202) and animation (203) parts of a gift message.
 */
public class GiftUtils {

    public static void setTabSelected(Context context, TextView tv, boolean selected) {
        // A selected tab is 15 sp bold white; an unselected one is 13 sp plain white with 0x99
        // alpha, about 60 percent opaque.
        tv.setTextSize(selected ? 15 : 13);
        tv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tv.setTextColor(selected ? Color.WHITE : 0x99FFFFFF);
        tv.setSelected(selected);
    }

    public static void resetTabs(Context context, LinearLayout tabs) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only TextView children are reset; any other child keeps its look.
            if (tabs.getChildAt(i) instanceof TextView) {
                setTabSelected(context, (TextView) tabs.getChildAt(i), false);
            }
        }
    }

    /** One dot a page, the current one highlighted; a single page shows none. */
    public static void updateDots(Activity activity, int position, PagerAdapter adapter, LinearLayout dots) {
        // The row is cleared first, so calling this on every page change never stacks dots.
        dots.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        // A null adapter counts as zero pages; zero or one page leaves the row empty.
        if (count <= 1) return;
        int size = DensityUtils.dp2px(activity, 6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(activity);
            dot.setImageResource(i == position ? R.drawable.point_selected : R.drawable.point_normal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The dots are 6 dp with 3 dp on each side, so their centres sit 12 dp apart.
            lp.leftMargin = lp.rightMargin = size / 2;
            dots.addView(dot, lp);
        }
    }

    public static void showNobleLimit(Context context, String nobleLimitName) {
        ToastUtils.showShort("开通" + nobleLimitName + "才能赠送");
    }

    public static GiftAssembleListBean createDefaultAssemble() {
        GiftAssembleListBean bean = new GiftAssembleListBean();
        // The count is a string, as in every assemble, so callers compare it with
        // TextUtils.equals.
        bean.assembleNum = "1";
        bean.assembleParamNo = "ASSEM99999";
        return bean;
    }

    /**
     * Shows the combo overlay: the send button with a fresh countdown and up to four count balls
     * holding the gift's assemble counts, the one of the current assemble marked.
     */
    public static void layoutGiftPanel(Context context, View viewBg, View viewZhe, RelativeLayout relTop, RelativeLayout relLeft,
                                       CircleNumberProgress sendProgress, GiftListBean gift,
                                       TextView tv1, TextView tv2, TextView tv3, TextView tv4,
                                       RelativeLayout rel1, RelativeLayout rel2, RelativeLayout rel3, RelativeLayout rel4,
                                       GiftAssembleListBean assemble) {
        viewBg.setVisibility(View.VISIBLE);
        viewZhe.setVisibility(View.VISIBLE);
        relTop.setVisibility(View.VISIBLE);
        relLeft.setVisibility(View.VISIBLE);
        sendProgress.setVisibility(View.VISIBLE);
        // Restarts the send button's countdown each time the overlay opens.
        sendProgress.resetProgress();
        TextView[] tvs = {tv1, tv2, tv3, tv4};
        RelativeLayout[] rels = {rel1, rel2, rel3, rel4};
        List<GiftAssembleListBean> list = gift == null ? null : gift.giftAssembleList;
        for (int i = 0; i < tvs.length; i++) {
            // Balls past the list's end become INVISIBLE, not GONE, so all four keep their places;
            // with counts 1, 10 and 66, the fourth ball is hidden. A null gift or null list hides
            // all four.
            boolean shown = list != null && i < list.size();
            tvs[i].setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            rels[i].setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (!shown) continue;
            String num = list.get(i).assembleNum;
            tvs[i].setText(num);
            // Matching is by count text, so the current assemble's ball gets the selected
            // background and the rest get the normal one; with no assemble, none is marked.
            boolean current = assemble != null && TextUtils.equals(assemble.assembleNum, num);
            rels[i].setBackgroundResource(current ? R.mipmap.select_ball : R.mipmap.lianji_num);
        }
    }

    /** A row of the count list: its number, marked when it is the count shown, no line under the last. */
    public static void bindAssembleItem(String currentCount, ViewHolder holder, GiftAssembleListBean data, int lastIndex) {
        holder.setText(R.id.tv_assemble_num, data.assembleNum);
        // The text comparison is null-safe; a null currentCount marks no row unless that row's
        // count is null too.
        holder.getView(R.id.tv_assemble_num).setSelected(TextUtils.equals(currentCount, data.assembleNum));
        // Only the row at lastIndex, read from the holder's adapter position, hides its divider.
        holder.setViewVisible(holder.getAdapterPosition() != lastIndex, R.id.v_assemble_line);
    }

    /** Screen position {x, y} that puts the popup right above the anchor. */
    public static int[] computePopupPosition(View anchor, PopupWindow popup, int maxHeight) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View content = popup.getContentView();
        // The width is unbounded and the height at most maxHeight, so a tall list is measured at
        // no more than maxHeight.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        // With the anchor's top at y 1200 and a measured height of 400, the popup goes at y 800,
        // left-aligned with the anchor.
        return new int[]{location[0], location[1] - content.getMeasuredHeight()};
    }

    public static MessageGiftMarqueeBean buildMarqueeMessage(String roomId, GiftListBean gift, int count, int roomType,
                                                             String sendNickName, String sendHead, String receiveNickName, String receiveHead) {
        MessageGiftMarqueeBean bean = new MessageGiftMarqueeBean();
        bean.type = 201;
        bean.roomId = roomId;
        // The room is also the message target, as in the other two builders.
        bean.targetId = roomId;
        bean.roomType = roomType;
        bean.giftName = gift.giftName;
        bean.giftIcon = gift.staticIcon;
        bean.giftNum = count;
        bean.animateUrl = gift.animateUrl;
        bean.pmdBackUrl = gift.pmdBackUrl;
        // The numeric box flag travels as text here, while the animation message turns it into a
        // boolean.
        bean.boxGiftFlag = String.valueOf(gift.boxGiftFlag);
        bean.sendUserNickName = sendNickName;
        bean.receiveUserNickName = receiveNickName;
        bean.receiveUserHead = receiveHead;
        return bean;
    }

    public static MessageGiftBannerBean buildBannerMessage(String roomId, GiftListBean gift, int hitIndex, int count, String msgNo,
                                                           String sendNickName, String sendHead, String receiveNickName, String receiveHead) {
        MessageGiftBannerBean bean = new MessageGiftBannerBean();
        bean.type = 202;
        bean.roomId = roomId;
        bean.targetId = roomId;
        bean.giftName = gift.giftName;
        bean.giftIcon = gift.staticIcon;
        bean.giftNum = count;
        // bannerCount carries the combo hit index, and timeStamp carries the build time in epoch
        // milliseconds.
        bean.bannerCount = hitIndex;
        bean.bannerMsgNo = msgNo;
        bean.bannerKeepTime = gift.hitKeepTime;
        bean.totalAmounts = gift.totalAmounts;
        bean.timeStamp = System.currentTimeMillis();
        bean.sendUserNickName = sendNickName;
        bean.sendUserHead = sendHead;
        bean.receiveUserNickName = receiveNickName;
        bean.receiveUserHead = receiveHead;
        return bean;
    }

    public static MessageGiftAnimationBean buildAnimationMessage(String roomId, GiftListBean gift, int count, String sendNickName, String receiveNickName) {
        MessageGiftAnimationBean bean = new MessageGiftAnimationBean();
        bean.type = 203;
        bean.roomId = roomId;
        bean.targetId = roomId;
        bean.giftName = gift.giftName;
        bean.giftIcon = gift.staticIcon;
        bean.giftNum = count;
        bean.animateFlag = gift.animateFlag;
        bean.animateUrl = gift.animateUrl;
        // Only a flag of 1 counts as a box gift; any other value gives false.
        bean.isBoxGift = gift.boxGiftFlag == 1;
        bean.sendNickName = sendNickName;
        bean.receiveNickName = receiveNickName;
        return bean;
    }

    /**
     * A copy for one receiver's banner. Banners of one send to several receivers each get their
     * own message number, so the banner queue does not fold them into one combo.
     */
    public static MessageGiftBannerBean buildBanner(MessageGiftBannerBean bannerMsgVO, boolean singleReceiver) {
        MessageGiftBannerBean bean = bannerMsgVO.clone();
        if (!singleReceiver) {
            // With message number "B7" and receiver nickname "R", this receiver's banner gets
            // "B7R"; a single receiver keeps "B7".
            bean.bannerMsgNo = bean.bannerMsgNo + bean.receiveUserNickName;
        }
        return bean;
    }

    public static MessageGiftAnimationBean buildAnimation(MessageGiftAnimationBean giftMsgVO) {
        // Used once per receiver, like buildBanner, but no field is changed.
        return giftMsgVO.clone();
    }

    public static MessageGiftMarqueeBean buildMarquee(MessageGiftMarqueeBean pmdMsgVO) {
        // As with buildAnimation, no field is changed.
        return pmdMsgVO.clone();
    }
}
