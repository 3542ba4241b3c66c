/*
 * Profile form for a nickname and a gender, opened with an edit type and a starting nickname,
 * where type 2 marks the profile set right after registration. The nickname arrives with emoji
 * removed, later edits are capped at 10 characters, and every text change or gender tap re-runs
 * updateSaveEnabled. Save checks the name locally, then passes name, gender and the type-2 flag to
 * checkProfileRisk, and the presenter's onSaveSuccess posts a result event and finishes. Back
 * presses do nothing, and every finish also closes the one-key login auth activity.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.user.contract.TaskRewardContract;
import com.cybetra.yami.ui.user.presenter.UserProfileEditPresenter;
import com.cybetra.yami.ui.user.widget.ClearEditText;

public class UserEditActivity extends BaseActivity<UserProfileEditPresenter>
        implements TaskRewardContract.TaskRewardView {
    @BindView(R.id.et_user_nick)
    ClearEditText etUserNick;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_boy)
    ImageView imgBoy;
    @BindView(R.id.img_girl)
    ImageView imgGirl;

    /**
     * Starts at 1, matching the boy choice; updateSaveEnabled treats -1 as unselected, so save can
     * enable as soon as a nickname exists.
     */
    private int gender = 1;//1=男，0=女
    /**
     * 2 means a registration profile; -1 when the extra is missing, which sends false as the
     * register flag.
     */
    private int editType;
    private String nickName;

    public static final String EXTRA_EDIT_TYPE = "editType";
    /**
     * start and initView both use these constants, so the extra keys cannot drift apart.
     */
    public static final String EXTRA_NICK_NAME = "nikeName";

    /**
     * 打开用户资料编辑页
     *
     * @param editType 2=注册资料
     */
    public static void start(Context context, int editType, String nickName) {
        Intent intent = new Intent(context, UserEditActivity.class);
        intent.putExtra(EXTRA_EDIT_TYPE, editType);
        intent.putExtra(EXTRA_NICK_NAME, nickName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void onBackPressed() {
        //禁止
    }

    @Override
    public void initView() {
        setStatusBarPlaceVisibility(View.GONE);
        clearStatusBarBackground();
        mPresenter.attachView(this);


        editType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, -1);
        nickName = getIntent().getStringExtra(EXTRA_NICK_NAME);
        if (!TextUtils.isEmpty(nickName)) {
            // Emoji are removed before display, so the field never starts with them even when the
            // passed name has some.
            etUserNick.setText(CommonUtils.removeEmoji(nickName));
        }

        // Puts the cursor after any prefilled text.
        etUserNick.setSelection(etUserNick.length());
        etUserNick.addTextChangedListener(createNickWatcher());
        // Set after setText, so the prefilled name was not cut by these filters; they apply to
        // later edits.
        etUserNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), CommonUtils.getSpaceFilter()});
        // Run once so the button matches the prefilled name before any typing.
        updateSaveEnabled();

        EventBusUtils.postObjectEvent("EVENT_SET_ONEKEY_LOGIN_UNVISIBLE", "");
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.img_boy, R.id.img_girl, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_boy:
                // Each tap swaps both images and sets gender, 1 for boy and 0 for girl.
                imgBoy.setBackgroundResource(R.mipmap.user_boy_choose);
                imgGirl.setBackgroundResource(R.mipmap.user_girl_unable);
                gender = 1;
                updateSaveEnabled();
                break;
            case R.id.img_girl:
                imgBoy.setBackgroundResource(R.mipmap.user_boyhead_unable);
                imgGirl.setBackgroundResource(R.mipmap.user_girl_choose);
                gender = 0;
                updateSaveEnabled();
                break;
            case R.id.tv_save:
                String name = etUserNick.getText().toString();
                // Names accepted by isYamiAccount skip the length rule; others must pass
                // isValidLength, or a toast asking for 2-10 characters is shown and nothing is
                // sent.
                if (CommonUtils.isYamiAccount(name)) {
                    mPresenter.checkProfileRisk(name, gender, editType == 2);
                } else {
                    if (CommonUtils.isValidLength(name)) {
                        mPresenter.checkProfileRisk(name, gender, editType == 2);
                    } else {
                        showToastIfNotEmpty("用户名不符合规则，请输入2-10位用户名");
                    }
                }
                break;
        }
    }

    private void showSaveDialog() {
        PromptDialog.builder(context)
                .setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp)
                .setMessage("确定保存资料吗？", R.color.color_FF2F31, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_5dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                .setGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确定", this::onSaveConfirmed)
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", UserEditActivity::onCancelClicked)
                .build().show();
    }

    private void onSaveConfirmed(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

    private static void onCancelClicked(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private TextWatcher createNickWatcher() {
        // Each change resizes the text to fit the content and refreshes save; an exception is
        // logged rather than thrown, so typing continues.
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    CommonUtils.adjustTextSize(s, etUserNick);
                    updateSaveEnabled();
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private void updateSaveEnabled() {
        // Save needs any non-empty nickname and a gender other than -1; length rules are checked
        // only on click.
        boolean nickNotNull = !TextUtils.isEmpty(etUserNick.getText().toString());
        boolean genderSelected = gender != -1;
        tvSave.setEnabled(genderSelected && nickNotNull);
    }

    @Override
    public void onSaveSuccess(String msg) {
        ToastHelper.showToast("保存成功");
        // Posts "true" under destory_login_code_activity_result before the login page and this
        // screen close.
        EventBusUtils.postObjectEvent("destory_login_code_activity_result", "true");
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
        finish();
    }

    @Override
    public void finish() {
        // Every finish, including the one in onSaveSuccess, also closes the one-key login auth
        // activity.
        super.finish();
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }
}
