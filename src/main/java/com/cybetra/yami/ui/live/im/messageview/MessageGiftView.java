/*
 * Renders a gift animation message row: bind records the bean and hands it to
 * GiftAnimationImageLoader, whose callback supplies the gift bean, sender, drawable and a last
 * flag. The callback checks that the row is still bound to that bean and takes the drawable's
 * bitmap. It then sets the sender's avatar and builds a one-line text with receiver name, inline
 * bitmap and count, switching to a longer form when last is true.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.utils.GiftAnimationImageLoader;

/**
 * 用于自定义消息加载礼物的view
 */
public class MessageGiftView extends BaseMsgView {

    private TextView contentText;
    private MessageUserHeadView userHeadView;
    /**
     * Identity of the message this row shows now; compared by reference in the callback.
     */
    private BaseBean boundBean;

    public MessageGiftView(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_content);
        userHeadView = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContract.ImChatContract chatContract) {
        boundBean = baseBean;
        new GiftAnimationImageLoader(context, baseBean, new GiftAnimationImageLoader.GiftAnimationCallback() {
            @Override
            public void onGiftAnimationReady(MessageGiftAnimationBean giftBean, MessageUserBean sendUser, Drawable drawable, boolean last) {
                // A null drawable, or a row bound to another message since, leaves text and avatar
                // unchanged.
                if (drawable == null || boundBean != baseBean) return;
                try {
                    // Only a BitmapDrawable fits; any other drawable throws here, and the catch
                    // logs the error and clears the text.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    // A recycled bitmap can't be drawn, so the row keeps its previous text and
                    // avatar.
                    if (bitmap.isRecycled()) return;

                    userHeadView.setUserHead(sendUser, chatContract);

                    SpanUtils spanUtils = new SpanUtils();
                    // When last is true the text uses receiveNickName and adds giftName in the
                    // colour #FFD514 (SpanUtils applies the colour to the segment just appended)
                    // before the count; otherwise it uses viewReceiveName and only the count.
                    if (last) {
                        spanUtils
                                .append("赠送给" + giftBean.receiveNickName + " ")
                                .appendImage(bitmap)
                                .append(" x1,获得").append(giftBean.giftName).setForegroundColor(Color.parseColor("#FFD514"))
                                .append(" x" + giftBean.giftNum);
                    } else {
                        spanUtils
                                .append("赠送给" + giftBean.viewReceiveName + " ")
                                .appendImage(bitmap)
                                .append(" x" + giftBean.giftNum);
                    }
                    SpannableStringBuilder spannableStringBuilder = spanUtils.create();
                    contentText.setText(spannableStringBuilder);
                } catch (Exception e) {
                    Log.e("MessageGiftView", "bind gift message failed", e);
                    // Clearing the text keeps a recycled row from showing its old content after a
                    // failure.
                    contentText.setText("");
                }
            }
        });
    }

}
