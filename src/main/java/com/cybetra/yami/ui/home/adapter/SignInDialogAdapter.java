/*
 * Drives a sign-in reward dialog through BaseMultiItemQuickAdapter, which calls convert for each
 * row and picks a layout from the item type: 1 for a single-reward day, 2 for a long day listing
 * several gifts. Both kinds show the day number, experience, a selected state for the next day to
 * claim, and a shader marking claimed days, all computed from currentDay and selectedIndex. Reward
 * counts are drawn as up to three digit images whose drawable level selects the digit.
 * setCurrentDay and setSelectedIndex do not refresh the list, so they are set before the data is
 * shown or followed by a notify.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.home.bean.SignInEntity;

import java.util.List;

public class SignInDialogAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Number of days already claimed; day currentDay + 1 is the one highlighted as next.
     */
    private int currentDay;
    /**
     * The selection highlight is drawn only while this is 0.
     */
    private int selectedIndex = 0;
    private final Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (SignInEntity.DataBean) o);
    }


    public SignInDialogAdapter(Context context, @Nullable List<SignInEntity.DataBean> data) {
        super(data);
        this.context = context;
        // bindItem handles only these two item types; beans of any other type are bound with
        // nothing.
        addItemType(1, R.layout.item_sign_in_normal);
        addItemType(2, R.layout.item_sign_in_long);
    }

    protected void bindItem(BaseViewHolder helper, SignInEntity.DataBean item) {
        switch (item.getItemType()) {
            //正常item
            case 1:
                // Reward type 3 shows the days unit image in place of the multiply sign.
                if (item.getType() == 3) {

                    helper.setVisible(R.id.image_multiply, false);
                    helper.setVisible(R.id.image_days, true);
                } else {
                    helper.setGone(R.id.image_days, false);
                    helper.setVisible(R.id.image_multiply, true);
                }
                setAwardNumber(item.getAwardNum(), (ImageView) helper.getView(R.id.image_left_number), (ImageView) helper.getView(R.id.image_center_number),
                        (ImageView) helper.getView(R.id.image_right_number));
                // Example with currentDay 3: day 4 is selected when selectedIndex is 0 and, like
                // day 5, has no shader, while days 1 to 3 show the shader.
                helper.setText(R.id.text_days, "第" + item.getDay() + "天");
                ImageLoader.display((ImageView) helper.getView(R.id.image_gift), item.getAwardImageUrl(), R.mipmap.icon_item_gift);
                helper.setText(R.id.text_experience, item.getExperience() + "经验");
                //设置选中样式
                if (item.getDay() == currentDay + 1 && selectedIndex == 0) {
                    helper.getView(R.id.layout_root).setSelected(true);
                } else {
                    helper.getView(R.id.layout_root).setSelected(false);
                }

                //设置已领取的样式
                if (item.getDay() > currentDay) {
                    ((ImageView) helper.getView(R.id.image_shader)).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.image_shader).setVisibility(View.VISIBLE);
                }
                break;
            //长条目
            case 2:
                // Long rows use a stricter claimed rule: the shader shows only when day equals
                // currentDay, so with currentDay 7 a day-7 long row is shaded but with currentDay
                // 8 it is not.
                addGiftViews(item.getLists(), (LinearLayout) helper.getView(R.id.layout_container));
                helper.setText(R.id.text_days, "第" + item.getDay() + "天");
                helper.setText(R.id.text_experience, item.getExperience() + "经验");
                //设置选中样式
                if (item.getDay() == currentDay + 1 && selectedIndex == 0) {
                    helper.getView(R.id.layout_root).setSelected(true);
                } else {
                    helper.getView(R.id.layout_root).setSelected(false);
                }
                //设置已领取的样式
                if (item.getDay() == currentDay) {
                    ((ImageView) helper.getView(R.id.image_shader)).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_shader).setVisibility(View.GONE);
                }
                break;
            default:

                break;
        }
    }

    //设置领取数
    private void setAwardNumber(int awardNum, ImageView left, ImageView center, ImageView right) {
        // Splits awardNum into decimal digits, each shown by setting an image's drawable level: 7
        // gives left 7 with center and right gone; 42 gives left 4 and center 2; 305 gives left 3,
        // center 0, right 5. Values of 1000 or more keep the extra digits in the left level, e.g.
        // 1234 sets left to 12.
        left.setVisibility(View.VISIBLE);
        if (awardNum < 10) {
            //只有个位
            left.getDrawable().setLevel(awardNum);
            center.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        } else if (awardNum < 100) {
            //有十位无百位
            left.setImageLevel(awardNum / 10);
            center.setVisibility(View.VISIBLE);
            center.getDrawable().setLevel(awardNum % 10);
            right.setVisibility(View.GONE);
        } else {
            //全都有
            center.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            left.setImageLevel(awardNum / 100);
            center.getDrawable().setLevel(awardNum / 10 % 10);
            right.setImageLevel(awardNum % 10);
        }
    }

    /**
     * Adds one gift view per bean at index i. Gift views added by an earlier call are removed
     * first; other children stay.
     */
    public void addGiftViews(List<SignInEntity.MultiItemBean> goodItemSkuBeanList, LinearLayout layoutContainer) {
        // Rows are recycled, so gift views from an earlier bind are removed first; they are
        // recognised by the bean stored as their tag, and the loop runs backwards so removals do
        // not shift indices still to be visited.
        for (int j = layoutContainer.getChildCount() - 1; j >= 0; j--) {
            if (layoutContainer.getChildAt(j).getTag() instanceof SignInEntity.MultiItemBean) {
                layoutContainer.removeViewAt(j);
            }
        }
        for (int i = 0; i < goodItemSkuBeanList.size(); i++) {
            SignInEntity.MultiItemBean multiItemBean = goodItemSkuBeanList.get(i);
            View giftView = LayoutInflater.from(context).inflate(R.layout.layout_item_gift, null, false);
            giftView.setTag(multiItemBean);
            ImageView imageGift = giftView.findViewById(R.id.image_gift);
            ImageView imageUint = giftView.findViewById(R.id.image_days);
            ImageView imageMultiply = giftView.findViewById(R.id.image_multiply);
            ImageView imageLeftNumber = giftView.findViewById(R.id.image_left_number);
            ImageView imageCenterNumber = giftView.findViewById(R.id.image_center_number);
            ImageView imageRightNumber = giftView.findViewById(R.id.image_right_number);
            ImageLoader.display(imageGift, multiItemBean.getAwardImageUrl(), R.mipmap.icon_item_gift);
            // Only one of the unit and multiply images is made visible here; the other keeps the
            // visibility the layout gives it.
            if (multiItemBean.getType() == 3) {
                imageUint.setVisibility(View.VISIBLE);
            } else {
                imageMultiply.setVisibility(View.VISIBLE);
            }
            setAwardNumber(multiItemBean.getAwardNum(), imageLeftNumber, imageCenterNumber, imageRightNumber);
            // Each gift is 46 by 48 dp with a 7 dp gap before every gift after the first, and is
            // inserted at index i so the gifts keep list order ahead of the container's other
            // children.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(46), DensityUtils.dp2px(48));
            if (i > 0) {
                layoutParams.leftMargin = DensityUtils.dp2px(7);
            }
            giftView.setLayoutParams(layoutParams);
            layoutContainer.addView(giftView, i);
        }
    }

    /**
     * Does not notify; rows already bound keep their old selected and shader state until rebound.
     */
    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
