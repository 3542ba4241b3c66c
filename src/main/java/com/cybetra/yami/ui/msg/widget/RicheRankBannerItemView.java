package com.cybetra.yami.ui.msg.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybetra.yami.ui.home.hotchat.RicheHeadLineBean;

/**
 * One page of the private-chat header: the riches headline, who sent how many gifts to whom.
 */
public class RicheRankBannerItemView extends AppCompatTextView {

    public RicheRankBannerItemView(Context context) {
        super(context);
        setSingleLine();
    }

    public void setData(RicheHeadLineBean bean) {
        setText(bean.getSendNickName() + " → " + bean.getReceiveNickName() + " x" + bean.getGiftNum());
    }
}
