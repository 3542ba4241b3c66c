/*
 * Binds a chat row that shows the current anchor's head and a follow button; the bound bean itself
 * is never read.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.R;
import com.cybetra.yami.module.live.im.message.MessageItemCallbacks;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.utils.CurrentAnchorInfo;

public class MessageAttentionFansView extends BaseMsgView {

    MessageUserHeadView userHead;
    TextView attentionButton;

    public MessageAttentionFansView(@NonNull View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.view_user_head);
        attentionButton = itemView.findViewById(R.id.img_attention);
    }


    @Override
    public void bindData(Context context, BaseBean data, MessageItemCallbacks.MessageItemListener listener) {
        // The head comes from UserInfoHolder, so every such row shows whoever is the anchor at
        // bind time.
        CurrentAnchorInfo info = UserInfoHolder.getCurrentAnchorInfo();
        userHead.setUserHead(info, listener);
        attentionButton.setOnClickListener(v -> {
            // Taps that CommonUtils reports as too fast are dropped, so rapid tapping does not
            // send repeated follow calls to the listener.
            if (CommonUtils.isQuickClick()) {
                return;
            }
            listener.onAttentionClick();
        });
    }
}
