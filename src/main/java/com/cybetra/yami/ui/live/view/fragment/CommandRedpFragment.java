/*
 * Builds a command red packet form for a live room: the user enters a note amount, a packet count
 * and a command phrase, and the send button is enabled only while all three inputs pass their
 * checks. Three TextWatchers each set one validity flag and call updateSendButton, which requires
 * all three flags. Tapping send re-checks length, balance and the per-packet minimum, stores the
 * values in fields, runs RiskManager.checkUser on the command, and only on its success asks the
 * presenter to send. Results come back through showSendResult, onSent and showBalance. A global
 * layout listener on the window decor detects the soft keyboard and shifts the root layout up so
 * the focused command box stays visible.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.SendRedPacketContract;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.model.LiveSendRedPBean;
import com.cybetra.yami.ui.live.presenter.SendRedPacketPresenter;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

/**
 * Acts as the presenter's view: attachView in initLazy registers it, and the presenter's replies
 * update the balance and the send state.
 */
public class CommandRedpFragment extends BaseFragment<SendRedPacketPresenter> implements SendRedPacketContract.SendRedPacketView {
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
    @BindView(R.id.tv_input_hint)
    TextView tvInputHint;
    @BindView(R.id.tv_input_command)
    EditText tvInputCommand;
    @BindView(R.id.tv_sendRedp)
    TextView tvSendRedp;
    @BindView(R.id.clRootView)
    ConstraintLayout clRootView;
    @BindView(R.id.hintCount1)
    TextView hintCount1;
    @BindView(R.id.tv_hint_symbol)
    TextView tvHintSymbol;
    @BindView(R.id.tv_hint_count)
    TextView tvHintCount;
    @BindView(R.id.tv_input_command_count)
    TextView tvInputCommandCount;
    /**
     * Keyboard state from the last layout pass; the root margin changes only when a new pass
     * disagrees with it, so repeated layouts while the keyboard stays open do nothing.
     */
    private boolean keyboardShown;
    /**
     * Kept so the exact listener can later be removed from the same decor's observer; both fields
     * are null while no listener is registered.
     */
    private View keyboardDecor;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    boolean commandFocused = false;//输入框是否获得焦点
    /**
     * Records the command box's focus in commandFocused; the keyboard listener moves the layout
     * only while this is true.
     */
    private View.OnFocusChangeListener focusListener = (v, hasFocus) -> commandFocused = hasFocus;

    private String liveRoomId;
    /**
     * The two balances are summed as the spending limit in both the live amount check and the
     * send-time check; both start at 0 until showBalance fills them.
     */
    double redAmount = 0;//红音符
    double rechargeAmount = 0;//充值音符
    /**
     * Read from the arguments with a default of 0 and passed on to the dialog shown after a
     * successful send.
     */
    private int roomType;

    @Override
    public void initLazy() {
        // Registers this fragment as the presenter's view before any presenter call below.
        presenter.attachView(this);

        // Routes editor actions on the command box through isEnterKey, so Enter key events are
        // consumed by the box itself.
        tvInputCommand.setOnEditorActionListener((v, actionId, event) -> {
            return isEnterKey(v, actionId, event);
        });

        // Same presenter call that refreshBalance and a successful send make.
        presenter.cancel();
        // Missing keys fall back to an empty room id and room type 0.
        liveRoomId = getArguments().getString("live_room_id", "");
        roomType = getArguments().getInt("room_type", 0);
        // Shows the balance fields as they stand now, 0 and 0 unless showBalance has already run;
        // showBalance rewrites this same label.
        tvTotalSymbolBalance.setText("红音符余额" + NumberFormatUtils.formatCompactPlain(String.valueOf(redAmount)) + "，音符余额" + NumberFormatUtils.formatCompactPlain(String.valueOf(rechargeAmount)));

        tvRedSymbolCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text or the literal "0" fails, as does any amount above the combined
                // balance; e.g. with 30 red and 20 recharge notes, typing 60 shows the
                // insufficient-balance hint while 50 passes.
                String tempSymbol = tvRedSymbolCount.getText().toString().trim();
                if (TextUtils.isEmpty(tempSymbol)) {
                    symbolCountValid = false;
                    tvHintSymbol.setText("请输入音符数量");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("0", tempSymbol)) {
                    symbolCountValid = false;
                    tvHintSymbol.setText("请输入音符数量");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else if (Double.parseDouble(tempSymbol) > redAmount + rechargeAmount) {
                    tvHintSymbol.setText("音符余额不足");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                    symbolCountValid = false;
                } else {
                    symbolCountValid = true;
                    tvHintSymbol.setVisibility(View.GONE);
                    tvHintSymbol.setText("");
                }
                updateSendButton();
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
                // Hides the hint first so a valid entry clears any old message, including one left
                // by the send-time checks.
                tvHintCount.setVisibility(View.INVISIBLE);
                String tempCount = tvRedpCount.getText().toString().trim();
                if (TextUtils.isEmpty(tempCount)) {
                    redpCountValid = false;
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("请输入红包数量");
                } else {

                    // Accepted range is nonzero and at most 100: "0" shows the enter-count hint,
                    // "101" shows the over-100 hint, "50" sets the flag.
                    if (Double.parseDouble(tempCount) == 0 || Double.parseDouble(tempCount) > 100) {
                        if (Double.parseDouble(tempCount) > 100) {
                            tvHintCount.setVisibility(View.VISIBLE);
                            tvHintCount.setText("红包总数不能超过100个");
                        } else if (Double.parseDouble(tempCount) == 0) {
                            tvHintCount.setVisibility(View.VISIBLE);
                            tvHintCount.setText("请输入红包数量");
                        }
                        redpCountValid = false;
                    } else {
                        redpCountValid = true;
                    }
                }
                updateSendButton();
            }
        });
        tvInputCommand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Validity uses the trimmed text but the counter shows the raw length, so two
                // spaces display 2 yet leave commandValid false.
                String tvInput = tvInputCommand.getText().toString().trim();
                if (TextUtils.isEmpty(tvInput)) {

                    commandValid = false;
                } else {

                    commandValid = true;
                }
                int count = tvInputCommand.length();
                // Counter colour is lighter at zero and darker once anything is typed.
                if (count == 0) {
                    tvInputCommandCount.setTextColor(getResources().getColor(R.color.color_D9DADD));
                } else {
                    tvInputCommandCount.setTextColor(getResources().getColor(R.color.color_AEB0B3));
                }
                tvInputCommandCount.setText(count + "");
                updateSendButton();
            }
        });
        tvInputCommand.setOnFocusChangeListener(focusListener);
        tvRedSymbolCount.setOnFocusChangeListener((v, hasFocus) -> onRedSymbolFocusChange(v, hasFocus));
        tvRedpCount.setOnFocusChangeListener((v, hasFocus) -> onRedpCountFocusChange(v, hasFocus));
        // A view keeps only one focus listener, so this lambda replaces the one set just above and
        // forwards to focusListener to keep commandFocused current while also tracking the focus
        // event.
        tvInputCommand.setOnFocusChangeListener((v, hasFocus) -> {
            focusListener.onFocusChange(v, hasFocus);
            onCommandFocusChange(v, hasFocus);
        });

        // Needs the host activity's window; the listener is removed again in onDestroyView.
        listenKeyboardLayout(getActivity());
    }

    /**
     * 回车键事件返回true，由输入框自行消费；其它情况交给系统处理
     */
    private static boolean isEnterKey(TextView v, int actionId, KeyEvent event) {
        // A null event comes from an IME action button rather than a key press; returning false
        // leaves that action to default handling.
        if (event == null) {
            return false;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }

    //输入音符数量聚焦时打点
    private void onRedSymbolFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is tracked; losing focus sends nothing.
        if (hasFocus) {
            StatisticsUtils.trackClickWithPages("password_red_packet_musical_note_input_onfocus", "红音符数量输入框点击获取焦点", sourcePage, "red_packet_page");
        }
    }

    //输入红包个数聚焦时打点
    private void onRedpCountFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.trackClickWithPages("password_red_packet_input_onfocus", "红包个数输入框点击获取焦点", sourcePage, "red_packet_page");
        }
    }

    //输入口令聚焦时打点
    private void onCommandFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.trackClickWithPages("password_red_packet_pwd_input_onFocus", "口令输入框点击获取焦点", sourcePage, "red_packet_page");
        }
    }

    /**
     * Detects the soft keyboard by comparing the visible window frame with the decor height and,
     * only while the command box has focus, moves the root layout up with a negative top margin,
     * restoring it when the keyboard hides.
     */
    public void listenKeyboardLayout(Activity act) {
        final View decor = act.getWindow().getDecorView();

        // Drops any earlier listener first so repeated calls never stack two listeners on the
        // observer.
        removeKeyboardLayoutListener();
        keyboardDecor = decor;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect region = new Rect();
                decor.getWindowVisibleDisplayFrame(region);
                int screenHeight = region.bottom - region.top;
                int originHeight = decor.getHeight();
                // Keyboard counts as shown when less than 80% of the decor is visible; e.g. 1400
                // visible of 2000 gives 0.7, so shown is true.
                boolean shown = screenHeight / (double) originHeight < 0.8;
                if (shown != keyboardShown) {
                    // Transitions seen while another field is focused still update keyboardShown
                    // below, so no shift happens for them.
                    if (commandFocused) {
                        //获得焦点才去执行逻辑
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clRootView.getLayoutParams();
                        if (shown) {
                            int tvY = getCommandTop();
                            int cyY = getCommandHeight();
                            // Shifts only when the box's bottom would fall below the visible
                            // height; e.g. top 1300 plus height 120 is 1420 against 1400, so the
                            // top margin becomes -20.
                            if (tvY + cyY > screenHeight) {
                                int dis = tvY + cyY - screenHeight;
                                layoutParams.setMargins(0, -dis, 0, 0);
                                clRootView.setLayoutParams(layoutParams);
                            }
                        } else {
                            // Keyboard hidden: the margin returns to zero whether or not a shift
                            // was applied.
                            layoutParams.setMargins(0, 0, 0, 0);
                            clRootView.setLayoutParams(layoutParams);
                        }
                    }
                }
                // Updated on every pass, including passes ignored because the command box was
                // unfocused.
                keyboardShown = shown;
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Null-safe and repeatable; clearing both fields makes a later call do nothing.
     */
    private void removeKeyboardLayoutListener() {
        if (keyboardDecor != null && keyboardLayoutListener != null) {
            keyboardDecor.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardDecor = null;
        keyboardLayoutListener = null;
    }

    /**
     * Returns the y coordinate of the command box's top in window coordinates and logs both
     * coordinates to standard output.
     */
    public int getCommandTop() {
        int[] location = new int[2];
        tvInputCommand.getLocationInWindow(location);//获取控件在窗口中的位置（location：这是一个输出参数，在计算之后会将结果赋值给它。location[0]是x轴坐标，location[1]是y轴坐标）
        System.out.println("getLocationInWindow:" + location[0] + "," + location[1]);
        return location[1];
    }

    /**
     * Height in pixels; 0 before the box has been laid out.
     */
    public int getCommandHeight() {
        return tvInputCommand.getHeight();
    }


    /**
     * Set by the three TextWatchers; updateSendButton requires all three to be true.
     */
    boolean symbolCountValid = false;
    boolean redpCountValid = false;
    boolean commandValid = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_command_redp;
    }

    @Override
    public void initListener() {

    }

    /**
     * Called after every input change so the button always follows the three flags.
     */
    private void updateSendButton() {
        if (symbolCountValid && redpCountValid && commandValid) {
            tvSendRedp.setEnabled(true);
        } else {
            tvSendRedp.setEnabled(false);
        }
    }

    /**
     * Repeats the presenter call made in initLazy and after a successful send.
     */
    public void refreshBalance() {
        presenter.cancel();
    }

    @Override
    public void showSendResult(LiveSendRedPBean liveSendRedPBean) {
        // Re-enabled because onViewClicked disabled it; on success the three setText("") calls
        // below fire the watchers, which clear every flag and disable the button again until new
        // input arrives.
        tvSendRedp.setEnabled(true);
        // 200 is the success code checked here; any other code only shows resultMsg when it is
        // non-empty.
        if (liveSendRedPBean.getResultCode() == 200) {
            tvRedSymbolCount.setText("");
            tvRedpCount.setText("");
            tvInputCommand.setText("");
            presenter.cancel();
            // The same message object supplies the dialog's sign, prefix and suffix below.
            ChatRoomMessageBuilder.sendToDispatcher(liveSendRedPBean.getSendEnvelopeMsg());
            DialogHelper.showRedPacketReceivedDialog(
                    context,
                    roomType, "口令红包已发送",
                    liveSendRedPBean.getSendEnvelopeMsg().envelopeSign,
                    liveSendRedPBean.getSendEnvelopeMsg().msgPrefix,
                    liveSendRedPBean.getSendEnvelopeMsg().msgSuffix,
                    new DialogHelper.OnDualActionListener() {
                        @Override
                        public void onPositive() {

                        }

                        // The negative action closes the hosting activity; the positive one does
                        // nothing.
                        @Override
                        public void onNegative() {
                            getActivity().finish();
                        }
                    });
        } else if (!TextUtils.isEmpty(liveSendRedPBean.resultMsg)) {
            ToastHelper.showToast(liveSendRedPBean.resultMsg);
        }
    }

    @Override
    public void onSent() {
        // Only re-enables the send button that onViewClicked disabled.
        tvSendRedp.setEnabled(true);
    }

    @Override
    public void showBalance(MyBalanceBean myBalanceBean) {
        // Stores both balances for the amount watcher and the send checks; an amount already typed
        // is not rechecked until its text changes.
        redAmount = myBalanceBean.redAmounts;
        rechargeAmount = myBalanceBean.rechargeAmounts;
        tvTotalSymbolBalance.setText("红音符余额" + NumberFormatUtils.formatCompactPlain(String.valueOf(redAmount)) + "，音符余额" + NumberFormatUtils.formatCompactPlain(String.valueOf(rechargeAmount)));
    }

    /**
     * Hold the values validated in onViewClicked until sendCallback runs after the asynchronous
     * risk check.
     */
    String sendSymbolCount;
    String sendRedpCount;
    String sendCommand;

    @OnClick(R.id.tv_sendRedp)
    public void onViewClicked() {
        // Tracked before the quick-click guard, so rapid repeated taps are still counted.
        StatisticsUtils.trackClickWithPages("password_red_packet_send_click", "发红包按钮点击", sourcePage, "red_packet_page");

        if (CommonUtils.isQuickClick()) {
            return;
        }
        String tempSymbolCount = tvRedSymbolCount.getText().toString().trim();
        String tempRedpCount = tvRedpCount.getText().toString().trim();
        String tempCommand = tvInputCommand.getText().toString().trim();
        tvHintCount.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(tempCommand) && !TextUtils.isEmpty(tempCommand.trim())) {
            // Commands longer than 20 trimmed characters are refused with a toast; exactly 20
            // passes.
            if (tempCommand.trim().length() > 20) {
                ToastHelper.showToast("口令长度太长~");
            } else if (Integer.parseInt(tempSymbolCount) > redAmount + rechargeAmount) {
                tvHintCount.setVisibility(View.VISIBLE);
                tvHintCount.setText("音符余额不足");
            } else {
                // Each packet needs at least one note: 5 notes over 6 packets is refused, 6 over 6
                // passes.
                if (Integer.parseInt(tempSymbolCount) < Integer.parseInt(tempRedpCount.trim())) {
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("每个红包不能少于1音符");
                } else {
                    // Disabled before the asynchronous risk check so a second tap cannot start
                    // another send; sendCallback or a presenter reply enables it again.
                    tvSendRedp.setEnabled(false);
                    sendSymbolCount = tempSymbolCount;
                    sendRedpCount = tempRedpCount;
                    sendCommand = tempCommand;
                    // The risk check receives the customer id and the command text; sendCallback
                    // decides whether the send goes ahead.
                    RiskManager.getInstance().checkUser(UserSession.getCustomerId(), tempCommand, "", sendCallback);
                }
            }
        } else {
            ToastHelper.showToast("口令不能为空~");
        }
    }

    /**
     * On success sends with the stored values; on error shows an invalid-content toast and
     * re-enables the button.
     */
    ResultCallback sendCallback = new ResultCallback() {
        @Override
        public void onSuccess() {
            presenter.sendRedPacket(liveRoomId, sendSymbolCount, "1", sendRedpCount, sendCommand);
        }

        @Override
        public void onError(int code, String message, String description) {
            ToastHelper.showToast("内容不合法~");
            tvSendRedp.setEnabled(true);
        }
    };

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down because the decor belongs to the activity and would
        // keep calling a listener that touches this fragment's views.
        removeKeyboardLayoutListener();
        super.onDestroyView();
    }
}
