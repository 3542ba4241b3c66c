/*
 * Renders a question message row for messages of type 235 only: it builds a two-colour question
 * text with a transparent tail and picks icons and background by topic type.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageQuestionBean;

/**
 * Desc: 聊天室的真心话/大冒险题目消息
 */

public class MessageQuestionView extends BaseMsgView {

    TextView questionText;
    ImageView leftIcon;
    ImageView rightIcon;
    RelativeLayout contentLayout;

    public MessageQuestionView(@NonNull View itemView) {
        super(itemView);
        questionText = itemView.findViewById(R.id.tv_content);
        leftIcon = itemView.findViewById(R.id.img_1);
        rightIcon = itemView.findViewById(R.id.img_2);
        contentLayout = itemView.findViewById(R.id.rl_content);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContract.ImChatContract chatContract) {
        // Any other type leaves the recycled row exactly as it was.
        if(baseBean.getType() == 235){
            // The cast is reached only for type 235, so the bean must be a MessageQuestionBean
            // then.
            MessageQuestionBean questionBean = (MessageQuestionBean) baseBean;
            // Text is rebuilt only when exactly two fragments and two colours are present;
            // otherwise the previous text stays. Colours are hex without '#', e.g. FFD514 becomes
            // #FFD514, and Color.parseColor throws IllegalArgumentException on a malformed value,
            // which this method does not catch.
            if(questionBean.getColors() != null && questionBean.getFragments() != null
                && questionBean.getColors().size() == 2 && questionBean.getFragments().size() == 2){
                // 末尾透明的占位文字
                SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                        .append(questionBean.getFragments().get(0))
                        .setForegroundColor(Color.parseColor("#" + questionBean.getColors().get(0)))
                        .append(questionBean.getFragments().get(1))
                        .setForegroundColor(Color.parseColor("#" + questionBean.getColors().get(1)))
                        .append("空空空").setForegroundColor(0)
                        .create();

                questionText.setText(spannableStringBuilder);
            }

            // Topic types 1 and 2 each set a matching icon pair and background; other values keep
            // the previous ones.
            if(questionBean.getTopicType() == 1){
                leftIcon.setImageResource(R.mipmap.icon_true_words_2);
                rightIcon.setImageResource(R.mipmap.icon_true_words_1);
                contentLayout.setBackgroundResource(R.drawable.shape_chat_room_text_question_message);
            }else if(questionBean.getTopicType() == 2){
                leftIcon.setImageResource(R.mipmap.icon_great_adventure_2);
                rightIcon.setImageResource(R.mipmap.icon_great_adventure_1);
                contentLayout.setBackgroundResource(R.drawable.shape_chat_room_text_question_2_message);
            }
        }
    }
}
