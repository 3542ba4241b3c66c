package com.cybetra.yami.ui.msg.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybetra.yami.common.emq.model.HotChatNewMsgMQBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;

/**
 * One page of the private-chat header: the current hot-chat headline, its sender and text.
 */
public class HotChatBannerItemView extends AppCompatTextView {

    public HotChatBannerItemView(Context context) {
        super(context);
        setSingleLine();
    }

    public void setData(MessageHeadLineBean bean) {
        setText(bean == null ? "" : bean.getNickName() + "：" + bean.getContent());
    }

    /** A pushed headline replaces the shown one; null (a removal) clears it. */
    public void setMQData(HotChatNewMsgMQBean.ContentBean bean) {
        if (bean == null) setText("");
    }
}
