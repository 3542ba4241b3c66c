/*
 * Renders voice and video call records in a chat row. bind finds the first TextView in the
 * container's first child, sets its text from describeCall, and places an audio or video icon on
 * the side that matches the message direction. describeCall turns the call's disconnect reason
 * into a label. A hang-up by either side shows the duration through formatDuration. Sent messages
 * take their reason text from BaseCallActivity, and received messages use a local table of reason
 * texts.
 */
package com.cybetra.yami.ui.msg.adapter.binder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.im.model.MsgVideoEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.plugins.media.callkit.BaseCallActivity;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.Message;

import java.util.Locale;

/**
 * 视频消息、视频通话消息
 */
public class VideoMessageBinder {
    public static void bind(ViewHolder mViewHolder, ConversationMessage mConversation) {
        // 语音、视频
        ViewGroup vg = (ViewGroup) mViewHolder.getView(R.id.msg_container);
        TextView tv = null;
        // The search goes one level deep inside the container's first child; if there is no
        // TextView, nothing is bound.
        if (vg.getChildCount() > 0) {
            ViewGroup viewGroup = (ViewGroup) vg.getChildAt(0);
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                if (viewGroup.getChildAt(i) instanceof TextView) {
                    tv = (TextView) viewGroup.getChildAt(i);
                    break;
                }
            }
        }
        if (tv != null) {
            tv.setCompoundDrawablePadding(SizeUtils.dp2px(6.0F));
            final MsgVideoEntity callContent = (MsgVideoEntity) mConversation.getEntity().getMsgContent();
            tv.setText(describeCall(tv.getContext(), mConversation.getMessageDirection(), callContent));
            // Media type 1 is voice, and any other value is treated as video. Sent messages put
            // the icon at the end and received ones at the start; relative placement follows the
            // layout direction.
            if (callContent.getMediaType() == 1) {
                if (mConversation.getMessageDirection() == Message.MessageDirection.SEND) {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.msg_icon_conversation_audio_send, 0);
                } else {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.msg_icon_conversation_audio_receive, 0, 0, 0);
                }
            } else {
                if (mConversation.getMessageDirection() == Message.MessageDirection.SEND) {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.msg_icon_conversation_item_video, 0);
                } else {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.msg_icon_conversation_item_video, 0, 0, 0);
                }
            }
        }
    }

    private static String describeCall(Context context, Message.MessageDirection messageDirection, MsgVideoEntity body) {

        String result = null;
        // When this lookup gives null, the label is 未知原因 and no other mapping is tried.
        RongCallCommon.CallDisconnectedReason reason = RongCallCommon.CallDisconnectedReason.valueOf(body.getCallStatus());
        if (reason == null) {
            result = "未知原因";
            return result;
        }

        // A hang-up by either side shows the duration instead of a reason. Media type 1 gets 通话时长
        // and others get 视频时长, so a callTime of 75 gives 视频时长 01:15.
        if (reason == RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP
            || reason == RongCallCommon.CallDisconnectedReason.HANGUP) {
            result = (body.getMediaType() == 1 ? "通话时长 " : "视频时长 ") + formatDuration(body.getCallTime());
            return result;
        }
        // Directions are compared by their getValue numbers.
        if (messageDirection.getValue() == Message.MessageDirection.SEND.getValue()) {
            result = BaseCallActivity.getDisconnectedReasonText(context, reason);
        } else {
            // In this table each REMOTE_ reason reads as the local user's own action and each
            // plain reason as the other side's. For example, REMOTE_CANCEL gives 已取消 and CANCEL
            // gives 对方已取消. Any reason not listed reads 未接通.
            switch (reason) {
                case REMOTE_CANCEL:
                    result = "已取消";
                    break;
                case CANCEL:
                    result = "对方已取消";
                    break;
                case REMOTE_REJECT:
                    result = "已拒绝 ";
                    break;
                case REJECT:
                    result = "对方已拒绝";
                    break;
                case NO_RESPONSE:
                    result = "对方未接听";
                    break;
                case REMOTE_NO_RESPONSE:
                    result = "未接听";
                    break;
                case NETWORK_ERROR:
                    result = "网络异常";
                    break;
                case REMOTE_BUSY_LINE:
                    result = "忙线";
                    break;
                case BUSY_LINE:
                    result = "对方忙线";
                    break;
                default:
                    result = "未接通";
                    break;
            }
        }

        return result;
    }

    /**
     * Treats its argument as seconds. An hour or more is shown as h:mm:ss with unpadded hours, so
     * 3725 gives 1:02:05; anything shorter is shown as mm:ss, so 75 gives 01:15.
     */
    private static String formatDuration(long durationSec) {
        if (durationSec >= 3600) {
            return String.format(Locale.CHINA, "%d:%02d:%02d",
                    durationSec / 3600,
                    durationSec % 3600 / 60,
                    durationSec % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d",
                durationSec % 3600 / 60,
                durationSec % 60);
    }

}
