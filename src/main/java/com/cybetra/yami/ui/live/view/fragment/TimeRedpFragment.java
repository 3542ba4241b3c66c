/*
 * Lets the user set up a countdown red packet in a live room: a total note amount and a number of
 * packets, checked against the balances the presenter reports through showBalance. Two text
 * watchers validate their fields on every change and keep the send button enabled only while both
 * are valid. A click re-checks the amounts, disables the button and asks the presenter to send.
 * The presenter answers through showSendResult or onSent, which turn the button back on; a
 * successful result also clears the form, forwards the envelope message to the chat dispatcher and
 * opens a countdown dialog.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.live.contract.SendRedPacketContract;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.model.LiveSendRedPBean;
import com.cybetra.yami.ui.live.presenter.SendRedPacketPresenter;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class TimeRedpFragment extends BaseFragment<SendRedPacketPresenter> implements SendRedPacketContract.SendRedPacketView {

    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    @BindView(R.id.tv_red_symbol_title)
    TextView tvRedSymbolTitle;
    @BindView(R.id.tv_red_symbol_count)
    EditText tvRedSymbolCount;

    @BindView(R.id.tv_total_symbol_balance)
    TextView tvTotalSymbolBalance;
    @BindView(R.id.tv_redp_title)
    TextView tvRedpTitle;
    @BindView(R.id.tv_redp_count)
    EditText tvRedpCount;

    @BindView(R.id.tv_sendRedp)
    TextView tvSendRedp;
    @BindView(R.id.tv_hint_symbol)
    TextView tvHintSymbol;
    @BindView(R.id.tv_hint_count)
    TextView tvHintCount;

    private String liveRoomId;
    private int roomType;
    /**
     * Filled only by showBalance. Until then both are 0, so any positive amount fails the balance
     * checks in the watcher and in onViewClicked.
     */
    double redAmounts = 0;
    double rechargeAmounts = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_redp;
    }

    @Override
    public void initLazy() {
        // The view is attached first so presenter callbacks such as showBalance have a target.
        // presenter.cancel is called here, again in refreshBalance, and after a successful send.
        presenter.attachView(this);
        presenter.cancel();
        // Expects arguments to be set. Missing keys fall back to an empty room id and room type 0,
        // which later go to the send request and to the countdown dialog.
        liveRoomId = getArguments().getString("live_room_id", "");
        roomType = getArguments().getInt("room_type", 0);
        // Both balances are still 0 here, so the label shows zero amounts until showBalance
        // redraws it in the same format.
        tvTotalSymbolBalance.setText("红音符余额" + NumberFormatUtils.formatCompactPlain(String.valueOf(redAmounts)) + "，"+"音符余额"+NumberFormatUtils.formatCompactPlain(String.valueOf(rechargeAmounts)));
        tvRedSymbolCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String music_count = tvRedSymbolCount.getText().toString().trim();
                // An empty field and the exact text "0" are both invalid. The balance check uses
                // the sum of both balances: with 30 red notes and 20 notes, an entry of 60 shows
                // the shortfall hint and 50 passes.
                if (TextUtils.isEmpty(music_count)) {
                    symbolValid = false;
                    tvHintSymbol.setText("请输入音符数量");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("0", music_count)) {
                    symbolValid = false;
                    tvHintSymbol.setText("请输入音符数量");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else if (Double.parseDouble(music_count) > (redAmounts+rechargeAmounts)) {
                    symbolValid = false;
                    tvHintSymbol.setText("音符余额不足");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else {
                    symbolValid = true;
                    tvHintSymbol.setVisibility(View.GONE);
                    tvHintSymbol.setText("");
                }
                updateSendEnabled();
            }
        });
        tvRedpCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE, unlike GONE, keeps the hint's space in the layout. Each failing
                // branch below shows the hint again with its own text.
                tvHintCount.setVisibility(View.INVISIBLE);
                String count = tvRedpCount.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    countValid = false;
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("请输入红包数量");
                } else if (Double.parseDouble(count) != 0 && Double.parseDouble(count) <= 100) {
                    countValid = true;
                } else {
                    if (Double.parseDouble(count) > 100) {
                        tvHintCount.setVisibility(View.VISIBLE);
                        tvHintCount.setText("红包总数不能超过100个");
                    } else if (Double.parseDouble(count) == 0) {
                        tvHintCount.setVisibility(View.VISIBLE);
                        tvHintCount.setText("请输入红包数量");
                    }
                    countValid = false;
                }
                updateSendEnabled();
            }
        });
        tvRedSymbolCount.setOnFocusChangeListener((v, hasFocus) -> onSymbolFocusChanged(v, hasFocus));
        tvRedpCount.setOnFocusChangeListener((v, hasFocus) -> onCountFocusChanged(v, hasFocus));
    }

    /**
     * Gaining focus only reports an analytics event tagged with the source page; it does not touch
     * validation.
     */
    private void onSymbolFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.trackClickWithPages("countdown_red_packet_musical_note_input_onfocus",
                    "红音符数量输入框点击获取焦点",
                    sourcePage,
                    "red_packet_page");
        }
    }


    private void onCountFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.trackClickWithPages("countdown_red_packet_input_onfocus",
                    "红包个数输入框点击获取焦点",
                    sourcePage,
                    "red_packet_page");
        }
    }

    /**
     * Set only by the two text watchers. updateSendEnabled enables sending only when both are true.
     */
    boolean symbolValid = false;
    boolean countValid = false;

    private void updateSendEnabled() {
        if (symbolValid && countValid) {
            tvSendRedp.setEnabled(true);
        } else {
            tvSendRedp.setEnabled(false);
        }
    }

    @Override
    public void showSendResult(LiveSendRedPBean date) {
        // The button comes back on first, whatever the result. On success, the setText calls below
        // fire both watchers, which mark the emptied fields invalid and disable the button again
        // through updateSendEnabled.
        tvSendRedp.setEnabled(true);
        if (date.getResultCode() == 200) {
            tvRedSymbolCount.setText("");
            tvRedpCount.setText("");
            presenter.cancel();
            // Only the success branch forwards the returned envelope message to the chat room
            // dispatcher.
            ChatRoomMessageBuilder.sendToDispatcher(date.getSendEnvelopeMsg());
            DialogHelper.showCountdownNotifyDialog(context, roomType, new DialogHelper.OnDualActionListener() {
                @Override
                public void onNegative() {
                    // The dialog's negative action closes the hosting activity; its positive
                    // action leaves the screen open.
                    getActivity().finish();
                }

                @Override
                public void onPositive() {

                }
            });
        } else {
            // For any code other than 200, the server message is toasted only when it is
            // non-empty, and the form keeps its input.
            if (!TextUtils.isEmpty(date.resultMsg)) {
                ToastHelper.showToast(date.resultMsg);
            }
        }
    }

    @Override
    public void onSent() {
        // Re-enables sending without touching the form, undoing the disable that onViewClicked
        // applies before the request.
        tvSendRedp.setEnabled(true);
    }

    public void refreshBalance() {
        presenter.cancel();
    }

    @Override
    public void showBalance(MyBalanceBean date) {
        // Stores both balances for later checks and redraws the label. Input already typed is not
        // revalidated until one of the fields changes again.
        this.redAmounts = date.redAmounts;
        this.rechargeAmounts = date.rechargeAmounts;
        tvTotalSymbolBalance.setText("红音符余额" + NumberFormatUtils.formatCompactPlain(String.valueOf(redAmounts)) + "，"+"音符余额"+NumberFormatUtils.formatCompactPlain(String.valueOf(rechargeAmounts)));
    }

    @OnClick(R.id.tv_sendRedp)
    public void onViewClicked() {
        // Rapid repeat taps are dropped before any tracking or validation.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        String music_count = tvRedSymbolCount.getText().toString().trim();
        String count = tvRedpCount.getText().toString().trim();
        //发红包按钮点击
        StatisticsUtils.trackClickWithPages("countdown_red_packet_send_click",
                "发红包按钮点击",
                sourcePage,
                "red_packet_page",
                NSMap.create()
                        .put("musical_note_number",music_count)
                        .put("red_packet_number",""+count)
                        .get());
        tvHintCount.setVisibility(View.INVISIBLE);
        // Here both texts are parsed with Integer.parseInt, whereas the watchers parse with
        // Double. The total of both balances is again the limit.
        if (Integer.parseInt(music_count) > (redAmounts+rechargeAmounts)) {
            ToastHelper.showToast("余额不足~");
        } else if (Integer.parseInt(music_count) < Integer.parseInt(count.trim())) {
            tvHintCount.setVisibility(View.VISIBLE);
            tvHintCount.setText("每个红包不能少于1音符");
        } else {
            // Disabling before the request keeps a second tap from sending twice until onSent or
            // showSendResult re-enables the button. The third argument is the literal "2" and the
            // last is null.
            tvSendRedp.setEnabled(false);
            presenter.sendRedPacket(liveRoomId, music_count, 2 + "", count, null);
        }
    }

    @Override
    public void initListener() {

    }
}
