/*
 * Collects a name and an ID number, checks them locally and hands the ID to
 * RealNamePresenter.checkIdentity. gotoCardImgPage then reads both fields again and forwards them
 * to UserAuthCardImgActivity. One CardInputWatcher per field keeps the next button and that
 * field's clear icon in step with the text. The presenter is attached in initView and the watchers
 * are added in initData. Any BundleStub event closes the screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DateUtils2;
import com.android.framework.component.ssl.SslHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.BundleStub;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.MyAlbumContract;
import com.cybetra.yami.ui.user.presenter.RealNamePresenter;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class UserAuthenticationCardActivity extends BaseActivity<RealNamePresenter> implements MyAlbumContract.UserAuthView{
    /**
     * These are the extra keys read by the next page, and UserAuthenticationCardActivity2 declares
     * the same two values.
     */
    public static final  String PARAM_NAME="params_name";
    public static final  String PARAM_CARD_NUMBER="params_card_number";
    @BindView(R.id.txt_name)
    EditText mTxtName;

    @BindView(R.id.txt_identification_card)
    EditText mTxtCardNumber;

    @BindView(R.id.img_name_del)
    ImageView mImgNameDel;

    @BindView(R.id.img_identification_card_del)
    ImageView mImgCardDel;

    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    public void initListener() {

    }
    @Override
    public void initView() {
       // Attaches this activity as the presenter's UserAuthView before any click can reach
       // checkIdentity.
       presenter.attachView(this);


    }

    @Override
    public void initData() {
        super.initData();
        // Mode 0 drives the name clear icon and mode 1 drives the card clear icon, and both
        // watchers also re-evaluate the next button.
        mTxtName.addTextChangedListener(new CardInputWatcher(0));
        mTxtCardNumber.addTextChangedListener(new CardInputWatcher(1));
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        SslHelper.enable(this);
    }

    @OnClick({R.id.btn_next,R.id.img_identification_card_del,R.id.img_name_del})
    public void onClick(View v) {

        switch (v.getId()) {
            // The checks run in order and stop at the first failure with a toast, so a bad name is
            // reported before the ID length. For example, "  12345 " trims to 5 characters and is
            // rejected. Passing both only calls checkIdentity, and leaving the page happens in
            // gotoCardImgPage.
            case R.id.btn_next:
                String name = mTxtName.getText().toString().trim();
                String idCard = mTxtCardNumber.getText().toString().trim();
                if (!DateUtils2.isValidName(name)) {
                    ToastHelper.showToast(getString(R.string.msg_real_name_error));
                    return;
                }
                if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
                    ToastHelper.showToast(getString(R.string.msg_id_card_lenth_error));
                    return;
                }
                String customerId = UserSession.getCustomerId();
                String token = UserSession.getUid();
                presenter.checkIdentity(customerId, token, idCard);
                break;
            case R.id.img_identification_card_del:
                // Clearing fires the watcher, which hides this icon and disables the next button.
                mTxtCardNumber.setText("");
                break;
            case R.id.img_name_del:
                mTxtName.setText("");
                break;
        }
    }
    @Override
    public void gotoCardImgPage() {
        // Reads the fields again rather than reusing the values from the click, so any later edit
        // is what gets forwarded.
        String name = mTxtName.getText().toString().trim();
        String idCard = mTxtCardNumber.getText().toString().trim();
        Intent intent = new Intent(context, UserAuthCardImgActivity.class);
        intent.putExtra(PARAM_NAME, name);
        intent.putExtra(PARAM_CARD_NUMBER, idCard);
        startActivity(intent);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Any BundleStub posted on the event bus closes this screen on the main thread, and the stub
     * itself is not read.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserAuther(BundleStub stub) {
       finish();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_authenticaiont_card;
    }

    /**
     * Watches one field, chosen by mode, but always recomputes the next button from both fields.
     */
    private class CardInputWatcher implements TextWatcher {

        private int mode = 0;

        public CardInputWatcher(int mode) {
            this.mode = mode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String content = (s == null) ? "" : s.toString();
            // Enabled only when neither field is empty, so a name "a" with an empty card keeps it
            // disabled. Untrimmed lengths are used here, so whitespace-only text enables the
            // button and is then rejected on click.
            if(mTxtName.getText().length()>0&&mTxtCardNumber.getText().length()>0){
                mBtnNext.setEnabled(true);
            }else{
                mBtnNext.setEnabled(false);
            }
            switch (mode) {
                case 0:
                    if (content != null && content.length() > 0) {
                        mImgNameDel.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so the row does not
                        // shift.
                        mImgNameDel.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    if (content != null && content.length() > 0) {
                        mImgCardDel.setVisibility(View.VISIBLE);
                    } else {
                        mImgCardDel.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
