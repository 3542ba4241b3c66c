/*
 * newInstance copies the product fields the dialog shows or sends into the fragment arguments, so
 * they survive re-creation; onCreateView reads them back to fill the views and wires the two
 * buttons. Confirm calls exchange, which builds a JSON body from the arguments and the session's
 * customer id and posts it. The request is composed with the lifecycle subject, which onDestroy
 * feeds with DESTROY, so the request's life is tied to the dialog's.
 */
package com.cybetra.yami.ui.user.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ActivityLifeCycleEvent;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.ApiTransformer;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.bean.ProductListBean;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.HashMap;

import rx.subjects.PublishSubject;

/**
 * Confirms a dress-up product bought with cat claws: for oneself (type 1) or as a gift to the chosen receiver
 * (type 2). A done exchange posts SP_EXCHANGE_PRODUCT_SUCCESS (the store reloads balance and dress list); too few cat
 * claws post SP_DRESS_UP_JUMP_TASK_CENTER with the server's message (the store offers the task center).
 */
public class ExchangeGiftDialogFragment extends DialogFragment {

    /** The server's "too few cat claws" code, 002701. */
    private static final int NO_BALANCE = 2701;

    /**
     * Fed only by onDestroy; exchange composes its request with untilEvent on this subject.
     */
    private final PublishSubject<ActivityLifeCycleEvent> lifecycle = PublishSubject.create();

    /**
     * Self exchange: receiver is null, so the receiver line is hidden and receiveCustomerId
     * becomes the buyer's own id.
     */
    public static ExchangeGiftDialogFragment newInstance(ProductListBean.ProductBean product, int type) {
        return newInstance(product, null, type);
    }

    /**
     * The receiver is stored with putSerializable and may be null; type is stored as the caller
     * passed it and sent unchanged as the request's type field.
     */
    public static ExchangeGiftDialogFragment newInstance(ProductListBean.ProductBean product, AttentionAndFansBean receiver, int type) {
        Bundle args = new Bundle();
        args.putString("product_id", product.getId());
        args.putString("product_name", product.getPname());
        args.putString("product_icon", product.getPicon());
        args.putLong("product_price", product.getPrice());
        args.putInt("product_lifetime", product.getLifetime());
        args.putSerializable("receiver", receiver);
        args.putInt("type", type);
        ExchangeGiftDialogFragment fragment = new ExchangeGiftDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exchange_gift_user, container, false);
        // requireArguments throws if the dialog was created without newInstance.
        Bundle args = requireArguments();
        AttentionAndFansBean receiver = (AttentionAndFansBean) args.getSerializable("receiver");
        ImageLoader.loadImage((ImageView) view.findViewById(R.id.iv_product_icon), args.getString("product_icon"));
        ((TextView) view.findViewById(R.id.tv_product_name)).setText(args.getString("product_name"));
        ((TextView) view.findViewById(R.id.tv_product_price)).setText(args.getLong("product_price") + "猫爪/" + args.getInt("product_lifetime") + "天");
        TextView receiverTv = view.findViewById(R.id.tv_receiver);
        // A null receiver means a self exchange, so the gift line is hidden rather than left
        // blank.
        if (receiver != null) {
            receiverTv.setText("赠送给：" + receiver.nickName);
        } else {
            receiverTv.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Confirm leaves the dialog open; it closes only on success or on the no-balance code, so
        // a second tap while waiting sends a second request.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> exchange(args, receiver));
        return view;
    }

    private void exchange(Bundle args, AttentionAndFansBean receiver) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        map.put("productId", args.getString("product_id"));
        map.put("type", String.valueOf(args.getInt("type")));
        // For a self exchange the receiver id is the buyer's own customerId.
        map.put("receiveCustomerId", receiver == null ? UserSession.getCustomerId() : receiver.customerId);
        RetrofitClient.getDefaultApi().exchangeProduct(RetrofitClient.toStringJsonBody(map))
                .compose(ApiTransformer.untilEvent(ActivityLifeCycleEvent.DESTROY, lifecycle))
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // The toast wording follows receiver, not the type argument.
                        ToastHelper.showToast(receiver == null ? "兑换成功" : "赠送成功");
                        EventBusUtils.postObjectEvent("SP_EXCHANGE_PRODUCT_SUCCESS", "1");
                        // dismissAllowingStateLoss lets the dialog close even when the response
                        // arrives after the host has saved its state, where dismiss would throw.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onFailureWithCode(String msg, int code) {
                        // Only code 2701 closes the dialog and forwards the server message to the
                        // store; any other failure just shows its message and keeps the dialog
                        // open for another try.
                        if (code == NO_BALANCE) {
                            EventBusUtils.postObjectEvent("SP_DRESS_UP_JUMP_TASK_CENTER", msg);
                            dismissAllowingStateLoss();
                        } else {
                            ToastHelper.showToast(msg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before super.onDestroy, while the fragment still exists.
        lifecycle.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
    }
}
