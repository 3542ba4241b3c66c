// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a danmaku renderer not served by the registry: the display settings of a
// danmaku view.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private final Map<Integer, Integer> overlapping = new HashMap<>();
    private int margin;
    private int marginTop;
    private float scrollSpeedFactor = 1f;
    private BaseCacheStuffer cacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext preventOverlapping(Map<Integer, Integer> enabledPerType) {
        overlapping.clear();
        if (enabledPerType != null) {
            overlapping.putAll(enabledPerType);
        }
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    /**
     * The proxy is ignored in this stub, unlike DanmakuFlameMaster, which hands it to the stuffer
     * to be told around content preparation.
     */
    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        return this;
    }
}
