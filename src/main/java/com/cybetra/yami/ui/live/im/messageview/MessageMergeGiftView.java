/*
 * Renders a merged gift message row: bind records the bean and asks GiftImageLoader for the gift
 * image, whose callback gives a merge gift bean, a drawable and a last flag. After checking that
 * the row still shows that bean, it sets the avatar from the original message's sender. It then
 * writes the receiver name, the inline bitmap and a count that folds in repeated sends.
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
import com.cybetra.yami.ui.live.im.messagebean.MessageMergeGiftBean;
import com.cybetra.yami.ui.live.im.utils.GiftImageLoader;

/**
 * 文件描述: 合并送礼消息
 */

public class MessageMergeGiftView extends BaseMsgView {

    private TextView contentText;
    private MessageUserHeadView userHeadView;
    /**
     * Message currently bound; the callback compares it by reference to drop stale images.
     */
    private BaseBean boundBean;

    public MessageMergeGiftView(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_content);
        userHeadView = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContract.ImChatContract chatContract) {
        boundBean = baseBean;
        new GiftImageLoader(context, baseBean, new GiftImageLoader.GiftImageCallback() {
            @Override
            public void onGiftImageReady(MessageMergeGiftBean giftBean, Drawable drawable, boolean last) {
                // A null drawable, or a row bound to another message since, leaves text and avatar
                // unchanged.
                if (drawable == null || boundBean != baseBean) return;
                try {
                    // Only a BitmapDrawable fits; any other drawable throws and the catch logs
                    // the error and clears the text.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    // A recycled bitmap can't be drawn, so the row keeps its previous content.
                    if (bitmap.isRecycled()) return;

                    // The avatar comes from the bound message, not from the merge bean the loader
                    // returned.
                    userHeadView.setUserHead(baseBean.getSendUser(), chatContract);

                    SpanUtils spanUtils = new SpanUtils();
                    // The last form appends giftName in colour #FFD514 and then the gift count.
                    if (last) {
                        spanUtils
                                .append("赠送给" + giftBean.receiveNickName + " ")
                                .appendImage(bitmap)
                                .append(" x1,获得").append(giftBean.giftName).setForegroundColor(Color.parseColor("#FFD514"))
                                .append(" x" + giftBean.giftNum);
                    } else {
                        // Count text by case: bannerCount 3 and giftNum 5 give " x5 3" plus a
                        // fixed suffix; bannerCount 3 and giftNum 1 give " x3"; bannerCount 1 or
                        // less gives " x" plus giftNum, e.g. " x5".
                        String giftCount = "";
                        if (giftBean.bannerCount > 1) {
                            if (giftBean.giftNum > 1) {
                                giftCount = " x" + giftBean.giftNum + " " + giftBean.bannerCount + "连击";
                            } else {
                                giftCount = " x" + giftBean.bannerCount;
                            }
                        } else {
                            giftCount = " x" + giftBean.giftNum;
                        }
                        spanUtils
                                .append("赠送给" + giftBean.receiveNickName + " ")
                                .appendImage(bitmap)
                                .append(giftCount);
                    }
                    SpannableStringBuilder spannableStringBuilder = spanUtils.create();
                    contentText.setText(spannableStringBuilder);
                } catch (Exception e) {
                    Log.e("MessageMergeGiftView", "bind merge gift message failed", e);
                    // Clearing the text keeps a failed bind from showing a recycled row's old
                    // content.
                    contentText.setText("");
                }
            }
        });
    }
}
