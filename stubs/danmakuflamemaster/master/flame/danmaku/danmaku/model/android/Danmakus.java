// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a danmaku renderer not served by the registry: danmakus in the order added.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public void addItem(BaseDanmaku danmaku) {
        items.add(danmaku);
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }
}
