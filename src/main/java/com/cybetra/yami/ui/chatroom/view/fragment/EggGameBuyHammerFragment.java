/*
 * Shows a bottom-sheet dialog for choosing how many hammers to buy and sending the purchase. The
 * count comes either from typing in etv_num or from the ±10 buttons. The text watcher keeps
 * hammerCount and the displayed total (count × unit price) in step with the field. Buying goes
 * through HammerPurchasePresenter, which reports back through the GameView methods:
 * onHammerBought, showBalanceShort and enableBuyButton. setSourcePage must be called before the
 * view is created, because onCreateView hands the value to the presenter. setCallback must be
 * called before a purchase succeeds.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.BreakEggContract;
import com.cybetra.yami.ui.chatroom.contract.GameContract;
import com.cybetra.yami.ui.chatroom.presenter.HammerPurchasePresenter;
import com.cybetra.yami.ui.chatroom.view.view.LastInputEditText;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;

public class EggGameBuyHammerFragment extends DialogFragment implements GameContract.GameView {
    @BindView(R.id.etv_num)
    LastInputEditText etv_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Price of one hammer, read from the "price" argument; it stays 0 if no arguments were set.
     */
    private int unitPrice;
    private int roomType;
    /**
     * Current count; every text change and button press updates it, and it is the quantity sent to
     * the presenter.
     */
    private int hammerCount;
    private int totalPrice;
    String sourcePage;

    private String roomName;
    private HammerPurchasePresenter presenter;

    public static EggGameBuyHammerFragment newInstance(int price, int roomType, String roomName) {
        EggGameBuyHammerFragment fragment = new EggGameBuyHammerFragment();
        Bundle args = new Bundle();
        args.putInt("price", price);
        args.putInt("roomType", roomType);
        args.putString("roomName", roomName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_egg_game_by_hammer_fragemtn, container, false);
        unbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The watcher is attached before refreshTotal, so refreshTotal's setText("10") runs
        // through it too. That pass sets the count to 10, enables buy and recomputes the same
        // total.
        etv_num.addTextChangedListener(textWatcher);
        Bundle bundle = getArguments();
        if (bundle != null) {
            unitPrice = bundle.getInt("price");
            roomType = bundle.getInt("roomType");
            roomName = bundle.getString("roomName");
            tv_price.setText(unitPrice + "");
        }

        presenter = new HammerPurchasePresenter(this);
        presenter.setSource(sourcePage);
        hammerCount = 10;
        refreshTotal();
        return view;
    }


    private Unbinder unbinder;
    private BreakEggContract.BreakEggView callback;

    public void setCallback(BreakEggContract.BreakEggView callback) {
        this.callback = callback;
    }

    @BindView(R.id.tv_total_prices)
    TextView tvTotalPrices;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                hammerCount = 0;
                tv_buy.setEnabled(false);
            } else if (s.toString().equals("0")) {
                hammerCount = 0;
                tv_buy.setEnabled(false);
                etv_num.setText("");

            } else {
                tv_buy.setEnabled(true);
                hammerCount = Integer.parseInt(s.toString());
                if (hammerCount > 9999) {
                    hammerCount = 9999;
                    etv_num.setText(hammerCount + "");
                }
            }
            // The total is recomputed on every branch, so an empty field shows 0.
            totalPrice = hammerCount * unitPrice;
            tvTotalPrices.setText(totalPrice + "");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sets the total before rewriting the field, and that rewrite then passes through the watcher.
     */
    private void refreshTotal() {
        totalPrice = hammerCount * unitPrice;
        etv_num.setText(hammerCount + "");
        tvTotalPrices.setText(totalPrice + "");
    }

    @Override
    public void showDialog(String title, String message) {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
    }


    @OnClick({R.id.img_delete, R.id.img_add, R.id.img_close, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Steps down by 10 but never below 10. For example, 35 becomes 25, while 15 and 20
            // both become 10.
            case R.id.img_delete:
                hammerCount -= 10;
                if (hammerCount <= 10) {
                    hammerCount = 10;
                }
                refreshTotal();
                break;
            case R.id.img_add:
                // No upper limit is applied here. refreshTotal's setText goes through the watcher,
                // which caps the count at 9999.
                hammerCount += 10;
                refreshTotal();
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_buy:
                // Repeat taps within the quick-click window are ignored, so only one purchase
                // request is sent.
                if (CommonUtils.isQuickClick()) {
                    break;
                }
                // Stays disabled until enableBuyButton or a text change enables it again.
                tv_buy.setEnabled(false);
                presenter.buyHammer(UserInfoHolder.currentAnchorUid, roomName, UserSession.getCustomerId(), hammerCount, roomType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHammerBought() {
        tv_tip.setText("购买成功!");
        tv_tip.setVisibility(View.VISIBLE);
        // The tip is hidden 800 ms later.
        new Handler().postDelayed(() -> hideSuccessTip(), 800);
        callback.refreshHammerInfo();
    }

    private void hideSuccessTip() {
        // The view may already be unbound if the dialog closed during the delay, so the null check
        // skips the hide in that case.
        if (tv_tip != null)
            tv_tip.setVisibility(View.GONE);
    }

    @Override
    public void showBalanceShort() {
        // Shows the balance tip and opens the recharge screen at the same time; the tip is hidden
        // again after 600 ms.
        tv_tip.setText("余额不足!");
        tv_tip.setVisibility(View.VISIBLE);
        startActivity(new Intent(getContext(), RechargeCashActivity.class));
        new Handler().postDelayed(() -> hideFailTip(), 600);
    }

    private void hideFailTip() {
        if (tv_tip != null)
            tv_tip.setVisibility(View.GONE);
    }

    @Override
    public void enableBuyButton() {
        // Can arrive after the view is destroyed and unbound, hence the null check.
        if (tv_buy != null)
            tv_buy.setEnabled(true);

    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    @Override
    public String getSourcePage() {
        return sourcePage;
    }
}
