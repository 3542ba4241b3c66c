/*
 * Lets the user pick one occupied mic seat from one half of a nine-seat list and reports the
 * choice to a listener. The constructor filters the incoming list into displayMics using
 * UserSession.getSex(), and onCreate binds that list to a two-column grid. Tapping an occupied
 * seat stores its customerId and redraws the grid to move the highlight. Confirm and cancel both
 * pass the dialog, that id (null if none was chosen) and a confirm flag to
 * OnLikeUserSelectListener, which is left to dismiss the dialog.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.community.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectLikeUserDialog extends Dialog implements View.OnClickListener {

    OnLikeUserSelectListener parentPopup;
    private TextView confirmButton, cancelButton;
    private Context ctx;
    /**
     * The adapter binds this same list object, so it is filled in the constructor before onCreate
     * and is never replaced.
     */
    private List<CRMicListBean> displayMics = new ArrayList<>();
    private final int roleType;
    private BaseQuickAdapter<CRMicListBean, BaseViewHolder> adapter;
    /**
     * The choice is kept by customerId rather than by grid position. It stays null until an
     * occupied seat is tapped.
     */
    private String selectedCustomerId = null;
    private int avatarPadding;

    public SelectLikeUserDialog(Context context, int themeResId, List<CRMicListBean> list, OnLikeUserSelectListener parentPopup) {
        super(context, themeResId);
        ctx = context;
        this.parentPopup = parentPopup;
        roleType = UserSession.getSex();
        filterMics(list);
    }

    /**
     * Keeps seats only when the source has exactly nine entries; any other size leaves the list
     * empty. A roleType of 1 keeps seat numbers 2 to 5 and any other value keeps 6 to 9, so a full
     * list yields four seats in two rows.
     */
    private void filterMics(List<CRMicListBean> sourceList) {
        displayMics.clear();
        if (sourceList.size() == 9) {
            for (CRMicListBean micBean :
                    sourceList) {
                if (roleType == 1) {
                    if (micBean.number >= 2 && micBean.number <= 5) {
                        displayMics.add(micBean);
                    }
                } else {
                    if (micBean.number >= 6 && micBean.number <= 9) {
                        displayMics.add(micBean);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_like_user);
        // Touches outside the dialog don't close it, so the user has to use the two buttons.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        // This 16dp inset is applied only to the empty-seat placeholder; occupied seats reset the
        // padding to zero.
        avatarPadding = DensityUtils.dp2px(ctx, 16);
        RecyclerView rvList = findViewById(R.id.rv_user_list);
        rvList.setLayoutManager(new GridLayoutManager(ctx, 2));

        adapter = new BaseQuickAdapter<CRMicListBean, BaseViewHolder>(R.layout.item_select_like_user, displayMics) {
            @Override
            protected void convert(BaseViewHolder helper, CRMicListBean item) {
                bind(helper, item);
            }

            protected void bind(BaseViewHolder holder, final CRMicListBean bean) {
                holder.setIsRecyclable(false);
                if (bean == null) {
                    return;
                }
                // TextUtils.equals treats two nulls as equal, so the extra null check stops seats
                // with a null customerId from being highlighted while nothing is chosen.
                if (TextUtils.equals(selectedCustomerId, bean.customerId) && selectedCustomerId != null) {
                    holder.itemView.setBackground(DrawableUtils.createStrokeDrawable(mContext.getResources().getColor(R.color.color_D14CFE), DensityUtils.dp2px(mContext, 1), DensityUtils.dp2px(mContext, 4)));
                } else {
                    holder.itemView.setBackground(null);
                }
                ImageView headView = (ImageView) holder.getView(R.id.img_head);
                TextView tvNumber = holder.getView(R.id.tv_number);
                TextView tvName = holder.getView(R.id.tv_name);
                // Each half is renumbered from 1. Seats 6 to 9 show 1 to 4 on blue and seats 2 to
                // 5 show 1 to 4 on pink, so seat 7 shows 2 and seat 3 also shows 2.
                if (bean.number > 5) {
                    tvNumber.setText(bean.number - 5 + "");
                    tvNumber.setBackgroundResource(R.drawable.shape_love_value_blue);
                } else {
                    tvNumber.setText(bean.number - 1 + "");
                    tvNumber.setBackgroundResource(R.drawable.shape_love_value_pink);
                }
                // micState 1 counts as occupied and shows the avatar and nickname at full opacity.
                // Any other state shows the placeholder mic icon, inset by avatarPadding, at 0.3
                // alpha with no name.
                if (bean.micState == 1) {
                    headView.setPadding(0, 0, 0, 0);
                    headView.setBackgroundDrawable(null);
                    ImageLoader.loadImage(headView, bean.headPortraitUrl);
                    tvName.setText(bean.nickName);
                    tvNumber.setAlpha(1.0f);
                    tvName.setAlpha(1.0f);
                } else {
                    headView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_icon_mic_bg_pink));
                    headView.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
                    headView.setImageResource(R.mipmap.icon_cr_up_mic);
                    headView.setAlpha(0.3f);
                    tvName.setText("");
                    tvNumber.setAlpha(0.3f);
                    tvName.setAlpha(0.3f);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only occupied seats can be chosen. Tapping another occupied seat replaces the
                // choice, tapping the chosen seat again keeps it, and the full redraw moves the
                // highlight.
                CRMicListBean bean = displayMics.get(position);
                if (bean.micState == 1) {
                    selectedCustomerId = bean.customerId;
                    SelectLikeUserDialog.this.adapter.notifyDataSetChanged();
                }
            }
        });
        rvList.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.cancel) {//取消
            if (parentPopup != null) {
                parentPopup.onSelected(this, selectedCustomerId, false);
            }
        } else if (id == R.id.confirm) {//确定
            if (parentPopup != null) {
                parentPopup.onSelected(this, selectedCustomerId, true);
            }
        }
    }

    /**
     * Receives the dialog, the chosen customerId or null, and whether confirm was pressed.
     */
    public interface OnLikeUserSelectListener {
        void onSelected(Dialog dialog, String selectedCustomer, boolean confirm);
    }


}
