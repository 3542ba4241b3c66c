/*
 * Guide banner with the user's avatar and a fixed three-colour message; its open button posts the
 * "ON_AUDIENCE_BOTTOM_ACTION" event with 0 through EventBusUtils and then hides the banner.
 * UserGuideHotWordView makes it visible after a hot word is sent.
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
import com.cybetra.yami.common.utils.EventBusUtils;

public class UserGuideGiftView extends RelativeLayout {

    private Context context;

    RadiusImageView avatarImage;

    TextView contentText;

    TextView openButton;

    public UserGuideGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    public void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_guide_gift, this);
        avatarImage = view.findViewById(R.id.iv_headImage);
        contentText = view.findViewById(R.id.tv_content);
        openButton = view.findViewById(R.id.tv_open);

        // The middle part is coloured #FFD514 and the text around it white; the message never
        // changes, so it is built once here.
        SpannableStringBuilder textData = new SpanUtils().append((CharSequence) "背包里面有").setForegroundColor(Color.parseColor("#FFFFFF"))
                .append((CharSequence) "小礼物").setForegroundColor(Color.parseColor("#FFD514"))
                .append((CharSequence) "，可送给你").setForegroundColor(Color.parseColor("#FFFFFF"))
                .create();
        contentText.setText(textData);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION", 0);
                // GONE removes the banner from layout, so the open button can only fire again
                // after something makes it visible.
                setVisibility(View.GONE);
            }
        });
    }
    public void setData(String headUrl){
        // The avatar is the only part that varies, and it can be set any time after construction.
        ImageLoader.loadImageWithOptions(avatarImage, headUrl, R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 60);

    }

 
}
