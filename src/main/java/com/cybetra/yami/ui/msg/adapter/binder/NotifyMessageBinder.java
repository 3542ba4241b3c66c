/*
 * Binds system notice rows. bind shows the notice text, and shows a subscribe action only for type
 * "1". bindEvaluate shows the evaluate-order action. Clicks on these actions are registered on the
 * ViewHolder, and the surrounding adapter handles them.
 */
package com.cybetra.yami.ui.msg.adapter.binder;

import android.view.View;

import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

/**
 * 系统消息体
 */
public class NotifyMessageBinder {
    public static void bind(ViewHolder mViewHolder, ConversationMessage mConversation) {

        MsgNotifyEntity msg= (MsgNotifyEntity) mConversation.getEntity().getMsgContent();
        // Only type "1" shows and wires the subscribe button; any other type, including null,
        // hides it.
        boolean join="1".equals(msg.type);
        mViewHolder.setViewVisible(join,R.id.tv_subscribe);
        if(join){
            mViewHolder.addOnClickListener(R.id.tv_subscribe);
        }
        // The click-to-view link is always hidden for notices.
        mViewHolder.getView(R.id.msg_click_to_view).setVisibility(View.GONE);
        mViewHolder.setText(R.id.main_tv_msg_recall,msg.content);


    }


    public static void bindEvaluate(ViewHolder mViewHolder, ConversationMessage mConversation) {
        mViewHolder.addOnClickListener(R.id.tv_EvaluateOrder);
        mViewHolder.getView(R.id.tv_EvaluateOrder).setVisibility(View.VISIBLE);


    }
}
