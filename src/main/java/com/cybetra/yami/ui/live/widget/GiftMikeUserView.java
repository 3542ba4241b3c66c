/*
 * Shows a horizontal row of selectable seat avatars with an all-seats toggle, and reports each
 * change in selection through OnChildSelectListener. setData filters the incoming seat list into
 * micBeans and inflates one item view per kept seat into mLineContans, in the same order. It then
 * wires each item and the all toggle to a click handler. Selection lives only in the enabled flag
 * of each item's tv_bg and tv_tag, so getIsAllMike and getTempMikeData read it back by child index
 * and map it to micBeans. setSelectItem and setmOnChildSelectListener must be called before
 * setData to shape the starting highlight and the first callback.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GiftMikeUserView extends LinearLayout {

    /**
     * Seats kept by the last setData call, in the same order as the item views in mLineContans.
     * The list is cleared and refilled on each call, but stays unchanged when setData gets a null
     * or empty list.
     */
    List<CRMicListBean> micBeans = new ArrayList<>();
    @BindView(R.id.line_contans)
    LinearLayout mLineContans;
    @BindView(R.id.tv_allmike)
    TextView tv_allmike;
    @BindView(R.id.rel_allmike)
    RelativeLayout rel_allmike;
    OnChildSelectListener onChildSelectListener;
    /**
     * Customer ids whose items start out selected. The list is read only while setData builds the
     * row, so a later change needs another setData call to show.
     */
    List<String> selectedItems;
    private final Context context;
    View rootView;


    public GiftMikeUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's views to this LinearLayout.
        // ButterKnife.bind must run afterwards to fill the three @BindView fields that setData
        // uses.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_giftmikeuser, this);
        ButterKnife.bind(this, rootView);


    }

    public void setmOnChildSelectListener(OnChildSelectListener onChildSelectListener) {
        this.onChildSelectListener = onChildSelectListener;
    }

    public void setSelectItem(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public interface OnChildSelectListener {
        /**
         * tempMikeList is micBeans itself when isSelectAll is true. Otherwise it is the list from
         * getTempMikeData, which is cleared and refilled on the next call.
         */
        void onChildSelected(List<CRMicListBean> tempMikeList, boolean isSelectAll);
    }

    /**
     * Rebuilds the row from microList; mode only changes labels and colours. In mode 1 a seat
     * whose original index is above 4 gets blue styling and a label lowered by 4, so index 6 shows
     * "2", while index 3 shows "3" in any mode. Null or empty input returns before anything is
     * cleared, so the previous row stays in place.
     */
    public void setData(List<CRMicListBean> microList, int mode) {

        if (microList == null) {
            return;
        }
        if (microList.size() == 0) {
            return;
        }
        micBeans.clear();
        // Entries with an empty customerId are skipped too. position keeps the index in microList,
        // not in micBeans, so the passed beans are changed in place.
        for (int j = 0; j < microList.size(); j++) {//微司过滤自己，然后增加position标示重新赋值
            CRMicListBean crMicListBean = microList.get(j);
            if (TextUtils.isEmpty(crMicListBean.customerId)
                    || TextUtils.equals(crMicListBean.customerId, UserSession.getCustomerId())) {
                continue;
            }
            crMicListBean.position = j;
            micBeans.add(crMicListBean);

        }
        // Whether there is a host depends only on microList's first entry having a customerId, and
        // the answer is copied to every kept bean. That entry counts even when it was filtered out
        // as the current user.
        if (TextUtils.isEmpty(microList.get(0).customerId)){
            for (CRMicListBean b:micBeans) {//有主持人没主持人
                b.hasHost = false;
            }
        }else {
            for (CRMicListBean b:micBeans) {
                b.hasHost = true;
            }
        }
        // Old item views are removed so that child index i always matches micBeans index i. The
        // click handlers and getTempMikeData depend on that match.
        mLineContans.removeAllViews();
        for (int i = 0; i < micBeans.size(); i++) {
            // Inflated with no parent; the LayoutParams given to addView below set wrap-content
            // size and a 9dp right margin.
            View ll = LayoutInflater.from(getContext()).inflate(R.layout.layout_giftmikeuser_item, null);
            TextView tv_bg = ll.findViewById(R.id.tv_bg);
            TextView tv_tag = ll.findViewById(R.id.tv_tag);
            CircleImageView imageView = ll.findViewById(R.id.iv_head);
            ImageLoader.loadImage(imageView, micBeans.get(i).headPortraitUrl);
            tv_tag.setBackgroundResource((mode == 1&&micBeans.get(i).position>4) ? R.drawable.btn_user_bg_blue : R.drawable.btn_user_bg);
            if (micBeans.get(i).hasHost){
                // Only when there is a host does position 0 mean the host seat, labelled "主". That
                // item's tv_bg keeps the background from the layout.
                if (micBeans.get(i).position==0){
                    tv_tag.setText("主");
                }else {
                    tv_tag.setText("" + (mode == 1&&micBeans.get(i).position>4 ? (micBeans.get(i).position - 4) : micBeans.get(i).position));
                    //选中的播放麦
                    tv_bg.setBackgroundResource((mode == 1&&micBeans.get(i).position>4) ? R.drawable.btn_user_bac_blue : R.drawable.btn_user_bac);
                    tv_tag.setTextColor((mode == 1&&micBeans.get(i).position>4) ? R.drawable.select_text_user_color : R.drawable.select_text_user_color);

                }
            }else {
                tv_tag.setText("" + (mode == 1&&micBeans.get(i).position>4 ? (micBeans.get(i).position - 4) : micBeans.get(i).position));
                //选中的播放麦
                tv_bg.setBackgroundResource((mode == 1&&micBeans.get(i).position>4) ? R.drawable.btn_user_bac_blue : R.drawable.btn_user_bac);
                tv_tag.setTextColor((mode == 1&&micBeans.get(i).position>4) ? R.drawable.select_text_user_color : R.drawable.select_text_user_color);
            }
            // Starting state of each item: enabled means selected, with white text. Unselected
            // text is blue or red by the same mode 1, position > 4 rule.
            if (selectedItems != null && selectedItems.size() > 0 && selectedItems.contains(micBeans.get(i).customerId)) {//选过的状态
                tv_bg.setEnabled(true);
                tv_tag.setEnabled(true);
                tv_tag.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_bg.setEnabled(false);
                tv_tag.setEnabled(false);
                tv_tag.setTextColor((mode == 1&&micBeans.get(i).position>4) ? getResources().getColor(R.color.color_6CBCFF) : getResources().getColor(R.color.color_FF2F31));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 9);

            mLineContans.addView(ll, layoutParams);
            // Copied into a final local so the click handler can still find its bean after the
            // loop ends.
            final int index = i;
            ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both views toggle together so that tv_bg, which getIsAllMike and
                    // getTempMikeData read, stays in step with how the tag looks.
                    tv_bg.setEnabled(!tv_bg.isEnabled());
                    tv_tag.setEnabled(!tv_tag.isEnabled());
                    if (tv_tag.isEnabled()) {
                        tv_tag.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tv_tag.setTextColor((mode == 1&&micBeans.get(index).position>4) ? getResources().getColor(R.color.color_6CBCFF) : getResources().getColor(R.color.color_FF2F31));
                    }
                    // After each item toggle the all toggle is worked out again from the items.
                    // Clearing one seat turns it off, and selecting the last unselected seat turns
                    // it on.
                    if (getIsAllMike()) {
                        tv_allmike.setEnabled(true);
                    } else {
                        tv_allmike.setEnabled(false);
                    }
                    if (onChildSelectListener != null) {
                        if (getIsAllMike()) {
                            onChildSelectListener.onChildSelected(micBeans, true);
                        } else {
                            onChildSelectListener.onChildSelected(getTempMikeData(), false);
                        }
                    }


                }
            });

        }

        // Reports the starting selection once, so the listener sees preselected seats without a
        // click. Nothing is reported if no listener is set yet.
        if (onChildSelectListener != null) {
            if (getIsAllMike()) {
                tv_allmike.setEnabled(true);
                onChildSelectListener.onChildSelected(micBeans, true);
            } else {
                tv_allmike.setEnabled(false);
                onChildSelectListener.onChildSelected(getTempMikeData(), false);
            }
        }


        // The all toggle flips, forces every item to its new state, then reports. Each setData
        // call sets this listener again, replacing the previous one.
        rel_allmike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_allmike.setEnabled(!tv_allmike.isEnabled());
                if (tv_allmike.isEnabled()) {

                    for (int i = 0; i < mLineContans.getChildCount(); i++) {
                        View childAt = mLineContans.getChildAt(i);
                        TextView tv_bg = childAt.findViewById(R.id.tv_bg);
                        TextView tv_tag = childAt.findViewById(R.id.tv_tag);
                        tv_bg.setEnabled(true);
                        tv_tag.setEnabled(true);
                        tv_tag.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    for (int i = 0; i < mLineContans.getChildCount(); i++) {
                        View childAt = mLineContans.getChildAt(i);
                        TextView tv_bg = childAt.findViewById(R.id.tv_bg);
                        TextView tv_tag = childAt.findViewById(R.id.tv_tag);
                        tv_bg.setEnabled(false);
                        tv_tag.setEnabled(false);
                        // The child index doubles as the micBeans index here, which depends on the
                        // row being built in micBeans order.
                        tv_tag.setTextColor((mode == 1&&micBeans.get(i).position>4) ? getResources().getColor(R.color.color_6CBCFF) : getResources().getColor(R.color.color_FF2F31));
                    }
                }
                if (onChildSelectListener != null) {
                    if (getIsAllMike()) {
                        onChildSelectListener.onChildSelected(micBeans, true);
                    } else {
                        onChildSelectListener.onChildSelected(getTempMikeData(), false);
                    }
                }
            }


        });


    }

    /**
     * True only when every item's tv_bg is enabled and the row does not hold exactly one item. One
     * selected seat gives false, so it is reported as a one-element partial list. An empty row,
     * such as when every seat was filtered out, gives true because the loop never runs.
     */
    public boolean getIsAllMike() {
        boolean isAllMike = true;
        for (int i = 0; i < mLineContans.getChildCount(); i++) {
            View childAt = mLineContans.getChildAt(i);
            TextView tv_bg = childAt.findViewById(R.id.tv_bg);
            if (tv_bg.isEnabled() == false) {
                isAllMike = false;
            }
        }
        if (mLineContans.getChildCount() == 1) {
            isAllMike = false;
        }
        return isAllMike;
    }

    /**
     * Result list that getTempMikeData clears and refills on every call. A list a listener
     * received earlier changes after the next call.
     */
    List<CRMicListBean> tempMikeList = new ArrayList<>();

    /**
     * Walks the row in order and adds the bean at the same index for each item whose tv_bg is
     * enabled.
     */
    public List<CRMicListBean> getTempMikeData() {//选择的麦
        tempMikeList.clear();
        for (int i = 0; i < mLineContans.getChildCount(); i++) {
            View childAt = mLineContans.getChildAt(i);
            TextView tv_bg = childAt.findViewById(R.id.tv_bg);
            if (tv_bg.isEnabled()) {
                tempMikeList.add(micBeans.get(i));
            }
        }
        return tempMikeList;
    }

}
