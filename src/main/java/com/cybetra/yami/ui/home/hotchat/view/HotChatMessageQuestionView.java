/*
 * Binds a question message row of type 235. It builds the question text in two colors from the
 * message's two fragments, then chooses the icons and background from the topic type. Other item
 * types leave every view unchanged.
 */
package com.cybetra.yami.ui.home.hotchat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.hotchat.HotChatContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageQuestionBean;

public class HotChatMessageQuestionView extends HotChatBaseMsgView {

    TextView questionText;
    ImageView  firstImage,secondImage;
    RelativeLayout contentLayout;

    public HotChatMessageQuestionView(@NonNull View itemView) {
        super(itemView);
        questionText = itemView.findViewById(R.id.tv_question);
        firstImage = itemView.findViewById(R.id.img_1);
        secondImage = itemView.findViewById(R.id.img_2);
        contentLayout = itemView.findViewById(R.id.rl_content);
    }

    @Override
    public void bind(Context context, BaseBean item, HotChatContract.HotChatView listener) {
        // The cast to MessageQuestionBean depends on this type check; other types skip the whole
        // body.
        if(item.getType() ==235){
            MessageQuestionBean message = (MessageQuestionBean)item;
            // The text is rebuilt only when both lists exist and each holds exactly two entries;
            // otherwise questionText keeps what an earlier bind set. The colors applied below are
            // constants chosen by topic type, not entries of getColors().
            if(message.getColors()!=null&&message.getFragments()!=null&&message.getColors().size()==2&&message.getFragments().size()==2){

                // The first fragment gets one fixed color, and the second gets one of two colors
                // depending on whether topicType is 1. The trailing three characters get color 0,
                // which is fully transparent, so they take up width without being visible.
                SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                        .append(message.getFragments().get(0))
                        .setForegroundColor(Color.parseColor("#FF262626"))
                        .append(message.getFragments().get(1))
                        .setForegroundColor(Color.parseColor(message.getTopicType()==1?"#FFFF3A9D":"#FF1CCAFB"))
                        .append("空空空")
                        .setForegroundColor(0)
                        .create();
                questionText.setText(spannableStringBuilder);
            }

            // Topic types other than 1 and 2 change neither the images nor the background, so a
            // reused row keeps the previous ones.
            if(message.getTopicType()==1){
                firstImage.setImageResource(R.mipmap.icon_true_words_2);
                secondImage.setImageResource(R.mipmap.icon_true_words_1);
                contentLayout.setBackgroundResource(R.drawable.shape_chat_room_text_question_message);
            }else if(message.getTopicType()==2){
                firstImage.setImageResource(R.mipmap.icon_great_adventure_2);
                secondImage.setImageResource(R.mipmap.icon_great_adventure_1);
                contentLayout.setBackgroundResource(R.drawable.shape_chat_room_text_question_2_message);
            }
        }

    }
}
