/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.vas_sonic;

/** A session's settings: where its data and streams would come from. */
public class SonicSessionConfig {
    boolean featureEnabled;
    SonicSessionDataSource dataSource;
    SonicSessionStreamFactory streamFactory;

    public static class SonicSessionConfigBuilder {
        private final SonicSessionConfig config = new SonicSessionConfig();

        public SonicSessionConfigBuilder setFeatureEnabled(boolean enabled) {
            config.featureEnabled = enabled;
            return this;
        }

        public SonicSessionConfigBuilder setDataSource(SonicSessionDataSource dataSource) {
            config.dataSource = dataSource;
            return this;
        }

        public SonicSessionConfigBuilder setStreamFactory(SonicSessionStreamFactory streamFactory) {
            config.streamFactory = streamFactory;
            return this;
        }

        public SonicSessionConfig build() {
            return config;
        }
    }
}
