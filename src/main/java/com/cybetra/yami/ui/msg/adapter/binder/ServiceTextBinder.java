/*
 * Sets the low-balance tip for a service message, choosing one of two fixed texts by the message's
 * extra field.
 */
package com.cybetra.yami.ui.msg.adapter.binder;

import android.widget.TextView;

import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.im.model.MessageEntity;
import com.cybetra.yami.R;

public class ServiceTextBinder {
    public static void bind(MessageEntity mConversation, ViewHolder viewHolder) {
        String extra=mConversation.getExtra();
        TextView service= (TextView) viewHolder.getView(R.id.msg_tv_service_text);
            // An extra of "1" gives the top-up prompt; anything else, including null, gives the
            // notice that the call is about to end.
            if("1".equals(extra)){
                service.setText("系统提示：你的荷包快空啦，快去充值吧～");
            }else{
                service.setText("系统提示：你的小可爱荷包快空啦通话即将结束～");
            }

    }
}
