/*
 * Lists the loads and checks the main screen asks for. Each one returns nothing, so any result has
 * to reach the screen through other calls.
 */
package com.cybetra.yami.ui.home.contract.home;

/**
 * Requests of the main screen, implemented by HomePresenter2.
 */
public interface HomeContract {
    void queryDialogs(String queryType, String showAddress);

    void checkVersion(String versionType, String processType);

    void loadUnreadCount();

    void loadCustomerDetail(String customerId);

    void loadNobleStatus(String customerId);

    void loadCustomerCenter();

    void loadSvgaByQuality();

    void updateLiveGrade(String liveState, String cId);

    void loadLiveStatus();

    void loadMyLiveCollect();

    void loadDynamicRed();
}
