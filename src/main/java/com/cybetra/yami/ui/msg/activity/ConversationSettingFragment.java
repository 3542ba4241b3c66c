/*
 * Shows the same per-conversation settings as ConversationSettingActivity, but as a fragment built
 * by newInstance: a profile header for the other user and a blacklist switch. initLazy attaches
 * the ContactPresenter, locks the switch against direct taps and makes the back icon pop the
 * fragment back stack. initListener reads the customer id from the arguments and requests the
 * profile and the blacklist state. Clicks on stub_view add or remove the blacklist entry through
 * the presenter, and the onBlacklist* callbacks set the switch's final state.
 */
package com.cybetra.yami.ui.msg.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.msg.presenter.ContactPresenter;
import com.cybetra.yami.ui.msg.view.CustomerHomeContract;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

public class ConversationSettingFragment extends BaseFragment<ContactPresenter> implements CustomerHomeContract.View2 {
    @BindView(R.id.user_icon_iv)
    RadiusImageView mUserIconIv;
    @BindView(R.id.big_v_status_iv)
    ImageView mBigVStatusIv;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.shiming_iv)
    ImageView mShiMingIv;
    @BindView(R.id.sale_ly)
    LinearLayout saleLy;
    @BindView(R.id.sale_label_iv)
    ImageView mSaleLabelIv;
    @BindView(R.id.age_tv)
    TextView mAgeTv;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.desc_tv)
    TextView mDescTv;
    @BindView(R.id.join_blank_cb)
    SwitchButton mJoinBlankCb;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Stores the id under the "extra_customer_id" argument key that initListener reads. Build the
     * fragment through this factory: with no arguments, getArguments() returns null and
     * initListener throws.
     */
    public static ConversationSettingFragment newInstance(String customerId){
        Bundle bundle=new Bundle();
        bundle.putString("extra_customer_id",customerId);
        ConversationSettingFragment fragment=new ConversationSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
        // The switch only mirrors state; taps are handled by the stub_view case in onClick, and
        // the checked state is set from code.
        mJoinBlankCb.setClickable(false);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops the fragment back stack rather than finishing the host activity.
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Id of the other user; it is null until initListener runs, and all later clicks and presenter
     * requests use it.
     */
    private String customerId;
    @Override
    public void initListener() {
        customerId=getArguments().getString("extra_customer_id");
        presenter.loadCustomerHome(customerId);
        // Asks whether the logged-in user has blacklisted this customer; the answer comes back
        // through showBlacklistState.
        presenter.queryBlacklist(UserSession.getCustomerId(),customerId);
    }

    @OnClick({R.id.editor_user_ly, R.id.jubao_ly, R.id.stub_view})
    public void onClick(View view) {
        // Drops taps that CommonUtils judges too close to the previous one, on top of the
        // binding's debouncing listeners.
        if (CommonUtils.isQuickClick()) return;
        switch (view.getId()) {
            case R.id.editor_user_ly:
                PersonalHomePageActivity.start(context, customerId,3,new String[]{"3"});
                break;
            case R.id.jubao_ly:
                // The report screen opens only for a logged-in user; otherwise the tap does
                // nothing.
                if (UserSession.isLoggedIn()) {
                    ReportActivity.start(context,customerId);
                }
                break;
            case R.id.stub_view:
                // Checked means blacklisted, so the removal is sent at once with no confirmation;
                // the switch unchecks only when onBlacklistRemoved arrives.
                if (mJoinBlankCb.isChecked()) {
                    if (presenter!=null)presenter.removeFromBlacklist(UserSession.getCustomerId(),customerId);
                } else {
                    // Checked before the dialog shows; onBlacklistAdded keeps it, while
                    // onBlacklistFailed or the negative button reverts it.
                    mJoinBlankCb.setChecked(true);
                    PromptDialog.builder(context)
                            .setTitle("\u786e\u5b9a\u52a0\u5165\u9ed1\u540d\u5355\u5417", R.color.color_262626, R.dimen.dimen_18sp)
                            .setMessage("\u52a0\u5165\u9ed1\u540d\u5355\uff0c\u4f60\u5c06\u6536\u4e0d\u5230\u5bf9\u65b9\u7684\u6d88\u606f", R.color.color_FF2F31, R.dimen.dimen_16sp)
                            .setPadding(R.dimen.dimen_20dp, R.dimen.dimen_8dp, R.dimen.dimen_20dp, R.dimen.dimen_25dp)
                            .setMessageGravity(Gravity.CENTER)
                            .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                            .setPositiveButton("\u786e\u8ba4", (dialog, which) -> onConfirmBlacklist(dialog, which))
                            .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                            .setNegativeButton("\u53d6\u6d88", (dialog, which) -> onCancelBlacklist(dialog, which))
                            .build().show();
                }
                break;
        }
    }

    /**
     * Positive button: sends the add request for the logged-in user and customerId, then closes
     * the dialog; the switch waits for the presenter's outcome.
     */
    private void onConfirmBlacklist(DialogInterface dialog, int which) {
        if (presenter!=null)presenter.addToBlacklist(UserSession.getCustomerId(),customerId);
        dialog.dismiss();
    }

    /**
     * Negative button: closes the dialog and undoes the early check made in onClick.
     */
    private void onCancelBlacklist(DialogInterface dialog, int which) {
        dialog.dismiss();
        mJoinBlankCb.setChecked(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_setting;
    }

    /**
     * Required by the View2 contract; it has no effect here.
     */
    @Override
    public void onDuration(long millisUntilFinished) {

    }

    @Override
    public void showCustomerHome(CustomerHomeBean customerHomeBean) {
       // A null bean leaves the header unchanged. identityStatus 2, vStatus 2 and sex 1 turn on
       // the certified badge, the V badge and the male style.
       if (customerHomeBean!=null){
           showCustomerDetails(customerHomeBean.headPortraitUrl,customerHomeBean.nickName,customerHomeBean.identityStatus==2,customerHomeBean.vStatus==2,customerHomeBean.sex==1,customerHomeBean.age,customerHomeBean.customerLevel,customerHomeBean.customerAppId);
           // The badge needs a non-empty customerAppId that differs from viewUid; e.g. "1001"
           // against "8888" shows it, while a null or empty customerAppId hides it whatever
           // viewUid holds.
           if (!TextUtils.isEmpty(customerHomeBean.customerAppId) && !TextUtils.equals(customerHomeBean.customerAppId,customerHomeBean.viewUid)){//展示ID与用户ID不一致时显示特殊号码标识
               mImgSpecialNumber.setVisibility(View.VISIBLE);
           }else {
               mImgSpecialNumber.setVisibility(View.GONE);
           }
       }
    }

    @Override
    public void showBlacklistState(String msg) {
        // Only the exact string "1" checks the switch; the null check covers callbacks that arrive
        // after unbind cleared the field.
        if (mJoinBlankCb!=null){
            mJoinBlankCb.setChecked(TextUtils.equals("1",msg));
        }
    }

    @Override
    public void onBlacklistAdded() {
        if (mJoinBlankCb!=null){
            mJoinBlankCb.setChecked(true);
        }
    }

    @Override
    public void onBlacklistFailed() {
        // A failed add reverts the early check set in onClick.
        if (mJoinBlankCb!=null)mJoinBlankCb.setChecked(false);
    }

    @Override
    public void onBlacklistRemoved() {
        // Clears the switch once the presenter confirms the removal.
        if (mJoinBlankCb!=null)mJoinBlankCb.setChecked(false);
    }


    /**
     * 加载个人信息
     *
     * @param headPortraitUrl  头像
     * @param nickName         昵称
     * @param isCertification  是否实名认证
     * @param isvStatus        是否是大V
     * @param isMale           是否是男
     * @param age              年龄
     * @param grade            等级
     * @param customerAppId    用户ID
     */
    public void showCustomerDetails(String headPortraitUrl, String nickName,
                                    boolean isCertification, boolean isvStatus, boolean isMale,
                                    int age,int grade ,String customerAppId ) {
        // An empty URL or nick name keeps the previous image or text.
        if (!TextUtils.isEmpty(headPortraitUrl)) {
            ImageLoader.loadImage(mUserIconIv, headPortraitUrl, R.drawable.iv_default_user);
        }
        if (!TextUtils.isEmpty(nickName)) {
            mNickNameTv.setText(nickName);
        }
        mShiMingIv.setVisibility(isCertification ? View.VISIBLE : View.GONE);
        mBigVStatusIv.setVisibility(isvStatus ? View.VISIBLE : View.GONE);
        saleLy.setBackgroundResource(isMale ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        mSaleLabelIv.setImageResource(isMale ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        // Age and grade become plain digit strings, e.g. grade 12 gives "12", and the grade also
        // selects the level background.
        mAgeTv.setText(age + "");
        // Like the name, an empty id keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(customerAppId)){
            mDescTv.setText(customerAppId);
        }
        ViewUtils.applyNumberFont(tvGrade);
        tvGrade.setText("" + grade);
        llLevel.setBackground(LevelBackgroundUtils.getLevelBackground(grade));
    }
}
