/*
 * Shows a notice dialog that the user cannot cancel before an expedition, and reports their choice
 * through OnResultListener. showNoticeIfDue limits how often it appears, using one long
 * preference. That preference holds either the time of the last display, or -1 once the user
 * ticked the "no longer tips" box and then closed the dialog. The tick lives in
 * noLongerTipsChecked and is toggled by the tips view. Only dismissWithResult saves it, and each
 * shown exit path (cancel, confirm, and the link in the notes text) goes through that method.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.app.App;

public class WealthExpeditionNoticeFragment extends BaseDialogFragment {
    @BindView(R.id.tv_expedition_no_tips)
    TextView mTvNoLongerTips;
    @BindView(R.id.tv_wexpedition_content_notes)
    TextView mTvDescribeContentNotes;

    /**
     * Starts unchecked for each new dialog; only dismissWithResult writes it to preferences.
     */
    private boolean noLongerTipsChecked = false;

    /**
     * Returns the shown dialog, or null when suppressed, so callers must check for null before
     * attaching a listener. A missing preference reads as 0, so the first call always shows the
     * dialog.
     */
    public static WealthExpeditionNoticeFragment showNoticeIfDue(Fragment fragment){
        long due = SharedPrefs.getLong(App.getInstance(),"sp_expedition_notice",0);
        if(due == -1){
            return null;
        }else{
            long now  = System.currentTimeMillis();
            // Allows one display per 600_000 ms (ten minutes): with due 1_000_000 and now
            // 1_500_000 the gap is 500_000, so nothing is shown. A stored time later than now
            // gives a negative gap and also suppresses it.
            if(now - due<600_000){
                return null;
            }else{
                // The timestamp is written before showing, so the ten minutes count from display,
                // not from dismissal.
                SharedPrefs.putLong(App.getInstance(),"sp_expedition_notice",System.currentTimeMillis());
                WealthExpeditionNoticeFragment dialog = new WealthExpeditionNoticeFragment();
                dialog.show(fragment.getChildFragmentManager(),"");
                return dialog;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Width is the screen width minus 20 dp on each side; on a 1080 px screen at 3x density
        // that is 1080 - 60 * 2 = 960 px.
        getDialog().getWindow().setLayout(
                DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(getContext(), 20) * 2,
                WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close it, so it closes only through the buttons
        // or the link, and the listener gets a result.
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        updateTipsCheckbox(false);

        String content = getResources().getString(R.string.str_wealth_expedition_notice_notes);
        // The notes string must contain 《 before 》. The end index is one past 》, so the span
        // covers both brackets: "ab《cd》e" gives 2..6. If either bracket is missing, the range is
        // invalid and setSpan throws.
        int keyLinkStart = content.indexOf("《");
        int keyLinkEnd = content.indexOf("》")+1;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        CharacterStyle linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转
                WealthExpeditionDescWebFragment.newInstance(2).show(getActivity().getSupportFragmentManager(), "");
                ((TextView) widget).setHighlightColor(0);
                // Following the link counts as agreeing. The description page is shown on the
                // activity's manager, so dismissing this dialog does not take it down. Setting the
                // highlight to 0 first clears the pressed tint on the notes text.
                dismissWithResult(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link color but drops the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(linkSpan, keyLinkStart, keyLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //特殊符号颜色控制
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3798FA"));
        // A second span paints the same bracketed range with a fixed color.
        spannableStringBuilder.setSpan(foregroundColorSpan, keyLinkStart, keyLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan never receives taps.
        mTvDescribeContentNotes.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDescribeContentNotes.setText(spannableStringBuilder);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weath_expedition_notice;
    }


    @OnClick({R.id.tv_expedition_notice_cancel, R.id.tv_expedition_no_tips, R.id.tv_expedition_notice_sure})
    public void onClicks(View v) {
        // Taps that CommonUtils reports as a quick click within 300 are ignored, on top of the
        // binding's own debouncing.
        if (CommonUtils.isQuickClickWithin(300))
            return;
        switch (v.getId()) {
            case R.id.tv_expedition_no_tips://不在提示
                // Only flips the local flag and the icon; nothing is saved until the dialog
                // closes.
                updateTipsCheckbox(!this.noLongerTipsChecked);
                break;
            case R.id.tv_expedition_notice_cancel://我不探险了
                dismissWithResult(false);
                break;
            case R.id.tv_expedition_notice_sure://我想探险
                dismissWithResult(true);
                break;
        }
    }

    private void dismissWithResult(boolean ok) {
        if (onItemClickListener != null) {
            // The listener runs before dismissal and may be null, in which case the choice only
            // matters for the preference write below.
            onItemClickListener.onResult(ok);
        }
        if (this.noLongerTipsChecked) {
            // Writes -1 whichever button was chosen, so showNoticeIfDue returns null from then on.
            SharedPrefs.putLong(App.getInstance(), "sp_expedition_notice", -1);
        }
        // Allowing state loss lets the dismiss go through even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    private void updateTipsCheckbox(boolean checked) {
        this.noLongerTipsChecked = checked;
        Drawable drawable = ContextCompat.getDrawable(getContext(), this.noLongerTipsChecked ? R.mipmap.icon_wexpedition_select : R.mipmap.icon_wexpedition_select_un);
        int size = DensityUtils.dp2px(getContext(), 12);
        // setCompoundDrawables draws with the drawable's own bounds, so these are set to a 12 dp
        // square first; without them the icon would not appear.
        drawable.setBounds(0, 0, size, size);
        mTvNoLongerTips.setCompoundDrawables(drawable, null, null, null);
    }

    public interface OnResultListener {
        void onResult(boolean ok);
    }

    /**
     * Optional; set it on the dialog returned by showNoticeIfDue.
     */
    private OnResultListener onItemClickListener;

    public void setOnItemClickListener(OnResultListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
