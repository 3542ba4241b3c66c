/*
 * Edits the user's nickname and, on success, stores it in the local session and returns it to the
 * caller. start() launches the screen for a result with the current name. On each change the
 * watcher checks the text with CommonUtils.isValidLength and enables save only if it passes.
 * Tapping save validates the trimmed text and either shows an inline tip or sends the name to the
 * presenter. The presenter reports back through onNicknameUpdated or showNicknameError, and both
 * use the same tip view.
 */
package com.cybetra.yami.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.FollowContract;
import com.cybetra.yami.ui.user.presenter.PhoneVerifyPresenter;
import com.cybetra.yami.ui.user.widget.ClearEditText;

public class ModifyUserNameActivity extends BaseActivity<PhoneVerifyPresenter> implements FollowContract.View2 {
    public static final String EXTRA_NICK_NAME="extra_nick_name";
    @BindView(R.id.nick_name_et)
    ClearEditText mNickNameEt;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    public static void start(Activity context,String nickName){
        Intent intent=new Intent(context,ModifyUserNameActivity.class);
        intent.putExtra(EXTRA_NICK_NAME,nickName);
        // The result comes back under request code 4098, with the new name in EXTRA_NICK_NAME.
        context.startActivityForResult(intent,4098);
    }
    @Override
    public void initView() {
        presenter.attachView(this);
        String nickName=getIntent().getStringExtra(EXTRA_NICK_NAME);
        if(!TextUtils.isEmpty(nickName)){
            CommonUtils.adjustTextSize("1",mNickNameEt);
        }
        mNickNameEt.setText(nickName);
        // A null extra leaves the field empty, so the cursor goes to 0 instead of reading the
        // length of null.
        mNickNameEt.setSelection(nickName == null ? 0 : nickName.length());
        TextWatcher textWatcher = createTextWatcher();
        mNickNameEt.addTextChangedListener(textWatcher);
        // Input is capped at 10 characters and passed through the shared space filter. Both are
        // installed after setText, so they apply only to later edits.
        mNickNameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), CommonUtils.getSpaceFilter()});
    }
    private TextWatcher createTextWatcher() {
        return new SimpleTextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    CommonUtils.adjustTextSize(s,mNickNameEt);
                    String nickName = mNickNameEt.getText().toString();
                    boolean isEnabled = CommonUtils.isValidLength(nickName);
                    saveTv.setEnabled(isEnabled);
                    // Emptying the field hides any earlier error tip; a non-empty invalid name
                    // leaves the tip as it was until save is tapped.
                    if (nickName.length() == 0) tv_tip.setVisibility(View.GONE);
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    @Override
    public void initListener() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_name;
    }

    @OnClick({R.id.save_tv})
    public void onClick(View v) {
        if(v.getId() == R.id.save_tv){
            // Trimmed first, so leading or trailing spaces do not count here, unlike the live
            // check, which sees the untrimmed text.
            String nickName = mNickNameEt.getText().toString().trim();
            if (CommonUtils.isValidLength(nickName)) {
                tv_tip.setVisibility(View.GONE);
                presenter.updateNickname(nickName);
            } else {
                tv_tip.setText("昵称不符合规范");
                tv_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNicknameUpdated(String nickName) {
        Intent intent=new Intent();
        intent.putExtra(EXTRA_NICK_NAME,nickName);
        setResult(Activity.RESULT_OK,intent);
        ToastHelper.showToast("昵称修改成功");
        // The session's user object is updated and saved before the screen closes, and
        // UserSession.connectRongIM runs only after that save.
        User user=UserSession.getUser();
        user.nickName=nickName;
        UserSession.saveUser(user);
        UserSession.connectRongIM();
        finish();
    }

    @Override
    public void showNicknameError(String result) {
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip.setText(""+result);
    }
}
