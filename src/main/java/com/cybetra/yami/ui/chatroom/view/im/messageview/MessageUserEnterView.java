/*
 * Renders a room-entry row in one of three looks, chosen from the welcome bean's sender. With no
 * sender or an empty uid, the bean's content is shown as a count of anonymous users. A sender with
 * a noble level above zero gets the nobility banner with level colours, gradient and icon. Any
 * other sender gets the plain line with an optional grade badge. Tapping the row opens the
 * sender's user card through the contract.
 */
package com.cybetra.yami.ui.chatroom.view.im.messageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.messageview.BaseMsgView;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

/**
 * 用户进房间的view
 */
public class MessageUserEnterView extends BaseMsgView {

    private TextView contentText;
    private TextView levelText;
    private LinearLayout normalStyle;
    private TextView nobilityContent;
    private ImageView nobilityIcon;
    FrameLayout nobilityStyle;

    public MessageUserEnterView(@NonNull View itemView) {
        super(itemView);
        this.normalStyle = itemView.findViewById(R.id.normalStyle);
        this.contentText = itemView.findViewById(R.id.tv_content);
        this.levelText = itemView.findViewById(R.id.tv_level);
        this.nobilityStyle = itemView.findViewById(R.id.nobilityStyle);
        this.nobilityIcon = itemView.findViewById(R.id.ivNobilityIcon);
        this.nobilityContent = itemView.findViewById(R.id.tvNobilityContent);
    }

    @Override
    public void bind(Context aCtx, BaseBean bean, ChatRoomContract.ImChatContract contract) {
        // The cast requires that only welcome beans are bound here; any other BaseBean type throws
        // ClassCastException.
        MessageWelcomeBean welcomeBean = (MessageWelcomeBean) bean;

        if (welcomeBean.getSendUser() == null ||
                TextUtils.isEmpty(welcomeBean.getSendUser().getUid())) {
            // Each branch sets both containers' visibility, so the row's look depends only on the
            // current bean.
            normalStyle.setVisibility(View.VISIBLE);
            nobilityStyle.setVisibility(View.GONE);
            levelText.setVisibility(View.GONE);
            // Content is printed before the anonymous-users suffix, so a content of "3" reads as
            // three anonymous users arriving.
            SpannableStringBuilder ssb = new SpanUtils()
                    .append(welcomeBean.getContent() + "个匿名用户")
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .append("来了").setForegroundColor(Color.parseColor("#ffffff"))
                    .create();
            contentText.setText(ssb);
        } else {
            MessageUserBean user = welcomeBean.getSendUser();

            //使用贵族样式
            if (user.getNobleLevel() > 0) {
                // A noble level above zero selects the banner; the name takes that level's colour
                // from ChatRoomUtils.
                String contentA = user.getName();
                SpanUtils builder = new SpanUtils()
                        .append(contentA)
                        .setForegroundColor(Color.parseColor(ChatRoomUtils.getLevelColor(user.getNobleLevel())));
                if (!TextUtils.isEmpty(user.getUid())) {
                    // More than one consecutive day switches to the streak phrase with the day
                    // count, e.g. 3 gives three days in a row; 0 or 1 gives the plain arrival
                    // phrase.
                    if (welcomeBean.getContinuousDay() > 1) {
                        builder.append("连续来了" + welcomeBean.getContinuousDay() + "天")
                                .setForegroundColor(aCtx.getResources().getColor(R.color.white));
                    } else {
                        builder.append("来了")
                                .setForegroundColor(aCtx.getResources().getColor(R.color.white));
                    }
                }
                nobilityContent.setText(builder.create());

                // The background is a rounded gradient from the first two colours given for the
                // level, with a 36 dp corner radius converted to pixels.
                String[] array = ChatRoomUtils.getGradientColors(user.getNobleLevel());
                int radius = DensityUtils.dp2px(aCtx, 36);
                Drawable drawable = DrawableUtils.createGradientDrawableWithRadius(radius,
                        array[0], array[1]);
                nobilityContent.setBackground(drawable);

                nobilityIcon.setImageResource(ChatRoomUtils.getWelcomeLevelIcon(
                        user.getNobleLevel()));

                normalStyle.setVisibility(View.GONE);
                nobilityStyle.setVisibility(View.VISIBLE);
            } else {
                // Hidden first, so the badge only appears when the grade check below passes.
                levelText.setVisibility(View.GONE);

                try {
                    // The badge shows only for grades above the number in defaultChatType: with
                    // "10", grade 12 shows "12" and grade 10 shows nothing; a value that fails to
                    // parse keeps the badge hidden.
                    int defaultLevel = Integer.parseInt(UserInfoHolder.defaultChatType);
                    if (user.getGrade() > defaultLevel) {
                        levelText.setVisibility(View.VISIBLE);
                        levelText.setText("" + user.getGrade());
                        levelText.setBackground(LevelBackgroundUtils.getLevelBackground(user.getGrade()));
                    }
                } catch (Exception ex) {
                    levelText.setVisibility(View.GONE);
                }

                String enterStr = "来了";
                if (welcomeBean.getContinuousDay() > 1) {
                    enterStr = "连续来了" + welcomeBean.getContinuousDay() + "天";
                }
                SpannableStringBuilder ssb = new SpanUtils()
                        .append(user.getName())
                        .setForegroundColor(Color.parseColor("#53CFB2"))
                        .append(enterStr)
                        .setForegroundColor(Color.parseColor("#ffffff"))
                        .create();
                contentText.setText(ssb);

                normalStyle.setVisibility(View.VISIBLE);
                nobilityStyle.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on each bind, so a tap always refers to the bean bound last.
        itemView.setOnClickListener(v -> onEnterClick(welcomeBean, contract, v));
    }

    private static void onEnterClick(MessageWelcomeBean bean,
                                     ChatRoomContract.ImChatContract contract,
                                     View view) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        // A bean with no sender opens nothing; a sender with an empty uid still reaches
        // openUserCard.
        MessageUserBean userBean = bean.getSendUser();
        if (userBean != null) {
            // Logged-in viewers pass their own identity and get no card if the current user bean
            // is missing; logged-out viewers pass identity 0.
            if (UserSession.isLoggedIn()) {
                if (UserInfoHolder.getCurrentUserBean() != null) {
                    contract.openUserCard(userBean.getUid(), userBean.getCustomerId(),
                            UserInfoHolder.currentAnchorUid,
                            UserInfoHolder.getCurrentUserBean().getIdentity());
                }
            } else {
                contract.openUserCard(userBean.getUid(), userBean.getCustomerId(),
                        UserInfoHolder.currentAnchorUid, 0);
            }
        }

    }
}
