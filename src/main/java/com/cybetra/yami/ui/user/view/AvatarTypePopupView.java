/*
 * Popup with static and dynamic avatar buttons and a close icon. The constructor gets these views
 * with b() and gives each one a listener object built from this popup, plus the activity for the
 * two buttons. requestAvatarType creates its HttpRequester on first use. Only when a user is
 * present does it send the avatar-type request for that user's customerId, passing the reply to a
 * ReloadClickListener.
 */
package com.cybetra.yami.ui.user.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ApiClient;
import com.cybetra.yami.common.http.HttpRequester;
import com.cybetra.yami.common.utils.UserSession;

import razerdp.basepopup.BasePopupWindow;

public class AvatarTypePopupView extends BasePopupWindow {
    private TextView staticAvatarBtn;
    private TextView dynamicAvatarBtn;
    private HttpRequester httpHelper;

    DynamicAlbumPopupView dynamicAlbumPopup;

    public AvatarTypePopupView(Activity context) {
        super(context);
        staticAvatarBtn = (TextView) findViewById(R.id.avatar_type_static_btn);
        dynamicAvatarBtn = (TextView) findViewById(R.id.open_dynamic_avatar_btn);

        staticAvatarBtn.setOnClickListener(new StaticAvatarClickListener(this, context));

        dynamicAvatarBtn.setOnClickListener(new TabSelectListener(this, context));
        findViewById(R.id.avatar_type_popup_close_iv).setOnClickListener(new SearchClickListener(this));
    }

    void requestAvatarType(Activity context) {
        if (httpHelper == null) {
            httpHelper = new HttpRequester();
        }
        // Without a user nothing is sent, although the requester has already been created by then.
        if (UserSession.getUser() == null) {
            return;
        }
        httpHelper.request(ApiClient.getInstance().getAvatarType(UserSession.getUser().customerId), new ReloadClickListener(this, context));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.avatar_type_popup_view_layout);
    }
}
