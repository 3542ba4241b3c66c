/*
 * Shows each ChatupUserBean as one list row through BaseQuickAdapter. The constructor fixes the
 * row layout and starts with an empty list. convert fills the row's avatar, name, time and unread
 * badge from the item each time a row is bound.
 */
package com.cybetra.yami.ui.msg.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.ui.msg.bean.ChatupUserBean;

import java.util.ArrayList;

public class ChatUpListAdapter extends BaseQuickAdapter<ChatupUserBean, BaseViewHolder> {

    public ChatUpListAdapter(Context context) {
        // The adapter starts with a fresh empty list, so no rows show until items are given to the
        // base adapter.
        super(R.layout.item_chat_up_user_list, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatupUserBean item) {
        ((DynamicImageView) helper.getView(R.id.iv_head)).loadImageWithWidth(item.head, R.mipmap.app_logo_common, R.mipmap.app_logo_common, 90);
        // The name is formatted first and then passed to ellipsize with a limit of 10, so the
        // shortening applies to the formatted text and not to the raw name.
        helper.setText(R.id.tv_name, IdentityTextUtils.ellipsize(IdentityTextUtils.normalize(item.name), 10));
        helper.setText(R.id.tv_msg_time, DateUtils.getRelativeTime(item.timestamp));
        // Zero or negative counts hide the badge. The else branch matters because rows are reused,
        // so a row that showed a count for an earlier item would otherwise keep showing it.
        if (item.unReadCount > 0) {
            helper.setVisible(R.id.tv_msg_unReadCount, true);
            helper.setText(R.id.tv_msg_unReadCount, String.valueOf(item.unReadCount));
        } else {
            helper.setVisible(R.id.tv_msg_unReadCount, false);
        }
    }
}
