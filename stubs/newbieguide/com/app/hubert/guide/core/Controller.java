// Stand-in for the NewbieGuide library (com.app.hubert.guide), written from the app's calls.
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Shows a guide's pages one after the other as a dimmed layer over the Activity, with holes where the
 * highlighted views are. A tap on a highlight runs its click handler; a tap elsewhere goes to the next
 * page, and after the last one the guide is removed.
 */
public class Controller {
    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayer layer;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences("NewbieGuide", 0);
    }

    void show() {
        if (builder.pages.isEmpty()) return;
        // A label shows at most once here unless alwaysShow is set, and a null label is stored
        // under the key "null". The library instead counts the shows per label against
        // setShowCounts, which is 1 by default. Its Builder also throws when no label was set.
        if (!builder.alwaysShow && prefs.getBoolean(String.valueOf(builder.label), false)) return;
        prefs.edit().putBoolean(String.valueOf(builder.label), true).apply();
        index = 0;
        showPage();
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    }

    private void showPage() {
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        if (layer != null) decor.removeView(layer);
        layer = new GuideLayer(builder.pages.get(index));
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Goes to the next page, or removes the guide after the last. */
    public void showNextPage() {
        if (index + 1 < builder.pages.size()) {
            index++;
            showPage();
        } else {
            remove();
        }
    }

    public void remove() {
        if (layer == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    private class GuideLayer extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(GuidePage page) {
            super(builder.activity);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (page.getLayoutResId() != 0) {
                View view = inflater.inflate(page.getLayoutResId(), this, false);
                addView(view);
                for (int id : page.getClickToDismissIds()) {
                    View target = view.findViewById(id);
                    if (target != null) target.setOnClickListener(v -> showNextPage());
                }
                if (page.getOnLayoutInflatedListener() != null) {
                    page.getOnLayoutInflatedListener().onLayoutInflated(view, Controller.this);
                }
            }
            post(this::placeRelativeGuides);
        }

        private void placeRelativeGuides() {
            for (HighLight highLight : page.getHighLights()) {
                if (highLight.options == null || highLight.options.relativeGuide == null) continue;
                RectF rect = highLight.getRectF(this);
                View view = LayoutInflater.from(getContext()).inflate(highLight.options.relativeGuide.layout, this, false);
                view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.TOP | Gravity.START;
                switch (highLight.options.relativeGuide.gravity) {
                    case Gravity.TOP:
                        params.topMargin = (int) rect.top - view.getMeasuredHeight();
                        params.leftMargin = (int) rect.left;
                        break;
                    case Gravity.LEFT:
                        params.leftMargin = (int) rect.left - view.getMeasuredWidth();
                        params.topMargin = (int) rect.top;
                        break;
                    case Gravity.RIGHT:
                        params.leftMargin = (int) rect.right;
                        params.topMargin = (int) rect.top;
                        break;
                    default:
                        params.topMargin = (int) rect.bottom;
                        params.leftMargin = (int) rect.left;
                        break;
                }
                addView(view, params);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB0000000);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                switch (highLight.shape) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.round, highLight.round, clear);
                        break;
                    default:
                        canvas.drawRect(rect, clear);
                        break;
                }
                if (highLight.options != null && highLight.options.onHighlightDrewListener != null) {
                    highLight.options.onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
            for (HighLight highLight : page.getHighLights()) {
                if (highLight.getRectF(this).contains(event.getX(), event.getY()) && highLight.options != null
                        && highLight.options.onClickListener != null) {
                    highLight.options.onClickListener.onClick(highLight.view);
                    return true;
                }
            }
            showNextPage();
            return true;
        }
    }
}
