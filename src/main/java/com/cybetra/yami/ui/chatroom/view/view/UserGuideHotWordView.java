/*
 * Welcome banner that greets the signed-in user by nickname and, on its open button, sends one
 * random hot word as a chat text, then swaps itself for the gift guide banner. setData fills the
 * greeting and avatar; setHotWord supplies the words, the chat callback and the gift banner, and
 * has to be called before the button is tapped, since the click handler uses them.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;

import java.util.List;
import java.util.Random;

public class UserGuideHotWordView extends RelativeLayout {

    private Context context;

    RadiusImageView avatarImage;

    TextView contentText;

    TextView openButton;

    List<LiveHotWordsBean> hotWords;

    private ChatRoomContract.ImChatContract callback;

    UserGuideGiftView giftView;

    public UserGuideHotWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_guide_hot_word, this);
        avatarImage = view.findViewById(R.id.iv_headImage);
        openButton = view.findViewById(R.id.tv_open);
        contentText = view.findViewById(R.id.tv_content);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no hot words the tap does nothing and the banner stays visible.
                if (hotWords == null || hotWords.size() <= 0) {
                    return;
                }
                // The index is uniform over the list, e.g. three words give 0, 1 or 2.
                int randomIndex = new Random().nextInt(hotWords.size());
                callback.sendText(hotWords.get(randomIndex).content, false);
                setVisibility(View.GONE);
                // The gift banner appears only after a word is sent, so the two guides show one
                // after the other.
                giftView.setVisibility(View.VISIBLE);
            }
        });

    }

    public void setData(String headUrl) {

        String  nickName = UserSession.getNickName();
        // Names over six characters are cut, e.g. "abcdefgh" becomes "abcdef..."; shorter ones
        // stay whole.
        if (nickName.length() > 6){
            nickName =  nickName.substring(0, 6)+"...";
        }

        // Only the nickname is coloured #FFD514; the text around it is white.
        SpannableStringBuilder textData = new SpanUtils().append((CharSequence) "欢迎").setForegroundColor(Color.parseColor("#FFFFFF"))
                .append((CharSequence) nickName).setForegroundColor(Color.parseColor("#FFD514"))
                .append((CharSequence) "来到直播间").setForegroundColor(Color.parseColor("#FFFFFF"))
                .create();
        contentText.setText(textData);

        ImageLoader.loadImageWithOptions(avatarImage, headUrl, R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 60);
    }

    public void setHotWord(List<LiveHotWordsBean> hotWords, ChatRoomContract.ImChatContract callback,UserGuideGiftView view) {
        this.hotWords = hotWords;
        this.callback = callback;
        this.giftView = view;
    }

}
