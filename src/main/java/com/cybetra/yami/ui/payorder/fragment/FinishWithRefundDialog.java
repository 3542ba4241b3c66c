/*
 * Asks the user to confirm finishing an order, warning that this closes the refund request and
 * that no new refund request can be made afterwards. It reads no arguments and attaches no
 * presenter view. A confirmed finish reaches the caller only through a FinishListener. Cancel only
 * dismisses, while finish dismisses and then calls the listener once.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.module.refund.presenter.RefundPresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;

/**
 * @Desc 确认完成（带退款相关）
 */
public class FinishWithRefundDialog extends BaseDialogFragment<RefundPresenter> {
    @BindView(R.id.tv_content)
    TextView tvContent;
    private FinishListener finishListener;

    public static FinishWithRefundDialog newInstance() {

        return new FinishWithRefundDialog();
    }

    /**
     * The listener must be set before the user taps finish; with none set, finish only closes the
     * dialog.
     */
    public void setOnFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_finish_with_refund;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void attachView() {

    }

    @Override
    protected void initArguments() {
    }


    @Override
    public void onStart() {
        super.onStart();
        SpanUtils spanUtils = new SpanUtils();

        // Two text pieces are passed, the first followed by color_767676 and the emphasized second
        // part by color_262626.
        spanUtils.append("确认完成订单将关闭退款申请且")
                .setForegroundColor(getResources().getColor(R.color.color_767676))
                .append("无法再次申请退款")
                .setForegroundColor(getResources().getColor(R.color.color_262626))
                .setBold();

        tvContent.setText(spanUtils.create());

    }

    @OnClick({R.id.tv_cancel, R.id.tv_finish})
    public void onViewClicked(View view) {

        if (CommonUtils.isQuickClickWithin(300L)) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_finish:

                // The dialog is dismissed before the callback runs, and the listener is cleared
                // afterwards so it fires at most once per setOnFinishListener call.
                dismiss();
                if (this.finishListener != null) {
                    finishListener.onFinish();
                    finishListener = null;
                }
                break;
        }
    }


    /**
     * Implemented by the caller to act when the user confirms finishing.
     */
    public interface FinishListener {
        void onFinish();
    }
}
