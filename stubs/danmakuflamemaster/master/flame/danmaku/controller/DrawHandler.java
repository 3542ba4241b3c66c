// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a danmaku renderer not served by the registry: the view's drawing loop.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DrawHandler {
    /** Told when the view is ready to start and when a danmaku is shown. */
    public interface Callback {
        void prepared();

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
