/*
 * Freehand drawing surface that paints strokes into an off-screen bitmap and copies that bitmap to
 * the screen in onDraw. A local touch runs down, move, up: startStroke and extendStroke grow one
 * Path and paint it into the buffer, finishStroke snapshots it into a history of at most 20
 * actions, and dispatchAction sends the stroke's points, scaled to 0–1 of the canvas size, to the
 * listener. undo and redo move actions between the history and a redo list and replay the history
 * onto a cleared buffer. onTouchDown and onTouchMove take 0–1 points and scale them back to
 * pixels, drawing without recording or sending points.
 */
package com.quatatec.lib_component_canvas.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.quatatec.lib_component_canvas.messages.vo.MessageCanvasEntity;
import com.cybetra.yami.common.utils.DensityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.quatatec.lib_component_common.vo.CanvasInfoBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PaletteView extends View {
    private static final int MAX_HISTORY = 20;
    private Paint paint;
    private Path path;
    private float lastX;
    private float lastY;
    private Bitmap bufferBitmap;
    private Bitmap strokeBaseBitmap;
    private Canvas bufferCanvas;
    private List<DrawAction> paths;
    private List<DrawAction> undoPaths;
    private float penSize;
    private float eraserSize;
    private Xfermode eraserXfermode;
    private boolean hasDrawn;
    private PaletteView.Mode mode;
    private TouchCallback callback;
    int canvasWidth;
    int canvasHeight;
    long actionStartTime;//本次绘画开始时间
    int actionId;//本次绘画动作ID
    boolean touchEnabled;//是否允许点击手势
    /**
     * Points of the current local stroke as {x, y} fractions of the canvas size, rounded to four
     * decimals.
     */
    List<Float[]> points = new ArrayList<>();
    /**
     * The pattern has no integer digit, so 0.5 formats as ".5000", which Float.parseFloat still
     * reads as 0.5.
     */
    DecimalFormat decimalFormat = new DecimalFormat(".0000", DecimalFormatSymbols.getInstance(Locale.US));
    EntityListener listener = null;

    public PaletteView(Context context) {
        this(context, null);
    }

    /**
     * Caches the first non-zero measured height; while the view is unmeasured it returns 0 and
     * tries again on the next call.
     */
    private int getCanvasHeight() {
        if (canvasHeight != 0) {
            return canvasHeight;

        } else {
            return canvasHeight = getMeasuredHeight();
        }
    }

    private int getCanvasWidth() {
        if (canvasWidth != 0) {
            return canvasWidth;

        } else {
            return canvasWidth = getMeasuredWidth();
        }
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mode = Mode.DRAW;
        this.actionStartTime = 0;
        this.setDrawingCacheEnabled(true);
        this.initPaint();
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mode = Mode.DRAW;
        this.actionStartTime = 0;
        this.setDrawingCacheEnabled(true);
        this.initPaint();
    }

    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.penSize = (float) DensityUtils.dpToPx(this.getContext(), 1);
        this.eraserSize = (float) DensityUtils.dpToPx(this.getContext(), 1);
        this.paint.setStrokeWidth(this.penSize);
        // Opaque black, matching the "#000000" that reset stores.
        this.paint.setColor(Color.BLACK);
        this.eraserXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    private void initBuffer() {
        // Uses the laid-out size, so it must run after layout: Bitmap.createBitmap rejects a zero
        // width or height.
        this.bufferBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        this.bufferCanvas = new Canvas(this.bufferBitmap);
        // Clears no flags and sets ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG for everything drawn into
        // the buffer.
        this.bufferCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    private void redraw() {
        if (this.paths != null) {
            // Wipes the buffer to transparent before replaying the history in order, since later
            // actions such as eraser strokes act on what earlier ones drew.
            this.bufferBitmap.eraseColor(Color.TRANSPARENT);
            Iterator it = this.paths.iterator();

            while (it.hasNext()) {
                PaletteView.DrawAction drawAction = (PaletteView.DrawAction) it.next();
                drawAction.draw(this.bufferCanvas);
            }

            this.invalidate();
        }

    }

    private void savePath() {
        if (this.paths == null) {
            this.paths = new ArrayList(20);
        } else if (this.paths.size() == MAX_HISTORY) {
            this.paths.remove(0);
        }

        // Copies path and paint, because finishStroke resets the live path and later colour, size
        // or mode changes alter the live paint; the copied paint keeps the eraser xfermode, so
        // erasing replays too.
        Path pathClone = new Path(this.path);
        Paint paintClone = new Paint(this.paint);
        PaletteView.PathAction pathAction = new PaletteView.PathAction();
        pathAction.path = pathClone;
        pathAction.paint = paintClone;
        this.paths.add(pathAction);
        if (this.undoPaths != null) {
            this.undoPaths.clear();
        }
        this.hasDrawn = true;
    }

    private void startPoints(float x, float y) {
        // Example: x = 333 on a 1080-pixel width gives 0.30833…, formatted as ".3083" and parsed
        // to 0.3083.
        float startX = Float.parseFloat(decimalFormat.format(x / getCanvasWidth()));
        float startY = Float.parseFloat(decimalFormat.format(y / getCanvasHeight()));
        Float[] point = {startX, startY};
        points = new ArrayList<>();
        points.add(point);
    }

    private void addPoint(float _frontX, float _frontY, float x, float y) {
        float startX = Float.parseFloat(decimalFormat.format(x / getCanvasWidth()));
        float startY = Float.parseFloat(decimalFormat.format(y / getCanvasHeight()));
        Float[] point = {startX, startY};
        points.add(point);
    }

    private void dispatchAction() {
        sendActionBean();
    }

    private void sendActionBean() {
        // actionId grows by one per sent stroke, starting at 1, and actionTime is the stroke's
        // duration in milliseconds since startStroke.
        actionId++;
        CanvasInfoBean bean = new CanvasInfoBean();
        bean.actionType = 1;
        bean.location = points;
        bean.actionId = actionId;
        bean.actionTime = (System.currentTimeMillis() - actionStartTime);
        MessageCanvasEntity entity = new MessageCanvasEntity();
        entity.setContent(bean);

        if (listener != null) {
            listener.onEntityReady(entity);
        }

        // Clears the same list the bean references, so a listener that needs the points later must
        // copy them inside onEntityReady.
        points.clear();
    }

    public boolean canRedo() {
        return this.undoPaths != null && this.undoPaths.size() > 0;
    }

    public boolean canUndo() {
        return this.paths != null && this.paths.size() > 0;
    }

    public void clear() {
        if (this.bufferBitmap != null) {
            if (this.paths != null) {
                this.paths.clear();
            }

            if (this.undoPaths != null) {
                this.undoPaths.clear();
            }

            this.hasDrawn = false;
            this.bufferBitmap.eraseColor(Color.TRANSPARENT);
            this.invalidate();
        }

    }

    /**
     * Relies on the drawing cache enabled in the constructor; destroying it after the copy makes
     * the next capture rebuild from current content.
     */
    public Bitmap captureBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(this.getDrawingCache());
        this.destroyDrawingCache();
        return bitmap;
    }

    public void finishStroke() {
        // An eraser stroke on a canvas with nothing drawn is neither painted nor saved, matching
        // the check in extendStroke.
        if (this.mode == Mode.DRAW || this.hasDrawn) {
            this.savePath();
        }

        // Needs a started stroke, since path is only created in startStroke or extendStroke.
        this.path.reset();
        this.strokeBaseBitmap = null;
    }

    public void onTouchDown(float x, float y) {
        LogUtils.d("ACTION down x " + x + " y " + y + " CanvasWidth " + getCanvasWidth() + " CanvasHeight " + getCanvasHeight());
        // x and y are fractions of the canvas; for example 0.5 on a 1080-pixel width becomes 540.
        // No points are recorded or dispatched, and the caller must call finishStroke to put the
        // stroke into history.
        startStroke(x * getCanvasWidth(), y * getCanvasHeight());
    }

    public void onTouchMove(float _frontX, float _frontY, float x, float y) {
        extendStroke(_frontX * getCanvasWidth(), _frontY * getCanvasHeight(), x * getCanvasWidth(), y * getCanvasHeight());
    }

    public void redo() {
        int undoCount = this.undoPaths == null ? 0 : this.undoPaths.size();
        if (undoCount > 0) {
            // Takes the most recently undone action, so redo restores actions in reverse order of
            // undo; paths is non-null here because undoPaths only fills through undo.
            PaletteView.DrawAction undoAction = this.undoPaths.remove(undoCount - 1);
            this.paths.add(undoAction);
            this.hasDrawn = true;
            this.redraw();
        }

    }

    public void reset() {
        if (this.paint != null && this.getContext() != null) {
            this.penSize = (float) DensityUtils.dpToPx(this.getContext(), 1);
            this.eraserSize = (float) DensityUtils.dpToPx(this.getContext(), 1);
            this.paint.setStrokeWidth(this.penSize);
            this.paint.setColor(Color.BLACK);
            setMode(Mode.DRAW);
            // These are static, so resetting one palette also changes the values seen through
            // every MessageCanvasEntity.
            MessageCanvasEntity.lineWidth = 0;
            MessageCanvasEntity.color = "#000000";
        }
    }

    private void startStroke(float x, float y) {
        if (this.path == null) {
            this.path = new Path();
        }

        this.path.reset();
        this.path.moveTo(x, y);
        this.strokeBaseBitmap = null;
        // Drawing a zero-length segment to the start point makes a tap without movement show as a
        // round dot.
        this.extendStroke(0.0F, 0.0F, x, y);
        this.actionStartTime = System.currentTimeMillis();
    }

    private void extendStroke(float _frontX, float _frontY, float x, float y) {
        if (this.path == null) {
            this.path = new Path();
        }

        this.path.lineTo(x, y);
        if (this.bufferBitmap == null) {
            // The buffer is created lazily on the first segment rather than at construction, when
            // the view has no size yet.
            this.initBuffer();
        }

        if (this.mode != Mode.ERASER || this.hasDrawn) {
            // The whole accumulated path is redrawn on each move over the buffer as it was when the
            // stroke began; an eraser stroke on an empty canvas is skipped.
            if (this.strokeBaseBitmap == null) {
                this.strokeBaseBitmap = this.bufferBitmap.copy(Bitmap.Config.ARGB_8888, false);
            } else {
                this.bufferBitmap.eraseColor(Color.TRANSPARENT);
                this.bufferCanvas.drawBitmap(this.strokeBaseBitmap, 0.0F, 0.0F, null);
            }
            this.bufferCanvas.drawPath(this.path, this.paint);
            this.invalidate();
        }
    }

    @Nullable
    public Bitmap getBufferBitmap() {
        return this.bufferBitmap;
    }

    public Mode getMode() {
        return this.mode;
    }

    public int getPathCount() {
        return this.paths == null ? 0 : this.paths.size();
    }

    public void undo() {
        int pathCount = this.paths == null ? 0 : this.paths.size();
        if (pathCount > 0) {
            PaletteView.DrawAction drawAction = this.paths.remove(pathCount - 1);
            if (this.undoPaths == null) {
                this.undoPaths = new ArrayList(20);
            }

            // Removing the last remaining action leaves the canvas empty, so hasDrawn goes false
            // and eraser strokes are ignored until something is drawn again.
            if (pathCount == 1) {
                this.hasDrawn = false;
            }

            this.undoPaths.add(drawAction);
            this.redraw();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bufferBitmap != null) {
            canvas.drawBitmap(this.bufferBitmap, 0.0F, 0.0F, null);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return true;
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Masking strips the pointer index, so secondary-pointer down and up events fall through
        // to default and only the first pointer draws.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.finishStroke();
                // Cancel is handled like a lift: the partial stroke is saved and its points are
                // sent.
                dispatchAction();
                break;
            case MotionEvent.ACTION_DOWN:
                if (this.callback != null) {
                    this.callback.onTouchStart();
                }

                this.lastX = x;
                this.lastY = y;
                this.startStroke(x, y);
                startPoints(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                this.extendStroke(this.lastX, this.lastY, x, y);
                addPoint(this.lastX, this.lastY, x, y);
                this.lastX = x;
                this.lastY = y;
                break;
            default:
                LogUtils.d("ACTION default");
                break;
        }

        return true;
    }

    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }

    public void setEnabledTouch(boolean enabledTouch) {
        touchEnabled = enabledTouch;
    }

    /**
     * Stores the new size but applies whichever width matches the current mode, so an eraser size
     * set in DRAW mode takes effect on the next switch to ERASER.
     */
    public void setEraserSize(int size) {
        this.eraserSize = (float) size;
        if (this.mode == Mode.DRAW) {
            this.paint.setStrokeWidth(this.penSize);

        } else {
            this.paint.setStrokeWidth(this.eraserSize);
        }
    }

    public void setMode(PaletteView.Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            if (this.mode == Mode.DRAW) {
                this.paint.setXfermode(null);
                this.paint.setStrokeWidth(this.penSize);

            } else {
                this.paint.setXfermode(this.eraserXfermode);
                this.paint.setStrokeWidth(this.eraserSize);
            }
        }
    }

    public void setPenAlpha(int penAlpha) {
        // Paint.setColor also sets alpha, so call this after setPenColor or the colour's own alpha
        // replaces it.
        this.paint.setAlpha(penAlpha);
    }

    public void setPenColor(int penColor) {
        this.paint.setColor(penColor);
    }

    public void setPenRawSize(int penSize) {
        this.penSize = (float) penSize;
        if (this.mode == Mode.DRAW) {
            this.paint.setStrokeWidth(this.penSize);

        } else {
            this.paint.setStrokeWidth(this.eraserSize);
        }
    }

    /**
     * A saved stroke with its own copies of the path and paint, replayed by redraw.
     */
    private static class PathAction extends PaletteView.DrawAction {
        Path path;

        private PathAction() {
            super();
        }

        @Override
        void draw(Canvas canvas) {
            canvas.drawPath(this.path, this.paint);
        }
    }

    public enum Mode {
        DRAW,
        ERASER
    }

    private abstract static class DrawAction {
        Paint paint;

        private DrawAction() {
        }

        abstract void draw(Canvas canvas);
    }

    public interface TouchCallback {
        void onTouchStart();
    }

    interface EntityListener {
        void onEntityReady(MessageCanvasEntity entity);
    }
}
