// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a danmaku renderer not served by the registry: one danmaku: its
// type, the time it is shown at, and what the app attaches to it.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    /** What the app attaches to the danmaku (drawn by its cache stuffer). */
    public Object tag;
    public byte priority;
    public boolean isLive;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
