package com.cybetra.yami.ui.chatroom.presenter;

import com.cybetra.yami.core.module.contract.GameSettingContract;

/**
 * The room games' settings dialog's presenter: SwitchOperPresenter's requests (query the switch,
 * set it) under the names the dialog calls.
 */
public class GameSettingPresenter extends SwitchOperPresenter {

    public GameSettingPresenter(GameSettingContract.View2 view) {
        super(view);
    }

    public void querySwitchStatus(String customerId, int type) {
        addOperator(customerId, type);
    }

    public void updateSwitchStatus(String customerId, int type) {
        removeOperator(customerId, type);
    }

    public void detachView() {
        onViewDestroyed();
    }
}
