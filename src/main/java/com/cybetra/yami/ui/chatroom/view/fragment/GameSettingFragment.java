/*
 * Shows a bottom dialog of game setting switches, where type decides whether the main switch is
 * stored on the device or on the server. For type 2, the main switch reads and writes the
 * "HIDE_USER_INTO" preference for the current user, and the effect group is shown. For other types
 * the group is hidden, and a presenter fetches the server status, which arrives in
 * onSwitchStatusLoaded and sets switchState. A main-switch click then sends an update chosen from
 * switchState. The effect and show-buy switches always start from per-user preferences and have
 * their own listeners.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import com.cybetra.yami.R;
import com.cybetra.yami.core.module.contract.GameSettingContract;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.chatroom.model.SwitchOperBean;
import com.cybetra.yami.ui.chatroom.presenter.GameSettingPresenter;

/**
 * 游戏设置弹窗
 */
public class GameSettingFragment extends DialogFragment implements GameSettingContract.View2 {

    private SwitchButton switchButton;

    /**
     * Set by newInstance and kept in the arguments, which onCreateView reads it back from; 2
     * selects the local mode.
     */
    private int type;
    /**
     * Holds the server status: 1 means the switch is off and 2 means on. Its default of 0 makes
     * main-switch clicks do nothing until a status arrives.
     */
    private int switchState;
    private GameSettingPresenter presenter;

    public static GameSettingFragment newInstance(int type) {
        GameSettingFragment gameSettingFragment = new GameSettingFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        gameSettingFragment.setArguments(args);
        gameSettingFragment.setType(type);
        return gameSettingFragment;
    }

    private void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        View view = inflater.inflate(R.layout.view_egg_game_setting_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));        //把原来的背景先清空了
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        switchButton = (SwitchButton) view.findViewById(R.id.switch_button);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());

        Group effectGroup = view.findViewById(R.id.effectGroup);
        SwitchButton effectSwitch = view.findViewById(R.id.switch_effect);
        SwitchButton showBuySwitch = view.findViewById(R.id.switch_show_buy);

        if (type == 2) {
            // Preference keys end with the user id, so each account on the device keeps its own
            // settings.
            boolean isHide = SharedPrefs.getBoolean(getContext(), "HIDE_USER_INTO" + UserSession.getCustomerId(), false);
            switchButton.setChecked(isHide);
            effectGroup.setVisibility(View.VISIBLE);
        } else {
            effectGroup.setVisibility(View.GONE);
            // The presenter is created only for non-2 types, which is why onDestroyView checks it
            // for null.
            presenter = new GameSettingPresenter(this);
            presenter.querySwitchStatus(UserSession.getCustomerId(), 2);
        }

        // The effect and show-buy switches read preferences in both modes and default to unchecked
        // when nothing is stored.
        boolean isCloseEffect = SharedPrefs.getBoolean(getContext(), "CLOSE_EFFECT" + UserSession.getCustomerId(), false);
        boolean isShowBuy = SharedPrefs.getBoolean(getContext(), "WATER_FLOWER_IS_SHOW_BUY" + UserSession.getCustomerId(), false);

        effectSwitch.setChecked(isCloseEffect);
        showBuySwitch.setChecked(isShowBuy);

        showBuySwitch.setOnClickListener(new ShowBuySwitchListener(this, showBuySwitch));
        effectSwitch.setOnClickListener(new EffectSwitchListener(this, effectSwitch));

        switchButton.setOnClickListener(v -> {
            if (type == 2) {
                SharedPrefs.putBoolean(getContext(), "HIDE_USER_INTO" + UserSession.getCustomerId(), switchButton.isChecked());
            } else {
                // With state 1 (off) the click sends 1, and with state 2 (on) it sends 0; other
                // states send nothing.
                if (switchState == 1) {
                    presenter.updateSwitchStatus(UserSession.getCustomerId(), 1);
                } else if (switchState == 2) {
                    presenter.updateSwitchStatus(UserSession.getCustomerId(), 0);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        window.setAttributes(params);

        // The height wraps the content, so the dialog grows or shrinks as the effect group is
        // shown or hidden.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg, String requestCode) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onOptionSelected(int selectedType) {
        // Maps a selection to the same status codes: 0 becomes state 1 and 1 becomes state 2, and
        // other values leave the state unchanged.
        if (selectedType == 0) {
            switchState = 1;
        } else if (selectedType == 1) {
            switchState = 2;
        }
    }

    @Override
    public void onSwitchStatusLoaded(SwitchOperBean bean) {
        // The server value is kept as-is for later clicks, but the switch moves only for 1
        // (unchecked) or 2 (checked).
        switchState = bean.getStatus();
        if (bean.getStatus() == 1) {
            switchButton.setChecked(false);
        } else if (bean.getStatus() == 2) {
            switchButton.setChecked(true);
        }
    }

    @Override
    public String getSourcePage() {
        return null;
    }
}
