/*
 * Shows a clickable entry to the wealth expedition screen, with an unread-count badge. A host must
 * call setup with its fragment to attach the click handler. On a click, a logged-in user sees the
 * expedition fragment shown in that host fragment, and any other user is sent to the login screen.
 * In both cases a click event is recorded with the badge's current text. setMsgViewCount drives
 * the badge, so the tracked value matches the last count that was set.
 */
package com.cybetra.yami.ui.home.hotchat.view;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.cybetra.yami.ui.home.hotchat.expedition.WealthExpeditionFragment;
import com.cybetra.yami.ui.user.activity.LoginCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpeditionEnterView extends ConstraintLayout {
    private MsgView msgTip;

    /**
     * Both constructors inflate the same layout and cache the badge, so msgTip is set whichever
     * way the view is created.
     */
    public ExpeditionEnterView(Context context) {
        super(context);
        inflate(getContext(), R.layout.expedition_enter_view, this);
        msgTip = findViewById(R.id.rtv_msg_tip);
    }

    public ExpeditionEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.expedition_enter_view, this);
        msgTip = findViewById(R.id.rtv_msg_tip);
    }

    public void setup(Fragment fragment) {
        setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (UserSession.isLoggedIn()) {
                    WealthExpeditionFragment.showIn(fragment);
                } else {
                    LoginCodeActivity.start(v.getContext());
                }

                try {
                    // Blank badge text is reported as "0" so the event always carries a count. A
                    // JSON failure only drops the event.
                    String msgViewCount = msgTip.getText().toString().trim();
                    if (TextUtils.isEmpty(msgViewCount)) {
                        msgViewCount = "0";
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("content_title", msgViewCount);
                    StatisticsUtils.trackClickWithPages("treasure_adventure_entrance_public_chat_detail_click", "宝藏探险入口点击", "home_page", "public_chat_detail_page", jsonObject);
                } catch (JSONException e) {
                }
            }
        });
    }

    public void setMsgViewCount(int size) {
        // Zero or negative counts hide the badge. For example, 3 shows a badge of 3 and -1 hides
        // it.
        if (size <= 0) {
            msgTip.setVisibility(GONE);
        } else {
            msgTip.setVisibility(VISIBLE);
            UnreadMsgUtils.show(msgTip, size);
        }
    }
}
