/*
 * Lets the user request a refund, choosing one of three preset reasons or a fourth option that
 * reveals a text box for a custom reason. Submit parses the service and order ids and sends them
 * to RefundPresenter.applyRefund with the reason and a reason type. Preset texts come from shared
 * preferences when they split into exactly three, and from built-in defaults otherwise. Click
 * handling and the text watcher share the reason and reasonSelected fields, and the last writer
 * decides what is submitted. Destroying the view posts an EventBus message.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.module.input.filter.LengthInputFilter;
import com.cybetra.yami.module.refund.contract.RefundContract;
import com.cybetra.yami.module.refund.presenter.RefundPresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.app.App;

/**
 * @Desc 申请退款
 */
public class ApplyRefundDialog extends BaseDialogFragment<RefundPresenter> {
    private static final String orderIdKey = "INTENT_ORDERID";
    private static final String typeKey = "INTENT_TYPE";
    private static final String serviceIdKey = "INTENT_SERVICEID";
    /**
     * maxLength is used both to build the input's length filter and to color and label the
     * character counter.
     */
    private final int maxLength = 100;
    /**
     * A stored reasons string must split into exactly this many parts, or the built-in defaults
     * are used.
     */
    private final int reasonCount = 3;
    @BindView(R.id.tv_reason1)
    TextView tvReason1;
    @BindView(R.id.tv_reason2)
    TextView tvReason2;
    @BindView(R.id.tv_reason3)
    TextView tvReason3;
    @BindView(R.id.tv_reason4)
    TextView tvReason4;
    @BindView(R.id.tv_sumbit)
    TextView tvSubmit;
    @BindView(R.id.v_edit)
    View vEdit;
    @BindView(R.id.et_input)
    EditText editText;
    @BindView(R.id.tv_input_number)
    TextView tvInputNum;
    private String orderId;
    private String type;
    private String[] defaultReasons;
    /**
     * True after a preset reason is tapped and false after the custom option; submit turns it into
     * reason type 1 or 2.
     */
    private boolean reasonSelected = false;
    /**
     * The text that submit sends. It is set on a preset tap, on choosing the custom option, and on
     * every edit of the input box.
     */
    String reason;
    private String serviceId;

    public ApplyRefundDialog() {
    }

    public static ApplyRefundDialog newInstance(String orderId, String serviceId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(orderIdKey, orderId);
        bundle.putString(serviceIdKey, serviceId);
        bundle.putString(typeKey, type);
        ApplyRefundDialog fragment = new ApplyRefundDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Highlights the chosen option and grays the other three. Only option 4 shows the edit area,
     * and values outside 1 to 4 change nothing.
     */
    private void selectReason(int reason) {
        switch (reason) {
            case 1:
                styleReasonView(true, tvReason1);
                styleReasonView(false, tvReason2);
                styleReasonView(false, tvReason3);
                styleReasonView(false, tvReason4);
                vEdit.setVisibility(View.GONE);
                break;
            case 2:
                styleReasonView(false, tvReason1);
                styleReasonView(true, tvReason2);
                styleReasonView(false, tvReason3);
                styleReasonView(false, tvReason4);
                vEdit.setVisibility(View.GONE);
                break;
            case 3:
                styleReasonView(false, tvReason1);
                styleReasonView(false, tvReason2);
                styleReasonView(true, tvReason3);
                styleReasonView(false, tvReason4);
                vEdit.setVisibility(View.GONE);
                break;
            case 4:
                styleReasonView(false, tvReason1);
                styleReasonView(false, tvReason2);
                styleReasonView(false, tvReason3);
                styleReasonView(true, tvReason4);
                vEdit.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Colors and backgrounds come in pairs: selected uses color_FF5D00 with the orange border, and
     * unselected uses color_767676 with the grey border.
     */
    private void styleReasonView(Boolean selected, TextView view) {

        view.setTextColor(selected ? getResources().getColor(R.color.color_FF5D00) : getResources().getColor(R.color.color_767676));
        view.setBackgroundResource(selected ? R.drawable.shape_bordor_refund_select_orange : R.drawable.shape_bordor_refund_unselect_grey);
    }

    /**
     * 启用提交按钮
     */
    final void enableSubmit() {
        // Nothing in this class disables the button again, which is why submit still checks for an
        // empty reason.
        tvSubmit.setEnabled(true);
        tvSubmit.setTextColor(getResources().getColor(R.color.color_FF5D00));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_apply_refund;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void attachView() {
        // The presenter reports to the host activity, so the host must implement
        // RefundContract.RefundView or this cast throws.
        presenter.attachView((RefundContract.RefundView) getActivity());
    }

    @Override
    protected void initArguments() {
        if (getArguments() != null) {
            // Submit parses orderId and serviceId with Long.parseLong, so they must hold decimal
            // numbers. Parsing the "" default throws NumberFormatException.
            orderId = getArguments().getString(orderIdKey, "");
            type = getArguments().getString(typeKey, "");
            serviceId = getArguments().getString(serviceIdKey, "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Other components are told through EventBusUtils each time this dialog's view is
        // destroyed, whether by cancel, submit flow or system dismissal.
        EventBusUtils.postObjectEvent("HIDE_APPLY_REFUND_DIALIG", "hide_tag");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, after its views are bound, so the reason labels and
        // input filters are in place before the user can interact.
        initReasons();
        setupEditText();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the dialog stops, so it does not stay up over the screen
        // underneath.
        hideSoftKeyboard();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sumbit, R.id.tv_reason1, R.id.tv_reason2, R.id.tv_reason3, R.id.tv_reason4})
    public void onViewClicked(View view) {
        if (CommonUtils.isQuickClickWithin(300L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_reason1:
                reasonSelected = true;
                reason = tvReason1.getText().toString();
                enableSubmit();
                selectReason(1);
                break;
            case R.id.tv_reason2:
                reasonSelected = true;
                reason = tvReason2.getText().toString();
                enableSubmit();
                selectReason(2);
                break;
            case R.id.tv_reason3:
                reasonSelected = true;
                reason = tvReason3.getText().toString();
                enableSubmit();
                selectReason(3);
                break;
            case R.id.tv_reason4:
                // The current box text is taken, which may be empty. Submit is not enabled here:
                // the text watcher enables it once text is typed, unless an earlier preset tap
                // already did.
                reasonSelected = false;
                reason = editText.getText().toString();
                selectReason(4);
                break;

            case R.id.tv_sumbit:
                // For example, choosing option 4 and tapping submit without typing shows the toast
                // and sends nothing.
                if (TextUtils.isEmpty(reason)) {
                    ToastHelper.showToast("请简要说明退款原因");
                } else {
                    // With the built-in defaults, tapping the second preset and then submit sends
                    // reason "下错单了" with type 1; a typed reason is sent with type 2.
                    presenter.applyRefund(Long.parseLong(serviceId), Long.parseLong(orderId), reason, reasonSelected ? 1 : 2);
                }


                break;
        }
    }

    private void setupEditText() {
        ContentInputFilter contentInputFilter = new ContentInputFilter();

        // Filters run in array order: the length filter built from maxLength first, then the
        // newline-stripping filter.
        editText.setFilters(new InputFilter[]{
                new LengthInputFilter(maxLength),
                contentInputFilter
        });
        editText.addTextChangedListener(new RefreshListener());

    }

    private void initReasons() {

        // For example, "a,b,c" gives three presets, while "a,b" or "" falls back to the defaults.
        // Trailing empty parts are dropped by split, so "a,b," counts as two.
        String reasons = SharedPrefs.getString(getContext(), "SP_REFUND_DEFAULT_REASONS", "");
        if (TextUtils.isEmpty(reasons)) {
            loadDefaultReasons();
        } else {
            try {
                defaultReasons = reasons.split(",");
                if (defaultReasons.length != reasonCount){
                    loadDefaultReasons();
                }
            } catch (Exception e) {
                loadDefaultReasons();
            }

        }
        // Every branch above leaves exactly three entries here, so indexes 0 to 2 are always
        // present.
        tvReason1.setText(defaultReasons[0]);
        tvReason2.setText(defaultReasons[1]);
        tvReason3.setText(defaultReasons[2]);

    }

    /**
     *  加载默认退款原因
     */
    private void loadDefaultReasons() {
        // Fallback preset texts, used when no stored string has exactly three parts.
        defaultReasons  = new String[reasonCount];
        defaultReasons[0] = "对服务不满意";
        defaultReasons[1] = "下错单了";
        defaultReasons[2] = "声优不接单";
    }

    private void hideKeyboard() {
        IBinder windowToken = editText.getWindowToken();
        // A null token means the input is not attached to a window, so there is no keyboard to
        // hide.
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 去掉输入中的换行
     */
    private class ContentInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the typed or pasted text unchanged. Otherwise the newline-free
            // text replaces it, so pasting "ab\ncd" inserts "abcd".
            String text = source.subSequence(start, end).toString();
            if (text.contains("\n")) {
                return text.replace("\n", "");
            }
            return null;
        }
    }

    private class RefreshListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            // The counter turns color_FF5D00 once the length reaches maxLength: 100 characters
            // shows "100/100" in that color, and 99 shows "99/100" in grey.
            if (content.length() >= maxLength) {
                tvInputNum.setTextColor(getResources().getColor(R.color.color_FF5D00));
            } else {
                tvInputNum.setTextColor(getResources().getColor(R.color.color_767676));
            }
            tvInputNum.setText(s.length() + "/" + maxLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit overwrites reason, even when the box is empty, but only non-empty text
            // enables submit.
            reason = s.toString();
            if (!TextUtils.isEmpty(reason)) {
                enableSubmit();
            }
        }
    }
}
