// Stand-in for the MVPArms framework (com.jess.arms), not served by the registry: the global options a
// ConfigModule may set. The app sets none.
package com.jess.arms.di.module;

public class GlobalConfigModule {
    public static class Builder {
        public GlobalConfigModule build() {
            return new GlobalConfigModule();
        }
    }
}
