package com.cybetra.yami.ui.chatroom.widget.nickname;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.quatatec.lib_component_common.im.NamingRelationBean;

/**
 * Shows a nickname in the naming-relation colour when the user holds a naming relation (a partner
 * name); without one the view keeps the text and colour its caller set. style 1 is the darker
 * colour used on light backgrounds, 0 the one used on the room's dark backgrounds.
 */
public class NicknameStyler {

    public static void setNickname(TextView textView, NamingRelationBean relation, String nickName, int style) {
        if (textView == null || relation == null || TextUtils.isEmpty(relation.getParnterName())) {
            return;
        }
        textView.setText(nickName);
        textView.setTextColor(Color.parseColor(style == 1 ? "#E08A00" : "#FFC73C"));
    }
}
