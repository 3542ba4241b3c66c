// Stand-in for ByteDance AppLog (com.ss.android.common), an analytics service not served by the registry: builds the reporting
// settings; the stand-in reports nothing, so it keeps none.
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {
    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        return this;
    }

    public TeaConfig build() {
        return new TeaConfig();
    }
}
