// Stand-in for ByteDance AppLog (com.ss.android.common), an analytics service not served by the registry: the reporting settings.
package com.ss.android.common.applog;

public class TeaConfig {
}
