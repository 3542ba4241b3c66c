// Stand-in for TakePhoto (org.devio.takephoto), not served by the registry: whether and how taken photos are
// compressed.
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

public class CompressConfig {
    private final LubanOptions options;

    private CompressConfig(LubanOptions options) {
        this.options = options;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public LubanOptions getLubanOptions() {
        return options;
    }
}
