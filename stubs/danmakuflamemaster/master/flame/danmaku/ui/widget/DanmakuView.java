// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a danmaku renderer not served by the registry: the view danmakus scroll over.
// Nothing is drawn: the view keeps the danmakus added to it, tells its callback when prepared and when a danmaku is
// shown, and keeps the play time.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final long startedAt = SystemClock.uptimeMillis();
    private Danmakus danmakus = new Danmakus();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean drawingCache;
    private DanmakuContext context;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    public void removeAllDanmakus(boolean clearOnScreen) {
        danmakus = new Danmakus();
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        IDanmakus first = parser.getDanmakus();
        if (first != null) {
            for (BaseDanmaku danmaku : first.getCollection()) {
                danmakus.addItem(danmaku);
            }
        }
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    /**
     * Reported as shown at once in this stub, unlike DanmakuFlameMaster, which reports it when it
     * is drawn at its time.
     */
    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
    }

    public IDanmakus getCurrentVisibleDanmakus() {
        return danmakus;
    }

    /**
     * Counts from construction in this stub, not from the start of playback as in
     * DanmakuFlameMaster.
     */
    public long getCurrentTime() {
        return SystemClock.uptimeMillis() - startedAt;
    }
}
