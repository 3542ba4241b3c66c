/*
 * A LinearLayout panel that holds two fractional settings, topFill and topHover, read from its XML
 * attributes, and passes every state call on to its parent when that parent is a
 * HoverViewContainer. It keeps no state of its own: with no such parent, setState does nothing and
 * getState reports CLOSE.
 */
package com.cybetra.yami.ui.community.widget.hover_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cybetra.yami.R;

public class HoverView extends LinearLayout implements StateControl {

    private final String simpleName = getClass().getSimpleName();
    public static final float DEFAULT_TOP_FILL = 1;
    private float topFill = 0;
    private float topHover = 0.6f;
    private Context context;

    public HoverView(Context context) {
        super(context);
        storeContext(context);
        readAttributes(context, null);
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeContext(context);
        readAttributes(context, attrs);
    }

    public HoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        storeContext(context);
        readAttributes(context, attrs);
    }

    public float getTopFill() {
        return topFill;
    }

    public void setTopFill(float topFill) {
        this.topFill = topFill;
    }

    public float getTopHover() {
        return topHover;
    }

    public void setTopHover(float topHover) {
        this.topHover = topHover;
    }

    /**
     * Null whenever the view is detached or sits in any other kind of parent, so callers must
     * check the result before using it.
     */
    public HoverViewContainer getContainer() {
        if (getParent() instanceof HoverViewContainer) {
            return (HoverViewContainer) getParent();
        } else {
            return null;
        }
    }

    private void storeContext(Context context) {
        this.context = context;
    }

    /**
     * Each field's current value serves as the fallback, so null attrs or absent attributes leave
     * topFill at 0 and topHover at 0.6; the array is recycled once both values are read.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.HoverView);
        topFill = arr.getFloat(0, topFill);
        topHover = arr.getFloat(1, topHover);
        arr.recycle();
    }

    @Override
    public void setState(ViewState state) {
        // Animates by default.
        setState(state, true);
    }

    @Override
    public void setState(ViewState state, boolean animate) {
        if (getContainer() != null) {
            getContainer().setState(state, animate);
        }
    }

    @Override
    public ViewState getState() {
        if (getContainer() != null) {
            return getContainer().getState();
        }
        return ViewState.CLOSE;
    }
}
