/*
 * Shows a room's labels in a ViewFlipper. setData turns each LabelBean into one child view,
 * choosing the layout from the label's content, then its kind, then its from. A single label stays
 * still, while several labels rotate every 5 seconds with in and out animations, and an empty or
 * null list hides the flipper. The constructor that takes an AttributeSet inflates the layout and
 * sets up flipper and inflater, the context-only one delegates to it, and setData relies on both.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.bean.LabelBean;

import java.util.List;

public class LabelViewSwitcher extends FrameLayout {

    private ViewFlipper flipper;
    /**
     * Kept from construction so that setData can build its child views.
     */
    private LayoutInflater inflater;

    public LabelViewSwitcher(Context context) {
        this(context, null);
    }

    public LabelViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.label_view_switch_layout, this);
        flipper = rootView.findViewById(R.id.view_flipper);
        // Stays hidden until setData receives a non-empty list.
        flipper.setVisibility(GONE);
        flipper.setInAnimation(context, R.anim.gonggao_change_text_in);
        flipper.setOutAnimation(context, R.anim.gonggao_change_text_out);
        // Interval in milliseconds between flips while flipping.
        flipper.setFlipInterval(5000);
    }

    public void setData(List<LabelBean> data) {
        // Old children are always removed first, so repeated calls replace the labels instead of
        // appending to them.
        flipper.removeAllViews();
        if (data != null && data.size() > 0) {
            // A single label uses the same mapping as below but does not flip.
            if (data.size() == 1) {
                LabelBean labelBean = data.get(0);
                // The checks run in order and the first match wins. For example, content "TOP1
                // TOP2" gets the TOP1 background, and "TOP10" also matches "TOP1". Each TOP label
                // reuses the text layout with its own background.
                if (!TextUtils.isEmpty(labelBean.content) && labelBean.content.contains("TOP1")){
                    View view = inflater.inflate(R.layout.item_room_label_text, null);
                    TextView tvLabel = view.findViewById(R.id.tv_label);
                    flipper.addView(view);
                    tvLabel.setText(labelBean.content);
                    tvLabel.setBackgroundResource(R.mipmap.hour_top_tag);
                }else if (!TextUtils.isEmpty(labelBean.content) && labelBean.content.contains("TOP2")){
                    View view = inflater.inflate(R.layout.item_room_label_text, null);
                    TextView tvLabel = view.findViewById(R.id.tv_label);
                    flipper.addView(view);
                    tvLabel.setText(labelBean.content);
                    tvLabel.setBackgroundResource(R.mipmap.hour_top_tag2);
                }else if (!TextUtils.isEmpty(labelBean.content) && labelBean.content.contains("TOP3")){
                    View view = inflater.inflate(R.layout.item_room_label_text, null);
                    TextView tvLabel = view.findViewById(R.id.tv_label);
                    flipper.addView(view);
                    tvLabel.setText(labelBean.content);
                    tvLabel.setBackgroundResource(R.mipmap.hour_top_tag3);
                } else if (labelBean.kind == 2) {
                    View view = inflater.inflate(R.layout.item_room_label_img, null);
                    ImageView ivLabel = view.findViewById(R.id.iv_label);
                    flipper.addView(view);
                    ImageLoader.load(ivLabel, labelBean.content);
                } else if(labelBean.from.equals("amusement_contest") || labelBean.from.equals("ranking_contest")){
                    // 超级主播
                    View view = inflater.inflate(R.layout.item_room_label_text_hot_anchor, null);
                    TextView tvLabel = view.findViewById(R.id.tv_label);
                    flipper.addView(view);
                    view.setBackgroundResource(R.drawable.ic_hot_live_label);
                    tvLabel.setText(labelBean.content);
                } else if (labelBean.from.equals("star_named")) {
                    // 星推官认证
                    View view = inflater.inflate(R.layout.item_room_label_xtg, null);
                    TextView tvLabel = view.findViewById(R.id.tv_label);
                    flipper.addView(view);
                    tvLabel.setText(labelBean.content);
                }
                // A label that matched no branch adds no child, yet the flipper is still made
                // visible below.
                flipper.stopFlipping();
            } else {
                // Each label is mapped the same way. Unmatched labels are skipped, so the child
                // count can be smaller than data.size().
                for (int i = 0; i < data.size(); i++) {
                    LabelBean labelBean = data.get(i);

                    if (!TextUtils.isEmpty(labelBean.content) && labelBean.content.contains("TOP1")){
                        View view = inflater.inflate(R.layout.item_room_label_text, null);
                        TextView tvLabel = view.findViewById(R.id.tv_label);
                        flipper.addView(view);
                        tvLabel.setText(labelBean.content);
                        tvLabel.setBackgroundResource(R.mipmap.hour_top_tag);
                    }else if (!TextUtils.isEmpty(labelBean.content) && labelBean.content.contains("TOP2")){
                        View view = inflater.inflate(R.layout.item_room_label_text, null);
                        TextView tvLabel = view.findViewById(R.id.tv_label);
                        flipper.addView(view);
                        tvLabel.setText(labelBean.content);
                        tvLabel.setBackgroundResource(R.mipmap.hour_top_tag2);
                    }else if (!TextUtils.isEmpty(labelBean.content) && labelBean.content.contains("TOP3")){
                        View view = inflater.inflate(R.layout.item_room_label_text, null);
                        TextView tvLabel = view.findViewById(R.id.tv_label);
                        flipper.addView(view);
                        tvLabel.setText(labelBean.content);
                        tvLabel.setBackgroundResource(R.mipmap.hour_top_tag3);
                    } else if (labelBean.kind == 2) {
                        View view = inflater.inflate(R.layout.item_room_label_img, null);
                        ImageView ivLabel = view.findViewById(R.id.iv_label);
                        flipper.addView(view);
                        ImageLoader.load(ivLabel, labelBean.content);
                    } else if(labelBean.from.equals("amusement_contest") || labelBean.from.equals("ranking_contest")){
                        // 超级主播
                        View view = inflater.inflate(R.layout.item_room_label_text_hot_anchor, null);
                        TextView tvLabel = view.findViewById(R.id.tv_label);
                        flipper.addView(view);
                        view.setBackgroundResource(R.drawable.ic_hot_live_label);
                        tvLabel.setText(labelBean.content);
                    } else if (labelBean.from.equals("star_named")) {
                        // 星推官认证
                        View view = inflater.inflate(R.layout.item_room_label_xtg, null);
                        TextView tvLabel = view.findViewById(R.id.tv_label);
                        flipper.addView(view);
                        tvLabel.setText(labelBean.content);
                    }
                }
                // Rotation starts even if only one child was added.
                flipper.startFlipping();
            }
            // Becomes visible for any non-empty list, even when no child view was created.
            flipper.setVisibility(VISIBLE);
        } else {
            flipper.setVisibility(GONE);
        }
    }
}
