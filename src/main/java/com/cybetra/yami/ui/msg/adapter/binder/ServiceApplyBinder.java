/*
 * Shows a service request message in one of two ways. If it is still pending, it shows refuse and
 * accept actions. If it has been answered, it shows a status label.
 */
package com.cybetra.yami.ui.msg.adapter.binder;

import android.view.View;
import android.widget.TextView;

import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MsgServiceEntity;
import com.cybetra.yami.R;

public class ServiceApplyBinder {
    public static void bind(MessageEntity messageEntity, ViewHolder viewHolder) {
        MsgServiceEntity call= (MsgServiceEntity) messageEntity.getMsgContent();
        TextView statusTextView= (TextView) viewHolder.getView(R.id.msg_tv_service_refuse_or_agree);

        // Status 1 means pending: the action group is shown and both buttons are registered for
        // clicks.
        if(call.status==1){
            viewHolder.getView(R.id.msg_group_apply).setVisibility(View.VISIBLE);
            statusTextView.setVisibility(View.GONE);
            viewHolder.addOnClickListener(R.id.msg_tv_refuse).addOnClickListener(R.id.msg_tv_accept);
        }else{
            viewHolder.getView(R.id.msg_group_apply).setVisibility(View.GONE);
            statusTextView.setVisibility(View.VISIBLE);
            // Status 3 shows the refused text unselected, and status 2 shows the agreed text
            // selected. Any other status leaves the label's previous text and selection in place.
            if(call.status==3){
                statusTextView.setSelected(false);
                statusTextView.setText(statusTextView.getContext().getString(R.string.you_refuse));
            }else if(call.status==2){
                statusTextView.setSelected(true);
                statusTextView.setText(statusTextView.getContext().getString(R.string.you_agree));
            }
        }
    }

}
