// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a danmaku renderer not served by the registry: draws a danmaku's content.
// The stand-in draws nothing, so a stuffer is only kept.
package master.flame.danmaku.danmaku.model.android;

public abstract class BaseCacheStuffer {
    /** Told before and after a danmaku's content is prepared. */
    public interface Proxy {
    }
}
