/*
 * Shows a room's details in a cancelable dialog and lets the user collect the room. The
 * constructor inflates the layout, binds views with ButterKnife and creates the request helper,
 * and then init wires the click handlers. bindParty must be called with data before the follow
 * button or the owner area can act, because both read partyDetail. A successful collect request
 * sets isCollect to 1 on that same bean, redraws the button through updateFollowState and posts an
 * event bus message. Tapping the button when the room is already collected closes the dialog and
 * posts a different message.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.utils.LiveRoomRequestHelper;
import com.cybetra.yami.ui.user.bean.PartyDetailBean;

//用户收藏房间的dialog
public class CollectPartyDialog extends Dialog {

    @BindView(R.id.tv_title_dialog)
    TextView tvTitleDialog;
    @BindView(R.id.iv_party_logo)
    ImageView ivPartyLogo;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tv_party_name)
    TextView tvPartyName;
    @BindView(R.id.tv_party_id)
    TextView tvPartyId;
    @BindView(R.id.tv_party_type)
    TextView tvPartyType;
    @BindView(R.id.follows)
    LinearLayout follows;
    @BindView(R.id.ivFollows)
    ImageView ivFollows;
    @BindView(R.id.tvFollows)
    TextView tvFollows;
    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.tv_roomer)
    TextView tvRoomer;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userSign)
    TextView tvUserSign;
    @BindView(R.id.vLine2)
    View vLine2;
    @BindView(R.id.tv_party_ad)
    TextView tvPartyAd;
    @BindView(R.id.tv_party_title)
    TextView tvPartyTitle;
    @BindView(R.id.tv_party_content)
    TextView tvPartyContent;
    @BindView(R.id.userFocusView)
    View userFocusView;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;

    /**
     * Sends the room action request. It is created once per dialog and reused for every tap.
     */
    private final LiveRoomRequestHelper presenter;

    private final View contentView;
    /**
     * Room data from the last bindParty call. The click handlers and updateFollowState share it,
     * and it is changed in place when a collect succeeds, so the caller's bean sees isCollect
     * change too.
     */
    PartyDetailBean partyDetail;

    public CollectPartyDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_collect_party, null);
        // Binding must happen before init, because init sets listeners on the bound fields. The
        // layout is inflated with no parent and handed to the window later through setContentView.
        ButterKnife.bind(this, contentView);
        presenter = new LiveRoomRequestHelper();
        init();
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);

        follows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when CommonUtils reports a quick repeat click.
                if(CommonUtils.isQuickClick()){
                    return;
                }
                // With no bound data, a tap does nothing.
                if (partyDetail != null) {

                    // isCollect 0 means the room is not collected yet, so the request is sent. Any
                    // other value takes the else branch, which closes the dialog without a
                    // request.
                    if (partyDetail != null && partyDetail.isCollect == 0) {
                        //进行收藏

                        String p = "";
                        if (partyDetail.isCollect == 0) {
                            p = "";
                        } else {
                            p = "";
                        }
                        presenter.postRoomAction(partyDetail.roomId, p, new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                // The local state flips to 1 only on success. A failed request
                                // leaves the button in its uncollected look, and the user can tap
                                // again.
                                partyDetail.isCollect = 1;
                                updateFollowState();
                                EventBusUtils.postObjectEvent("", "");
                            }

                            @Override
                            protected void onFailure(String msg) {
                                // Failure handling is left to ApiSubscriber; the dialog stays open
                                // and unchanged.
                                super.onFailure(msg);
                            }
                        });
                    } else {
                        dismiss();
                        EventBusUtils.postObjectEvent("", false);
                    }
                }
            }
        });
        ivClose.setOnClickListener(this::dismissOnClick);
        userFocusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the room owner's home page, with customerId passed as a string. This reads
                // partyDetail, so it relies on bindParty having run.
                PersonalHomePageActivity.start(getContext(),partyDetail.customerId+"", 17);
            }
        });
    }

    private void dismissOnClick(View v) {dismiss();
    }

    /**
     * A null argument is ignored, so the previous binding stays on screen. Names and titles are
     * shortened with StringUtils.truncate to 10 or 16. An empty sign name shows nothing, and the
     * type label gets a gradient built from the bean's two label colors.
     */
    public void bindParty(PartyDetailBean data) {
        if (data == null) {
            return;
        }
        partyDetail = data;
        ImageLoader.loadImageWithSize(ivPartyLogo, partyDetail.imgUrl, R.mipmap.icon_man, R.mipmap.icon_man);
        ImageLoader.loadImageWithSize(ivUserHead, partyDetail.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
        tvPartyName.setText(StringUtils.truncate(partyDetail.roomTitle,10));
        tvPartyId.setText(partyDetail.roomAppId);
        tvPartyType.setText(partyDetail.chatTypeName);
        tvPartyType.setBackground(DrawableUtils.createGradientDrawable(getContext(),partyDetail.labelLeftColor,partyDetail.labelRightColor));
        updateFollowState();
        tvUserName.setText(StringUtils.truncate(partyDetail.nickName,10));
        tvUserSign.setText(TextUtils.isEmpty(partyDetail.signName)?"":StringUtils.truncate(partyDetail.signName,16));
        tvPartyTitle.setText(StringUtils.truncate(partyDetail.roomNoticeTitle,16));
        tvPartyContent.setText(partyDetail.roomNotice);
        // Lets the notice text scroll within its view when it is longer than the view.
        tvPartyContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setSpecialNumberVisibility(int visibility) {
        if (mImgSpecialNumber!=null)
        mImgSpecialNumber.setVisibility(visibility);
    }

    /**
     * Picks the button look from isCollect. A value of 0 shows the icon over a gradient with a 20
     * dp radius; any other value hides the icon and uses a solid background with the same radius.
     * dp2px scales the radius, so at density 3 it is 60 px.
     */
    private void updateFollowState() {
        if (partyDetail.isCollect == 0) {
            ivFollows.setVisibility(View.VISIBLE);
            tvFollows.setText("");
            follows.setBackground(DrawableUtils.createGradientDrawableWithRadius(DensityUtils.dp2px(getContext(),20),"",""));
        } else {
            ivFollows.setVisibility(View.GONE);
            tvFollows.setText("");
            follows.setBackground(DrawableUtils.createSolidDrawableFromColor("", DensityUtils.dp2px(getContext(),20)));
        }
    }
}
