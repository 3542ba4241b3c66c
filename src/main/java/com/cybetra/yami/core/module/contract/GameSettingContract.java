package com.cybetra.yami.core.module.contract;

import com.cybetra.yami.ui.chatroom.contract.SwitchOperContract;
import com.cybetra.yami.ui.chatroom.model.SwitchOperBean;

/**
 * The room games' settings dialog: the operator switch of SwitchOperContract, answered under the
 * names the dialog implements.
 */
public interface GameSettingContract {

    interface View2 extends SwitchOperContract.SwitchOperView {
        void showLoading();

        void showError(String msg, String requestCode);

        /** The switch state the server holds: 1 off, 2 on. */
        void onSwitchStatusLoaded(SwitchOperBean bean);

        /** The state just sent: 0 off, 1 on. */
        void onOptionSelected(int selectedType);

        @Override
        default void showOperatorSwitch(SwitchOperBean data) {
            onSwitchStatusLoaded(data);
        }

        @Override
        default void showOperatorCount(int count) {
            onOptionSelected(count);
        }

        @Override
        default void dismissLoading() {
        }

        @Override
        default void showDialog(String title, String msg) {
        }
    }
}
