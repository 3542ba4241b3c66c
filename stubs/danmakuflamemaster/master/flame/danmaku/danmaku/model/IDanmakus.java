// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a danmaku renderer not served by the registry: a set of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
