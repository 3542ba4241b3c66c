/*
 * Renders a gift message row that shows the sender's avatar and, when the context is active, loads
 * the gift icon with Glide as a bitmap and places it inline after fixed text.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;

/**
 * 用于自定义消息加载礼物的view
 */
public class MessageRecordView extends BaseMsgView {

    private TextView contentText;
    private ImageView giftIcon;
    private MessageUserHeadView userHeadView;
    private TextView numberText;

    public MessageRecordView(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_content);
        giftIcon = itemView.findViewById(R.id.img_gift);
        userHeadView = itemView.findViewById(R.id.view_user_head);
        numberText = itemView.findViewById(R.id.tv_number);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContract.ImChatContract chatContract) {
        // Any other bean class throws ClassCastException; a null bean skips the whole bind.
        MessageGiftBalloonBean balloonBean = (MessageGiftBalloonBean) baseBean;
        if (balloonBean != null) {
            // The avatar is set before the icon load, so it shows even if the load never finishes.
            userHeadView.setUserHead(balloonBean.getSendUser(), chatContract);

            if (ImageLoader.isContextActive(context)) {
                // Overriding onResourceReady without calling super keeps the bitmap out of
                // giftIcon; it appears only inline in the text.
                Glide.with(context)
                        .asBitmap()
                        .load(balloonBean.giftIcon)
                        .into(new BitmapImageViewTarget(giftIcon) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                                        .append("赠送给主播唱片")
                                        .appendImage(resource)
                                        .create();
                                // Text is set only when Glide delivers the bitmap; before that the
                                // row keeps its earlier text.
                                contentText.setText(spannableStringBuilder);
                            }
                        });
            } else {
                // With an inactive context the text is written at once, without the icon.
                SpannableStringBuilder spannableStringBuilder = new SpanUtils().append("赠送给主播唱片").create();
                contentText.setText(spannableStringBuilder);
            }
        }
    }

}
