/*
 * Renders a follow-prompt row for the current anchor: bind reads the anchor from UserInfoHolder
 * rather than from the message, shows the anchor's avatar, picks one of two backgrounds by message
 * type and wires the follow icon to the chat contract.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.CurrentAnchorInfo;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

/**
 * 文件描述: 关注的样式
 */

public class MessageAttentionView extends BaseMsgView {

    MessageUserHeadView userHeadView;
    RelativeLayout attentionLayout;
    TextView attentionIcon;

    public MessageAttentionView(@NonNull View itemView) {
        super(itemView);
        userHeadView = itemView.findViewById(R.id.view_user_head);
        attentionIcon = itemView.findViewById(R.id.img_attention);
        attentionLayout = itemView.findViewById(R.id.rl_attention);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContract.ImChatContract chatContract) {
        CurrentAnchorInfo currentAnchorInfo = UserInfoHolder.getCurrentAnchorInfo();

        userHeadView.setUserHead(currentAnchorInfo, chatContract);

        // Only the two attention types change the background; any other type leaves whatever a
        // previously bound message set on this recycled row.
        int type = baseBean.getType();
        if(type == ChatRoomMessageType.ATTENTION_SENDGIFT_TYPE.getType()){
            attentionLayout.setBackgroundResource(R.mipmap.icon_attention_2);
        }else if(type == ChatRoomMessageType.ATTENTION_TYPE.getType()){
            attentionLayout.setBackgroundResource(R.mipmap.icon_attention);
        }

        // A new listener replaces the old one on every bind, capturing the anchor info read at
        // bind time.
        attentionIcon.setOnClickListener(view -> handleAttentionClick(chatContract, currentAnchorInfo, view));
    }

    private static void handleAttentionClick(ChatRoomContract.ImChatContract chatContract, CurrentAnchorInfo currentAnchorInfo, View view) {
        // Rapid repeat taps are dropped before any follow request is sent.
        if (CommonUtils.isQuickClick()) return;

        chatContract.followAnchor(currentAnchorInfo.getCustomerId());
    }

}
