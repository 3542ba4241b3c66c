/*
 * Lists the unions the user belongs to, one card per union, each with a quit button. Every bind
 * shows the union name and join date, then uses the member's identity code to pick a matching
 * small icon, large icon, card background and role label.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DateFormatUtils;
import com.cybetra.yami.ui.user.bean.MyUnionBean;

public class QuitUnionAdapter extends BaseQuickAdapter<MyUnionBean.UnionBean, BaseViewHolder> {
    private Context mContext;

    /**
     * No data list is passed here, so rows appear only once data is supplied to the adapter.
     */
    public QuitUnionAdapter(Context context) {
        super(R.layout.item_my_union_layout);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyUnionBean.UnionBean item) {
        helper.setText(R.id.tv_union_name, item.getUnionName());
        ImageView ivRole = helper.getView(R.id.iv_role);
        TextView tvRole = helper.getView(R.id.tv_role);
        // modifyTime is shown as the join date with "加入" (joined) appended.
        helper.setText(R.id.tv_date, DateFormatUtils.formatDate(item.getModifyTime()) + "加入");
        ImageView ivRoleBig = helper.getView(R.id.iv_role_big);
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        // identity: 1 anchor, 2 companion, 3 voice actor
        switch (item.getIdentity()) {
            case 1:
                ivRole.setImageResource(R.drawable.icon_user_label_anchor);
                ivRoleBig.setImageResource(R.drawable.ic_achor_union);
                rlRoot.setBackgroundResource(R.drawable.shape_achor_union_bg);
                tvRole.setText("主播");
                break;
            case 2:
                ivRole.setImageResource(R.mipmap.icon_user_is_pp);
                ivRoleBig.setImageResource(R.drawable.ic_pp_union);
                rlRoot.setBackgroundResource(R.drawable.shape_pp_union_bg);
                tvRole.setText("陪陪");
                break;
            case 3:
                ivRole.setImageResource(R.mipmap.icon_vip_no_padding);
                ivRoleBig.setImageResource(R.drawable.ic_voicer_union);
                rlRoot.setBackgroundResource(R.drawable.shape_voicer_union_bg);
                tvRole.setText("声优");
                break;
        }
        // Quitting is only registered as a child click; the listener decides what happens.
        helper.addOnClickListener(R.id.tv_quit);
    }
}
