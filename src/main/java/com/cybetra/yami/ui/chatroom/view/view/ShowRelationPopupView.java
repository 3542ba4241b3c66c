/*
 * Popup that shows a relationship card between two users. Creating it starts a request for the
 * card using the customerId and id it was given. When the result arrives through RelationCallback,
 * bindRelation fills the left and right avatars, icons and names and the date the relationship was
 * set up. It also makes each avatar clickable when that side has a customer id.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ApiClient;
import com.cybetra.yami.common.http.HttpRequester;
import com.cybetra.yami.ui.home.bean.RelationShipCardBean;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * <pre>
 *     desc: 关系展示弹窗
 * </pre>
 */
public class ShowRelationPopupView extends BasePopupWindow {
    /**
     * Field initializers run after super(context) returns and before the constructor body, so
     * these lookups see whatever content view the base constructor has set up.
     */
    private DynamicImageView avatarLeft = (DynamicImageView) findViewById(R.id.relation_left_img_avatar);
    private DynamicImageView avatarRight = (DynamicImageView) findViewById(R.id.relation_right_img_avatar);
    private ImageView iconLeft = (ImageView) findViewById(R.id.relation_left_icon);
    private ImageView iconRight = (ImageView) findViewById(R.id.relation_right_icon);
    private TextView nameLeft = (TextView) findViewById(R.id.relation_left_user_name);
    private TextView nameRight = (TextView) findViewById(R.id.relation_right_user_name);
    private TextView createDate = (TextView) findViewById(R.id.create_relation_date);

    /**
     * Created on first use in loadRelation rather than at declaration.
     */
    private HttpRequester httpClient;


    public ShowRelationPopupView(Context context, String customerId, String id) {
        super(context);
        // The request starts as soon as the popup is built, so the views fill in later, when the
        // callback calls bindRelation.
        loadRelation(context, customerId, id);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_relation_layout);
    }


    private void loadRelation(Context context, String customerId, String id) {
        if (httpClient == null) {
            httpClient = new HttpRequester();
        }
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("customerId", customerId);
        parameter.put("id", id);
        // RelationCallback gets both this popup and the context, so the result can be bound to
        // this instance's views.
        httpClient.request(ApiClient.getRelationApi().getRelationCard(ApiClient.createRequestBody(parameter)), new RelationCallback(this, context));
    }

    void bindRelation(Context context, RelationShipCardBean mPairingRelationBean) {
        long dealTime = mPairingRelationBean.getDealTime();
        RelationShipCardBean.CardLeftBean left = mPairingRelationBean.getLeft();
        RelationShipCardBean.CardRightBean right = mPairingRelationBean.getRight();
        // Each side is filled only if it is present, so a missing side keeps the layout's defaults
        // and still gets no click handler.
        if (left != null) {
            avatarLeft.loadImage(left.getHeadPortraitUrl());
            ImageLoader.load(iconLeft, left.getResIcon());
            // An empty nickname is skipped, and the name is filtered and then passed to
            // ellipsize with a limit of 6 before display.
            if (!TextUtils.isEmpty(left.getNickName())) {
                nameLeft.setText(IdentityTextUtils.ellipsize(IdentityTextUtils.normalize(left.getNickName()), 6));
            }
            String leftCustomerId = left.getCustomerId();
            if (!TextUtils.isEmpty(leftCustomerId)) {
                // Clicks on an avatar are handled only when that side has a non-empty customer id.
                avatarLeft.setOnClickListener(new LeftAvatarClickListener(this, context, leftCustomerId));
            }
        }
        if (right != null) {
            avatarRight.loadImage(right.getHeadPortraitUrl());
            ImageLoader.load(iconRight, right.getResIcon());
            if (!TextUtils.isEmpty(right.getNickName())) {
                nameRight.setText(IdentityTextUtils.ellipsize(IdentityTextUtils.normalize(right.getNickName()), 6));
            }
            String rightCustomerId = right.getCustomerId();
            if (!TextUtils.isEmpty(rightCustomerId)) {
                avatarRight.setOnClickListener(new RightAvatarClickListener(this, context, rightCustomerId));
            }
        }
        // dealTime is read as epoch milliseconds and shown as year-month-day. The date line is
        // always set, even when both sides are null.
        String formatDate = TimeUtils.millis2String(dealTime, "yyyy-MM-dd");
        createDate.setText("关系建立于" + formatDate);
    }
}
