/*
 * Builds the account-cancellation notice screen and hands the decision to the presenter. buildTips
 * fills five TextViews with SpannableStringBuilders and bolds each key phrase, finding where it
 * starts as the builder length minus the phrase length. It also colours the agreement line. A
 * click on continue calls presenter.checkPhoneBind. The presenter answers through
 * onPhoneBindChecked or openUncancelableNotice, and both open the next screen and finish this one,
 * so Back does not come back here.
 */
package com.cybetra.yami.ui.user.activity.accountcancel;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.ui.user.contract.extra.AccountContract;
import com.cybetra.yami.ui.user.presenter2.PhoneBindCheckPresenter;

/**
 * Explains what cancelling the account means. The presenter's check result arrives through
 * onPhoneBindChecked/openUncancelableNotice and decides the next screen.
 */
public class AccountCancelActivity extends BaseActivity<PhoneBindCheckPresenter> implements AccountContract.View2 {

    @BindView(R.id.tv_tip1)
    TextView mTvTip1;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;
    @BindView(R.id.tv_tip3)
    TextView mTvTip3;
    @BindView(R.id.tv_tip4)
    TextView mTvTip4;
    @BindView(R.id.tv_tip5)
    TextView mTvTip5;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel_layout;
    }

    @Override
    public void initView() {
        // Registers this activity as the presenter's view so the check result can be delivered to
        // the callbacks below.
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        buildTips();
    }

    /**
     * Each tip follows the same pattern: the span is set right after the tag is appended, while
     * the tag fills exactly the last tag.length() characters. Setting it after the trailing text
     * has been appended would bold the wrong range.
     */
    private void buildTips() {
        StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder spanString = new SpannableStringBuilder("我们需要你确认在注销前，已消耗完毕所剩的账户余额。你需要知悉在申请注销后，");
        String tag = "账户内的余额是不可兑现";
        spanString.append(tag);
        // EXCLUSIVE_EXCLUSIVE keeps the bold from spreading onto the text appended next.
        spanString.setSpan(spanBold, spanString.length() - tag.length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.append("，也不可返回的。");
        mTvTip1.setText(spanString);


        SpannableStringBuilder spanString2 = new SpannableStringBuilder("你需要了解，在申请注销前，你的账号未处于封禁状态。如");
        String tag2 = "处于封禁状态，暂时是不可被注销的";
        spanString2.append(tag2);
        // Nothing is appended after this tag, so the INCLUSIVE flags change nothing visible;
        // spanBold is reused, but each builder is a separate Spannable.
        spanString2.setSpan(spanBold, spanString2.length() - tag2.length(), spanString2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTip2.setText(spanString2);

        SpannableStringBuilder spanString3 = new SpannableStringBuilder("你需要知道，在你注销之后，你所具备的标识身份，以及等级等，");
        String tag3 = "在DemoApp的所有信息均会被清空";
        spanString3.append(tag3);
        spanString3.setSpan(spanBold, spanString3.length() - tag3.length(), spanString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString3.append("，在注销成功后无法再获取相关的信息。");
        mTvTip3.setText(spanString3);


        SpannableStringBuilder spanString4 = new SpannableStringBuilder("你需要了解，你在申请注销后的");
        String tag4 = "100天内";
        spanString4.append(tag4);
        spanString4.setSpan(spanBold, spanString4.length() - tag4.length(), spanString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString4.append("，是等待期。");
        spanString4.append("期间如使用账号登录，则会自动取消你的注销申请。");
        // Bolds the final sentence: its start is the sum of the prefix, tag and waiting-period
        // lengths, 14 + 5 + 6 = 25, and the span runs to the end of the builder.
        spanString4.setSpan(new StyleSpan(Typeface.BOLD), "你需要了解，你在申请注销后的".length() + tag4.length() + "，是等待期。".length(), spanString4.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTip4.setText(spanString4);


        SpannableStringBuilder spanString5 = new SpannableStringBuilder("你需要了解，你注销DemoApp的同时，");
        String tag5 = "也将同步注销使用该手机号注册的DemoChat账号。";
        spanString5.append(tag5);
        spanString5.setSpan(spanBold, spanString5.length() - tag5.length(), spanString5.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTip5.setText(spanString5);


        SpannableString spannableString = new SpannableString("申请注销即代表已阅读并同意《本页提示内容》");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_FF5D00_80));
        // Index 13 is the opening bracket 《, since the first 13 characters come before it, so only
        // the bracketed title is coloured.
        spannableString.setSpan(colorSpan1, 13, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvPrivacy.setText(spannableString);
    }

    @OnClick(R.id.iv_continue)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_continue:
                // Nothing navigates here; the screen changes only when the presenter calls one of
                // the callbacks below.
                presenter.checkPhoneBind();
                break;
        }
    }

    @Override
    public void onPhoneBindChecked(boolean bound) {
        // A bound phone routes to verification-code entry; otherwise the cannot-cancel notice
        // opens instead.
        if (bound) {
            startActivity(new Intent(this, GetAccountCancelCodeActivity.class));
        } else {
            startActivity(new Intent(this, AccountUncancelableActivity.class));
        }

        finish();

    }

    @Override
    public void openUncancelableNotice() {
        // Same destination as the unbound case above, reached without a check result.
        startActivity(new Intent(this, AccountUncancelableActivity.class));
        finish();
    }
}
