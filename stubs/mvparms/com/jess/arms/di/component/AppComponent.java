// Stand-in for the MVPArms framework (com.jess.arms), not served by the registry: what the framework
// provides to the whole app.
package com.jess.arms.di.component;

import com.jess.arms.integration.AppManager;

public class AppComponent {
    private final AppManager appManager;

    public AppComponent(AppManager appManager) {
        this.appManager = appManager;
    }

    public AppManager appManager() {
        return appManager;
    }
}
