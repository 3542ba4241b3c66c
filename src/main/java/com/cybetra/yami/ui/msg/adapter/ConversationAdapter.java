/*
 * Shows one chat conversation as a multi-type list built on BaseMultiItemQuickAdapter. The
 * constructor maps each ConversationMessage type to a layout key. getItemView turns most keys into
 * a left or right bubble layout and inserts an inner content layout into msg_container. convert
 * routes each row to bindMessage, which fills the content, directly or through binder classes. For
 * bubble rows it then runs bindStatus, which fills the avatar, pendant, time and send or read
 * state. The peer and self user data are cached on first use, and setUserInfo supplies the head
 * frame and bubble style. updateMessage, replaceMessage and removeMessage find a row by its send
 * time.
 */
package com.cybetra.yami.ui.msg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageReadReceiptEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.adapter.binder.GiftMessageBinder;
import com.cybetra.yami.ui.msg.adapter.binder.ImageMessageBinder;
import com.cybetra.yami.ui.msg.adapter.binder.NotifyMessageBinder;
import com.cybetra.yami.ui.msg.adapter.binder.ServiceApplyBinder;
import com.cybetra.yami.ui.msg.adapter.binder.ServiceTextBinder;
import com.cybetra.yami.ui.msg.adapter.binder.VideoMessageBinder;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import io.rong.imlib.model.Message;

import pl.droidsonroids.gif.GifImageView;

/**
 * 会话消息列表 adapter.
 */

public class ConversationAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Looked up lazily the first time a received row binds, then reused for every later row once
     * it is non-null.
     */
    private UserEntity targetUserEntity;
    /**
     * Filled from the session at the first sent row. Its sex also picks the default avatar for
     * received rows.
     */
    private User selfUser;
    /**
     * Stays null unless setActivity receives a non-null value. While it is null, avatars load
     * without a finishing check and updateMessage changes nothing.
     */
    private Activity activity;
    /**
     * Set from the second setUserInfo argument and 0 until then. It selects the background and
     * text color of received text bubbles.
     */
    private int bubbleStyle;
    /**
     * Pendant URL used for every received row, and for sent rows when the session has no user.
     */
    String defaultHeadFrameUrl;

    public void setActivity(Activity activity) {
        // A null argument is ignored, so an earlier activity is kept.
        if (activity != null) {
            this.activity = activity;
        }
    }

    /**
     * Most types register their own number as the "layout" id. getItemView must turn each of these
     * into a bubble layout plus inner content. A new numeric type without a case there falls to
     * default and is inflated as a real layout id. Only NOTIFY_TYPE and RECALL_TYPE use a real
     * layout directly.
     */
    public ConversationAdapter(String selfId) {
        super(null);
        // Compared with a message's sender id to choose the wording of recall notices.
        mSelfId = selfId;
        addItemType(ConversationMessage.TEXT_RECEIVE_TYPE, ConversationMessage.TEXT_RECEIVE_TYPE);
        addItemType(ConversationMessage.TEXT_SENT_TYPE, ConversationMessage.TEXT_SENT_TYPE);
        // NOTIFY_TYPE and RECALL_TYPE share the same notify layout; bindMessage fills different
        // views for each.
        addItemType(ConversationMessage.NOTIFY_TYPE, R.layout.msg_recycler_item_conversation_notify);
        addItemType(ConversationMessage.NOTIFY_TYPE_EVALUATE, ConversationMessage.NOTIFY_TYPE_EVALUATE);
        addItemType(ConversationMessage.RECALL_TYPE, R.layout.msg_recycler_item_conversation_notify);
        addItemType(ConversationMessage.IMAGE_SENT_TYPE, ConversationMessage.IMAGE_SENT_TYPE);
        addItemType(ConversationMessage.IMAGE_RECEIVE_TYPE, ConversationMessage.IMAGE_RECEIVE_TYPE);
        addItemType(ConversationMessage.VOICE_RECEIVE_TYPE, ConversationMessage.VOICE_RECEIVE_TYPE);
        addItemType(ConversationMessage.VOICE_SENT_TYPE, ConversationMessage.VOICE_SENT_TYPE);
        addItemType(ConversationMessage.MEDIA_RECEIVE_TYPE, ConversationMessage.MEDIA_RECEIVE_TYPE);
        addItemType(ConversationMessage.MEDIA_SENT_TYPE, ConversationMessage.MEDIA_SENT_TYPE);
        addItemType(ConversationMessage.GIFT_SENT_TYPE, ConversationMessage.GIFT_SENT_TYPE);
        addItemType(ConversationMessage.GIFT_RECEIVE_TYPE, ConversationMessage.GIFT_RECEIVE_TYPE);
        addItemType(ConversationMessage.SERVICE_TYPE, ConversationMessage.SERVICE_TYPE);
        addItemType(ConversationMessage.SERVICE_MATCH_CHARGE_TIPS, ConversationMessage.SERVICE_MATCH_CHARGE_TIPS);

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Returns the core ViewHolder so convert and the bind methods can cast to it and use
        // setViewVisible and the click registration helpers.
        return new ViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage((ViewHolder) helper, (ConversationMessage) item);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Defaults to a right, sent-side bubble, so sent cases only need to set innerId.
        boolean isRight = true;
        boolean isMid = false;
        int innerId = 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // layoutResId here is the registered key, which for bubble types is the type number
        // itself.
        switch (layoutResId) {
            case ConversationMessage.MEDIA_RECEIVE_TYPE:
            case ConversationMessage.TEXT_RECEIVE_TYPE:
                innerId = R.layout.msg_include_text_msg_receive;
                isRight = false;
                break;
            case ConversationMessage.MEDIA_SENT_TYPE:
            case ConversationMessage.TEXT_SENT_TYPE:
                innerId = R.layout.msg_include_text_msg_sent;
                break;

            case ConversationMessage.VOICE_SENT_TYPE:
                innerId = R.layout.msg_include_voice_msg_sent;
                break;

            case ConversationMessage.VOICE_RECEIVE_TYPE:
                innerId = R.layout.msg_include_voice_msg_receive;
                isRight = false;
                break;

            case ConversationMessage.IMAGE_SENT_TYPE:
                innerId = R.layout.msg_include_img_msg_sent;
                break;

            case ConversationMessage.IMAGE_RECEIVE_TYPE:
                innerId = R.layout.msg_include_img_msg_receive;
                isRight = false;
                break;

            case ConversationMessage.GIFT_SENT_TYPE:
                innerId = R.layout.msg_include_gift_msg_sent;
                break;

            case ConversationMessage.GIFT_RECEIVE_TYPE:
                innerId = R.layout.msg_include_gift_msg_receive;
                isRight = false;
                break;

            case ConversationMessage.SERVICE_TYPE:
                innerId = R.layout.msg_include_service_msg_receive;
                isRight = false;
                break;
            case ConversationMessage.NOTIFY_TYPE_EVALUATE:
                innerId = R.layout.msg_include_service_msg_evaluate_order;
                isRight = false;
                break;
            case ConversationMessage.SERVICE_MATCH_CHARGE_TIPS:
                innerId = R.layout.msg_include_service_msg_match_charge;
                isRight = false;
                break;
            // Keys registered with a real layout reach this branch, such as RECALL_TYPE with the
            // notify layout. innerId stays 0, so the layout is inflated as-is with nothing nested.
            default:
                isRight = false;
                isMid = true;
                break;
        }

        if (!isMid) {//除时间外的所有item为气泡样式，全部需要添加气泡父layout
            // The gravity is applied to the inner content inside msg_container, so it hugs the end
            // for sent bubbles and the start for received ones.
            if (isRight) {
                layoutResId = R.layout.msg_recycle_item_right_conversation;
                params.gravity = Gravity.END;
            } else {
                layoutResId = R.layout.msg_recycle_item_left_conversation;
                params.gravity = Gravity.START;
            }
        }

        View itemView = super.getItemView(layoutResId, parent);
        // A value of 0 means a direct layout with no bubble container.
        if (innerId != 0) {
            addInnerView(itemView, innerId, params);
        }
        return itemView;
    }

    /**
     * 添加内容布局到base气泡layout中
     */
    private void addInnerView(View tag, int contentViewId, ViewGroup.LayoutParams params) {
        // Both bubble layouts must contain msg_container; otherwise addView below gets a null
        // parent.
        ViewGroup viewGroup = tag.findViewById(R.id.msg_container);
        // Inflated against the bubble root so the inner layout's own width and height are read
        // from its XML.
        View view = super.getItemView(contentViewId, (ViewGroup) tag);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Keeps the inner layout's declared size but swaps in the FrameLayout params that
            // carry the gravity.
            params.width = layoutParams.width;
            params.height = layoutParams.height;
        }
        // Index 0 puts the content first, which the getChildAt(0) searches in bindMessage depend
        // on.
        viewGroup.addView(view, 0, params);
    }

    /**
     * 消息数据绑定
     */
    protected void bindMessage(ViewHolder view, ConversationMessage item) {
        // Null for rows whose layout lacks msg_container; such rows skip status and click wiring
        // below.
        View contentView = view.getView(R.id.msg_container);
        MessageEntity entity = item.getEntity();
        switch (item.getItemType()) {
            case ConversationMessage.TEXT_RECEIVE_TYPE:
                view.setBackgroundRes(R.id.main_tv_conversation_content, LevelBackgroundUtils.getBubbleBackground(false, bubbleStyle));
                view.setText(R.id.main_tv_conversation_content, entity.getContent());
                if (bubbleStyle > 1 && bubbleStyle < 7) {//等级2至6使用白色文字
                    view.setTextColor(R.id.main_tv_conversation_content, mContext.getResources().getColor(R.color.white));
                }else{
                    view.setTextColor(R.id.main_tv_conversation_content,mContext.getResources().getColor(R.color.color_262626));
                }
                break;
            case ConversationMessage.TEXT_SENT_TYPE:
                // Sent bubbles use the current session level rather than bubbleStyle, with the
                // same white text rule for 2 to 6. For example, level 7 gives dark 262626 text.
                view.setBackgroundRes(R.id.main_tv_conversation_content, LevelBackgroundUtils.getBubbleBackground(true, UserSession.getLevel()));
                view.setText(R.id.main_tv_conversation_content, entity.getContent());
                if (UserSession.getLevel() > 1 && UserSession.getLevel() < 7) {
                    view.setTextColor(R.id.main_tv_conversation_content, mContext.getResources().getColor(R.color.white));
                }else{
                    view.setTextColor(R.id.main_tv_conversation_content,mContext.getResources().getColor(R.color.color_262626));
                }
                break;

            case ConversationMessage.IMAGE_RECEIVE_TYPE:
            case ConversationMessage.IMAGE_SENT_TYPE:
                ImageMessageBinder.bind(contentView, item);
                break;
            case ConversationMessage.RECALL_TYPE://撤回消息
                bindTime(view, item);
                // Own recalls read as "you recalled", others as "the other side recalled".
                view.setText(R.id.main_tv_msg_recall, TextUtils.equals(mSelfId, item.getSenderUserId()) ? "你撤回了一条消息" : "对方撤回了一条消息");
                break;
            case ConversationMessage.VOICE_RECEIVE_TYPE:
            case ConversationMessage.VOICE_SENT_TYPE: {
                // The duration view is the first TextView among the children of the inner layout
                // at index 0. Its text is extra plus "s", so an extra of 12 shows "12s".
                ViewGroup voicelayout = (ViewGroup) contentView;
                TextView durationView = null;
                if (voicelayout.getChildCount() > 0) {
                    ViewGroup innerGroup = (ViewGroup) voicelayout.getChildAt(0);
                    for (int i = 0; i < innerGroup.getChildCount(); i++) {
                        if (innerGroup.getChildAt(i) instanceof TextView) {
                            durationView = (TextView) innerGroup.getChildAt(i);
                            break;
                        }
                    }
                }
                if (durationView != null) {
                    durationView.setText(String.format("%ss", entity.getExtra()));
                }
            }
            break;
            case ConversationMessage.MEDIA_RECEIVE_TYPE:
            case ConversationMessage.MEDIA_SENT_TYPE:
                VideoMessageBinder.bind(view, item);
                break;

            case ConversationMessage.GIFT_SENT_TYPE:
            case ConversationMessage.GIFT_RECEIVE_TYPE:
                GiftMessageBinder.bind(view, item);
                break;
            case ConversationMessage.NOTIFY_TYPE:
                NotifyMessageBinder.bind(view, item);
                bindTime(view, item);
                break;
            case ConversationMessage.SERVICE_TYPE:
                ServiceApplyBinder.bind(entity, view);
                break;
            case ConversationMessage.NOTIFY_TYPE_EVALUATE:
                NotifyMessageBinder.bindEvaluate(view, item);
                bindTime(view, item);
                break;
            case ConversationMessage.SERVICE_MATCH_CHARGE_TIPS:
                ServiceTextBinder.bind(entity, view);
                break;
        }

        // Bubble rows only: status is bound after the content so the avatar and time views are
        // filled for every bubble type.
        if (contentView != null) {
            bindStatus(view, item);
            //点击播放录音，跳转页面等事件
            TextView textView = null;
            // Uses the same first-TextView search as the voice case. The found view is registered
            // for both click and long-click so the adapter's child listeners handle it.
            ViewGroup viewGroup = (ViewGroup) contentView;
            if (viewGroup.getChildCount() > 0) {
                ViewGroup innerGroup = (ViewGroup) viewGroup.getChildAt(0);
                for (int i = 0; i < innerGroup.getChildCount(); i++) {
                    if (innerGroup.getChildAt(i) instanceof TextView) {
                        textView = (TextView) innerGroup.getChildAt(i);
                        break;
                    }
                }
            }
            if (textView != null) {
                view.addOnLongClickListener(textView.getId());
                view.addOnClickListener(textView.getId());
            }

            //点击图片
            view.addOnClickListener(R.id.msg_iv_image);
            view.addOnClickListener(R.id.main_iv_conversation_avatar);
        }
        // Registered for every row, including notify and recall rows without a bubble.
        view.addOnClickListener(R.id.msg_iv_send_fail);
    }

    private void bindStatus(ViewHolder view, ConversationMessage item) {

        // The direction decides the avatar source, the pendant source, and whether the read and
        // intercept indicators apply.
        boolean isSent = item.getMessageDirection() == Message.MessageDirection.SEND;
        User user = UserSession.getUser();
        String headFrameUrl = (isSent && user != null) ? user.headFrameUrl : defaultHeadFrameUrl;
        bindTime(view, item);
        String iconUrl = null;
        //用户信息为空时重新获取
        if (targetUserEntity == null && !isSent) {
            // Only received rows trigger the lookup, so a conversation with only sent rows never
            // fetches the peer.
            targetUserEntity = ImMessageManager.getUserEntity(item.getTargetId());
        }
        if (selfUser == null && isSent) {
            selfUser = UserSession.getUser();
        }
        if (!isSent && targetUserEntity != null) {
            iconUrl = targetUserEntity.getPortrait();
        } else if (isSent && selfUser != null) {
            iconUrl = selfUser.headPortraitUrl;
        }
        if (activity != null) {
            if (!activity.isFinishing()) {//Activity 已结束时不加载头像
                // The default avatar comes from selfUser's sex, or 2 when no self user is cached
                // yet, for both directions.
                ImageLoader.loadImage((ImageView) view.getView(R.id.main_iv_conversation_avatar), iconUrl, LevelBackgroundUtils.getDefaultAvatar(selfUser != null ? selfUser.sex : 2));
            }
        } else {
            ImageLoader.loadImage((ImageView) view.getView(R.id.main_iv_conversation_avatar), iconUrl, LevelBackgroundUtils.getDefaultAvatar(selfUser != null ? selfUser.sex : 2));
        }
        GifImageView headFrameIcon = view.getView(R.id.img_avatar_pendant);
        // An empty URL hides the pendant, so a recycled row does not keep the previous row's
        // frame.
        if (!TextUtils.isEmpty(headFrameUrl)) {
            headFrameIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadGif((ImageView) view.getView(R.id.img_avatar_pendant), headFrameUrl);
        } else {
            headFrameIcon.setVisibility(View.GONE);
        }

        int type = item.getEntity().getType();
        // Only text, picture and voice entities go on. Any other type returns here, before the
        // send-fail icon and progress bar are updated.
        if (type != MessageType.TYPE_TEXT.getValue() && type != MessageType.TYPE_PIC.getValue() && type != MessageType.TYPE_VOICE.getValue()) {
            return;
        }
        if (isSent) {
            boolean intercept = false;
            // A message counts as intercepted when either the item's extra or the PickMessage
            // content's extra equals "intercept".
            if (!TextUtils.isEmpty(item.getExtra()) && item.getExtra().equals("intercept")) {
                intercept = true;
            } else {
                if (item.getContent() instanceof PickMessage) {
                    PickMessage message = (PickMessage) item.getContent();
                    if (!TextUtils.isEmpty(message.getExtra()) && message.getExtra().equals("intercept")) {
                        intercept = true;
                    }
                }
            }
            // Without a stored receipt for this target, the read mark follows SentStatus.READ
            // alone.
            MessageReadReceiptEntity messageReadReceiptEntity = ImMessageManager.getReadReceipt(item.getTargetId());
            if (messageReadReceiptEntity == null) {
                view.setViewVisible(item.getSentStatus() == Message.SentStatus.READ && !intercept, R.id.main_view_conversation_readStatus);
            } else {
                if (messageReadReceiptEntity.getBelongs().equals(UserSession.getCustomerId())) {
                    // For example, with readTime 1000, a message sent at 900 gives a difference of
                    // -100 and shows the read mark unless it failed or was intercepted. A message
                    // sent at 1100 keeps the mark hidden.
                    if (item.getEntity().getSendTime() - messageReadReceiptEntity.getReadTime() <= 0) {
                        if (item.getSentStatus() == Message.SentStatus.FAILED) {
                            view.setViewVisible(false, R.id.main_view_conversation_readStatus);
                        } else {
                            view.setViewVisible(!intercept, R.id.main_view_conversation_readStatus);
                        }
                    } else {
                        view.setViewVisible(false, R.id.main_view_conversation_readStatus);
                    }
                } else {
                    // A receipt that belongs to another customer id is ignored in favor of
                    // SentStatus.READ.
                    view.setViewVisible(item.getSentStatus() == Message.SentStatus.READ && !intercept, R.id.main_view_conversation_readStatus);
                }
            }
            // The refuse tip and icon are shown exactly when the message is intercepted.
            view.setViewVisible(intercept, R.id.tv_refuse_tip);
            view.setViewVisible(intercept, R.id.img_refuse);
        }

        // The failure icon and the progress bar both follow the sent status. Received text,
        // picture and voice rows also reach this line.
        view.setViewVisible(item.getSentStatus() == Message.SentStatus.FAILED, R.id.msg_iv_send_fail)
                .setViewVisible(item.getSentStatus() == Message.SentStatus.SENDING, R.id.msg_sent_progressBar);
    }

    private void bindTime(ViewHolder view, ConversationMessage item) {
        MessageEntity entity = item.getEntity();
        if (entity != null && entity.getMsgContent() != null && entity.getMsgContent() instanceof MsgNotifyEntity
                && TextUtils.equals("20", ((MsgNotifyEntity) entity.getMsgContent()).type)) {
            //此类通知消息不显示时间
            view.setViewVisible(false, R.id.main_tv_conversation_time);
        } else {
            // Image rows hide a same-minute time with INVISIBLE, which keeps its space. Other rows
            // use setViewVisible instead.
            if (item.getItemType() == ConversationMessage.IMAGE_SENT_TYPE || item.getItemType() == ConversationMessage.IMAGE_RECEIVE_TYPE) {
                view.getView(R.id.main_tv_conversation_time).setVisibility(item.isSameMinuteWithBefore() ? View.INVISIBLE : View.VISIBLE);
            } else {
                view.setViewVisible(!item.isSameMinuteWithBefore(), R.id.main_tv_conversation_time);
            }
            // The text is set even when the time view is hidden.
            view.setText(R.id.main_tv_conversation_time, MsgAdapter.formatTime(item.getSentTime()));
        }
    }

    /**
     * Searches from the newest end and handles only the first row whose send time matches. The
     * change is posted to the UI thread through activity, so nothing happens while activity is
     * null.
     */
    public void updateMessage(ConversationMessage message) {
        MessageEntity msgEntity = message.getEntity();
        for (int i = mData.size() - 1; i >= 0; i--) {
            ConversationMessage conversationMessage = (ConversationMessage) mData.get(i);
            MessageEntity entity = conversationMessage.getEntity();
            // Send time is the only identity key, so when two rows share a time, only the later
            // one in the list is affected.
            if (msgEntity.getSendTime() != entity.getSendTime()) {
                continue;
            }
            try {
                if (activity != null) {
                    int finalI = i;
                    activity.runOnUiThread(() -> updateItem(finalI, message));
                }

            } catch (Exception e) {

            }
            break;
        }
    }

    private void updateItem(int i, ConversationMessage message) {
        super.setData(i, message);
    }


    /**
     * Uses the same send-time search as updateMessage, but calls setData directly on the calling
     * thread, even when activity is null.
     */
    public void replaceMessage(ConversationMessage message) {
        MessageEntity msgEntity = message.getEntity();
        for (int i = mData.size() - 1; i >= 0; i--) {
            ConversationMessage conversationMessage = (ConversationMessage) mData.get(i);
            MessageEntity entity = conversationMessage.getEntity();
            if (msgEntity.getSendTime() != entity.getSendTime()) {
                continue;
            }
            super.setData(i, message);
            break;
        }
    }

    /**
     * Removes only the highest-index row with a matching send time; no match leaves the list
     * unchanged.
     */
    public void removeMessage(ConversationMessage message) {
        MessageEntity msgEntity = message.getEntity();
        for (int i = mData.size() - 1; i >= 0; i--) {
            ConversationMessage conversationMessage = (ConversationMessage) mData.get(i);
            MessageEntity entity = conversationMessage.getEntity();
            if (msgEntity.getSendTime() != entity.getSendTime()) {
                continue;
            }
            super.remove(i);
            break;
        }
    }

    /**
     * Argument 0 is the default head frame URL and argument 1 the bubble style. For example,
     * ("url", "3") sets bubbleStyle to 3, giving white received text. A non-numeric second
     * argument keeps the previous style.
     */
    public void setUserInfo(String... params) {
        if (params.length > 0) {
            defaultHeadFrameUrl = params[0];
        }
        if (params.length > 1) {
            try {
                bubbleStyle = Integer.parseInt(params[1]);
            } catch (NumberFormatException e) {
            }
        }
        // Rebinds all rows so the new pendant and bubble style appear on the rows already shown.
        notifyDataSetChanged();
    }

    /**
     * Set once in the constructor and used only for the recall wording.
     */
    private String mSelfId;
}
