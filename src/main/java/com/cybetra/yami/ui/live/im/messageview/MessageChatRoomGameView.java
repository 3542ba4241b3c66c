/*
 * Binds a chat row for two kinds of message: a guess game (finger or dice) and an image card. A
 * guess game shows an SVGA animation until transformFinish is set, then a still result picture
 * chosen from playType and roll. A card shows text and a loaded image. Any other bean type leaves
 * the row as it was.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrolia.pick.core.json.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.im.MessageCardImgBean;
import com.cybetra.yami.R;
import com.cybetra.yami.module.live.im.message.MessageItemCallbacks;
import com.cybetra.yami.ui.live.im.messagebean.MessageGuessGame;

public class MessageChatRoomGameView extends BaseMsgView {

    private TextView contentText;
    private ImageView contentImage;
    private MessageUserHeadView userHead;
    SVGAImageView svgaView;

    public MessageChatRoomGameView(@NonNull View itemView) {
        super(itemView);
        svgaView = itemView.findViewById(R.id.svg);
        contentText = itemView.findViewById(R.id.tvContent);
        contentImage = itemView.findViewById(R.id.iv_content);
        userHead = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bindData(Context context, BaseBean data, MessageItemCallbacks.MessageItemListener listener) {
        if (data instanceof MessageGuessGame) {
            MessageGuessGame guessGame = (MessageGuessGame) data;
            // Cleared because a recycled row may still hold text from an image card.
            contentText.setText("");
            userHead.setUserHead(data.getSendUser(), listener);
            if (guessGame.transformFinish) {
                //如果过了动画展示期
                showGameResult(guessGame);
            } else {
                //沉浸期
                svgaView.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
                // playType 1 picks the finger animation and any other value picks the dice one. A
                // new parser is built on each bind, and its result goes to CloseClickListener2 for
                // this row.
                String url = guessGame.playType == 1 ? "svga/finger.svga" : "svga/touzi.svga";
                SVGAParser parser = new SVGAParser(context);
                parser.parse(url, new CloseClickListener2(this));
            }
            // Set in both branches, so the SVGA view always calls back into a SaveClickListener
            // that holds this game bean.
            svgaView.setCallback(new SaveClickListener(this, guessGame));
        } else if (data instanceof MessageCardImgBean) {
            MessageCardImgBean imgBean = (MessageCardImgBean) data;
            userHead.setUserHead(data.getSendUser(), listener);
            // Hides any SVGA view left over from a recycled game row.
            svgaView.setVisibility(View.GONE);
            contentImage.setVisibility(View.VISIBLE);
            contentText.setText(imgBean.showText);
            ImageLoader.loadImage(contentImage, imgBean.headPortraitShowUrl, 0, 0);
        }
    }


    /**
     * Replaces the animation with a still image. playType 1 maps roll 1–3 to finger pictures, and
     * other types map roll 1–6 to dice pictures; e.g. playType 2 with roll 4 shows icon_dice_04. A
     * roll outside these ranges leaves the image unchanged.
     */
    void showGameResult(MessageGuessGame guessGame) {
        svgaView.setVisibility(View.GONE);
        contentImage.setVisibility(View.VISIBLE);
        if (guessGame.playType == 1) {
            if (guessGame.roll == 1) {
                contentImage.setImageResource(R.mipmap.icon_finger_01);
            } else if (guessGame.roll == 2) {
                contentImage.setImageResource(R.mipmap.icon_finger_02);
            } else if (guessGame.roll == 3) {
                contentImage.setImageResource(R.mipmap.icon_finger_03);
            }
        } else {
            if (guessGame.roll == 1) {
                contentImage.setImageResource(R.mipmap.icon_dice_01);
            } else if (guessGame.roll == 2) {
                contentImage.setImageResource(R.mipmap.icon_dice_02);
            } else if (guessGame.roll == 3) {
                contentImage.setImageResource(R.mipmap.icon_dice_03);
            } else if (guessGame.roll == 4) {
                contentImage.setImageResource(R.mipmap.icon_dice_04);
            } else if (guessGame.roll == 5) {
                contentImage.setImageResource(R.mipmap.icon_dice_05);
            } else if (guessGame.roll == 6) {
                contentImage.setImageResource(R.mipmap.icon_dice_06);
            }
        }
    }
}
