/*
 * Asks the user to confirm agreeing to a refund. newInstance packs the amount and order number
 * into the arguments, and initArguments reads them back into fields. onStart writes a colored
 * message naming the amount. Agree passes the order number to RefundPresenter.agreeRefund, and
 * cancel only dismisses. The presenter is attached to the host activity cast to
 * RefundContract.RefundView, so the dialog must be shown from an activity that implements that
 * view.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.module.refund.contract.RefundContract;
import com.cybetra.yami.module.refund.presenter.RefundPresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;

/**
 * @Desc  同意退款弹窗
 */
public class AgreeRefunDialog extends BaseDialogFragment<RefundPresenter> {

    private String amount ;

    private long orderNo;

    private static String orderNoKey = "orderno";

    private static String amountKey = "amount";


    @BindView(R.id.tv_content)
    TextView tvContent;



    public static AgreeRefunDialog newInstance(String amount,long orderId) {
        AgreeRefunDialog dialog = new AgreeRefunDialog();
        Bundle bundle = new Bundle();
        bundle.putString(amountKey, amount);
        bundle.putLong(orderNoKey, orderId);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agred_refund_dialog;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void attachView() {
        // The cast throws ClassCastException if the host activity does not implement
        // RefundContract.RefundView.
        presenter.attachView((RefundContract.RefundView)getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        SpanUtils spanUtils = new SpanUtils();
        String _amount = amount + "蓝音符";

        // Three text pieces are passed in order, each followed by a color resource: the label with
        // color_767676, the amount with color_FF5D00 and the question with color_767676. For
        // amount "20" the text reads "退款金额: 20蓝音符" followed by the question.
        spanUtils.append("退款金额: ")
                .setForegroundColor(getResources().getColor(R.color.color_767676))
                .append(_amount)
                .setForegroundColor(getResources().getColor(R.color.color_FF5D00))
                .setBold()
                .append("是否要继续此操作?")
                .setForegroundColor(getResources().getColor(R.color.color_767676));

        tvContent.setText(spanUtils.create());

    }

    @OnClick({R.id.tv_agree, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Returns early when CommonUtils.isQuickClickWithin(300L) reports a quick repeat, so a double tap
        // does not send two agree requests.
        if (CommonUtils.isQuickClickWithin(300L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_agree:
                // The dialog stays open after this call, because only the cancel branch dismisses
                // it.
                presenter.agreeRefund(orderNo);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void initArguments() {
        if (getArguments() != null) {
            // Missing keys fall back to "0" and 0. With no arguments bundle at all, amount stays
            // null and orderNo stays 0.
            amount = getArguments().getString(amountKey, "0");
            orderNo =getArguments().getLong(orderNoKey, 0);

        }
    }



}
