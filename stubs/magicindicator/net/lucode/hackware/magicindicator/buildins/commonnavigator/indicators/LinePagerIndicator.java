// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/** A rounded line at the bottom, under the current title, sliding with the pager. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line has the given width (else it is as wide as the title). */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<RectF> titles = new ArrayList<>();
    private int mode;
    private float lineHeight, lineWidth, roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /**
     * Only the first colour is used, while the library's LinePagerIndicator blends between the
     * listed colours as the pager moves from page to page.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    @Override
    public void onTitlePositions(List<RectF> titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    private float[] span(int index) {
        RectF t = titles.get(Math.max(0, Math.min(titles.size() - 1, index)));
        if (mode == MODE_EXACTLY) return new float[]{t.centerX() - lineWidth / 2, t.centerX() + lineWidth / 2};
        return new float[]{t.left, t.right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        float[] from = span(position);
        float[] to = span(position + 1);
        line.set(from[0] + (to[0] - from[0]) * offset, getHeight() - lineHeight,
                from[1] + (to[1] - from[1]) * offset, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
