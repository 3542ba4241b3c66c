/*
 * Draws system-style chat lines: notices, topics, party announcements, system tips, coloured
 * multi-part lines, fan-level upgrades and noble-title grants. It picks the case by the bean's
 * type and casts the bean to the class that case expects. Most cases build a white label followed
 * by body text in one accent colour. The fan-upgrade case loads a medal bitmap asynchronously and
 * uses a view tag so that a late result never overwrites a line that now shows another bean. The
 * noble case also writes the user's level and noble info into shared state, guarded by a static
 * set so each bean instance applies it once.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract.ImChatContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageEntity;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLikeValueBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageOpenEggBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSystamKickOutBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSystemBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSystemNobleBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTopicBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.MedalImageLoader;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

public class MessageSystemView extends BaseMsgView {

    TextView contentText;

    /**
     * Static, so the record is shared by every instance of this view. Keys are weak, so an entry
     * can vanish once the bean is no longer referenced elsewhere. add returns false for a bean
     * already present, and membership follows BaseBean's equals and hashCode.
     */
    private static final Set<BaseBean> appliedNobleNotices =
            Collections.newSetFromMap(new WeakHashMap<BaseBean, Boolean>());

    public MessageSystemView(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void bind(Context context, BaseBean bean, ImChatContract imChatContract) {
        // Records which bean this row now shows; the medal callback compares against it by
        // reference before writing any text.
        contentText.setTag(R.id.tv_content, bean);

        // The branches test getType values in a fixed order. A type that matches none of them
        // leaves contentText unchanged.
        if (bean.getType() == ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType()) {
            ChatRoomMessageEntity model = (ChatRoomMessageEntity) bean;
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(model.getContent())
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        } else if (bean.getType() == ChatRoomMessageType.SERVICE_SYSTEM.getType()) {
            MessageSystemBean entity = (MessageSystemBean) bean;
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(entity.notice)
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        } else if (bean.getType() == ChatRoomMessageType.LOCAL_TOPIC_TYPE.getType()
                || bean.getType() == ChatRoomMessageType.SERVICE_TOPIC.getType()) {
            MessageTopicBean entity = (MessageTopicBean) bean;
            // isNew chooses between the "new topic" label and the "live topic" label; both
            // branches render the topic the same way after that.
            String pre = entity.isNew ? "新话题: " : "直播话题: ";
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append(pre)
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(entity.topic)
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        } else if (bean.getType() == 315) {
            MessageOpenEggBean eggBean = (MessageOpenEggBean) bean;
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(eggBean.getContent())
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        } else if (bean.getType() == 65) {
            MessageTopicBean entity = (MessageTopicBean) bean;
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("派对公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(entity.topic)
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        } else if (bean.getType() == 317) {
            MessageLikeValueBean messageLikeValueBean = (MessageLikeValueBean) bean;
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("派对公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(messageLikeValueBean.notice)
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        } else if (bean.getType() == 330) {
            // The loader instance is not kept; the callback is its only result path. No text is
            // set in this branch until the callback runs, and it is discarded if the row has since
            // been bound to a different bean.
            new MedalImageLoader(context, bean, (upgradeBean, bitmap) -> {
                if (contentText.getTag(R.id.tv_content) == bean) {
                    showUpgradeNotice(upgradeBean, bitmap);
                }
            });
        } else if (bean.getType() == 318) {
            MessageSystamKickOutBean message = (MessageSystamKickOutBean) bean;
            SpanUtils spanUtils = new SpanUtils();
            // The loop runs over the colour list, and each data entry at the same index is shown
            // in that colour. Colours come without the leading "#", so "FFFFFF" becomes "#FFFFFF".
            // The data list needs at least as many entries as the colour list.
            for (int i = 0; i < message.getColorList().size(); i++) {
                String data = message.getDataList().get(i);
                String color = message.getColorList().get(i);
                spanUtils.append(data).setForegroundColor(Color.parseColor("#" + color));
            }
            contentText.setText(spanUtils.create());
        } else if (bean.getType() == 66) {
            ChatRoomMessageEntity entity = (ChatRoomMessageEntity) bean;
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("系统提示: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(entity.getContent())
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        } else if (bean.getType() == 68) {
            ChatRoomMessageEntity entity = (ChatRoomMessageEntity) bean;
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(entity.getContent())
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        } else if (bean.getType() == 403) {
            MessageSystemNobleBean msg = (MessageSystemNobleBean) bean;
            // Session level and cached noble info change only when the message is about the
            // current customer, and only the first time the notice is bound. Everyone else just
            // sees the notice.
            if (TextUtils.equals(msg.customerId, UserSession.getCustomerId())
                    && appliedNobleNotices.add(msg)) {
                // Because of && short-circuiting, add runs only when the customer id matches, so
                // notices for other users are never recorded in the set.
                UserSession.setLevel(msg.nobleLevel);
                UserInfoHolder.setNobleInfo(msg.nobleLevel, msg.nobleIconUrl, msg.nobleName);
                // The change event is posted only for a level above zero, and it waits 3000 ms. A
                // level of zero or below still updates the session and the cached info, but posts
                // no event.
                if (msg.nobleLevel > 0) {
                    // A Handler made without arguments posts to the Looper of the thread running
                    // bind.
                    new Handler().postDelayed(() -> notifyNobleLevelChange(), 3000);
                }
            }
            // The notice text is built for every type-403 bean, whoever it is about. The level
            // icon and the colour of the noble name both come from nobleLevel.
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("系统通知: ").setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(msg.sendUserNickName).setForegroundColor(context.getResources().getColor(R.color.color_FFD133))
                    .append("获得了 ").setForegroundColor(Color.parseColor("#FFFFFF"))
                    .appendImage(ChatRoomUtils.getSmessageLevelIcon(msg.nobleLevel))
                    .append(" " + msg.nobleName + "贵族!")
                    .setForegroundColor(context.getResources().getColor(ChatRoomUtils.getNobleTextColor(msg.nobleLevel)))
                    .create();
            contentText.setText(contentBuilder);
        }


    }

    /**
     * If the loaded bitmap has already been recycled, nothing is drawn and the previous text
     * stays.
     */
    private void showUpgradeNotice(MessageFansUpgradeBean bean, Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            SpannableStringBuilder contentBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append("恭喜" + bean.nickName + "粉丝等级升级 ")
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .appendImage(bitmap)
                    .append(" 主播更爱你哦~")
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(contentBuilder);
        }
    }

    /**
     * The customer id is read when the delayed post fires, not when the notice was bound.
     */
    private static void notifyNobleLevelChange() {
        EventBusUtils.postObjectEvent("EVENT_NOBLE_LEVEL_CHANGE", UserSession.getCustomerId());
    }
}
