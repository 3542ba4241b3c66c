// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a danmaku renderer not served by the registry: a view that shows danmakus.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }
}
