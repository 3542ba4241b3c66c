/*
 * Nests HomeView inside HomeContract2 as HomeContract2.HomeView and adds no calls of its own.
 */
package com.cybetra.yami.ui.home.contract;

public interface HomeContract2 {
    interface HomeView extends com.cybetra.yami.ui.home.contract.HomeView {
    }
}
