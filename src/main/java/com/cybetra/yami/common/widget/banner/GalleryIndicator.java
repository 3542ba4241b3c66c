/*
 * Draws a row of page dots, one per count, with the selected dot picked out, and sizes itself to
 * fit them. A type attribute of 0 draws two bitmaps, one for the selected dot and one for the
 * rest; any other type draws circles of a set radius, filled for the selected dot and outlined for
 * normal dots only under type 1. Count, selection and the bitmaps are state shared by the setters,
 * onMeasure and onDraw, and each setter that changes them invalidates or posts an invalidate so
 * the row is redrawn.
 */
package com.cybetra.yami.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cybetra.yami.R;

/**
 * Page indicator that draws either drawables or circles.
 */
public class GalleryIndicator extends View {

	// ----------------------------fields----------------------------

	private int normalDrawableRes = R.drawable.point_normal;

	private int selectedDrawableRes = R.drawable.point_selected;

	/**
	 * 0 draws bitmaps; 1 draws stroked circles for unselected dots; other values draw filled
	 * circles.
	 */
	private int type = 0;

	private float radius;

	private int selectedColor;

	private int normalColor;

	private int count;

	/**
	 * Stays within 0..count-1 through setSeletion, setCount and the move methods while count is
	 * positive.
	 */
	private int selection = 0;

	private Paint paint = new Paint();

	private float spacing;

	private Bitmap normalBitmap;

	private Bitmap selectedBitmap;
	
	/**
	 * These half sizes come from integer division before the float conversion, so a 9 px wide
	 * bitmap gives 4.
	 */
	private float normalHalfWidth;
	
	private float normalHalfHeight;
	
	private float selectedHalfWidth;
	
	private float selectedHalfHeight;

	// ----------------------------methods----------------------------

	public GalleryIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.GalleryIndicator);

		// Attributes are read by index into the GalleryIndicator styleable; index 5 holds the
		// type.
		type = array.getInt(5, 0);
		
		if (type == 0) {
			// Circle types skip this, leaving the bitmaps null until setDrawable is called.
			loadBitmaps();
		} else {
			radius = array.getDimension(2, 3);
			selectedColor = array.getColor(3, 0xff000000);
			normalColor = array.getColor(1, 0xffffffff);
		}

		count = array.getInteger(0, 0);
		// The defaults of 8 for spacing and 3 for radius are raw pixel values, not scaled by
		// density.
		spacing = array.getDimension(6, 8);
		array.recycle();
	}

	public void setDrawable(int normal, int selected, int spacing) {
		this.normalDrawableRes = normal;
		this.selectedDrawableRes = selected;
		this.spacing = spacing;
		
		// Bitmaps load whatever the type is, but onDraw draws them only for type 0.
		loadBitmaps();
		
		this.postInvalidate();
	}
	
	private void loadBitmaps(){
		normalBitmap = BitmapFactory.decodeResource(getContext().getResources(), normalDrawableRes);
		selectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), selectedDrawableRes);
		normalHalfWidth = normalBitmap.getWidth()/2;
		normalHalfHeight = normalBitmap.getHeight()/2;
		selectedHalfWidth = selectedBitmap.getWidth()/2;
		selectedHalfHeight = selectedBitmap.getHeight()/2;
	}

	public void setCount(int count) {
		this.count = count;
		// A new count restarts the selection at the first dot.
		this.selection = 0;
		invalidate();
	}

	public int getCount() {
		return this.count;
	}

	public void moveNext() {
		if (selection < this.count - 1) {
			selection++;
		} else {
			selection = 0;
		}
		invalidate();
	}

	public void movePrevious() {
		if (selection > 0) {
			selection--;
		} else {
			selection = count - 1;
		}
		invalidate();
	}

	public int getSeletion() {
		return this.selection;
	}

	public void setSeletion(int selection) {
		// Clamps, e.g. with count 3, 5 becomes 2 and -1 becomes 0; with count 0 the result is 0.
		this.selection = Math.max(Math.min(selection, count - 1), 0);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		if (type == 0) {
			// Row width is count-1 normal bitmaps, one selected bitmap and count-1 gaps; with 3
			// dots, normal width 10, selected 20 and spacing 8, this is 20+20+16 = 56.
			float totalWidth = 2 * normalHalfWidth * (count - 1) + 2*selectedHalfWidth + spacing * (count - 1);
			
			float offsetX = (getWidth() - totalWidth) / 2;
			
			for (int i = 0; i < count; i++) {
				// Y
				float y = 0;

				if(selectedHalfHeight > normalHalfHeight) {
					// Moves the shorter bitmap down by the half-height difference so both kinds
					// share one vertical centre.
					y = getPaddingTop() + (selection == i ? 0:(selectedHalfHeight- normalHalfHeight));
				} else {
					y = getPaddingTop() + (selection == i ? (normalHalfHeight-selectedHalfHeight):0);
				}
				
				// X
				float x = getPaddingLeft() + offsetX + (2*normalHalfWidth + spacing) * i;
				
				// Dots after the selected one are shifted by the selected bitmap's width instead
				// of a normal one; in the example above with selection 0, dot 1 starts at 28 and
				// dot 2 at 46, ending at 56.
				if(i > selection) 
					x = getPaddingLeft() + offsetX + i*spacing+(i-1)*2*normalHalfWidth+2*selectedHalfWidth;

				// Draw Dots
				if (i == selection) {
					canvas.drawBitmap(selectedBitmap, x, y, paint);
				} else {
					canvas.drawBitmap(normalBitmap, x, y, paint);
				}
			}
		} else {
			// Every circle has the same diameter, so the total is count diameters plus count-1
			// gaps.
			float totalWidth = 2 * radius * count + spacing * (count - 1);

			float offsetX = (getWidth() - totalWidth) / 2;

			for (int i = 0; i < count; i++) {

				if (i == selection) {
					paint.setColor(selectedColor);
					paint.setStyle(Paint.Style.FILL);
				} else {
					paint.setColor(normalColor);
					if (this.type == 1) {
						paint.setStyle(Paint.Style.STROKE);
					} else {
						paint.setStyle(Paint.Style.FILL);
					}
				}
				
				// The centre x steps by one diameter plus spacing; the centre y is half the view
				// height, truncated to an int.
				canvas.drawCircle(getPaddingLeft() + offsetX + radius
						+ i * (spacing + radius + radius),
						getHeight() / 2, radius, paint);

			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// An exact size from the parent wins; otherwise the content size plus padding and one
		// extra pixel is used, capped by the parent's limit under AT_MOST.
		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			if (type == 0) {
				result = (int) (getPaddingLeft() + getPaddingRight()
						+ 2 * normalHalfWidth * (count - 1) + 2*selectedHalfWidth + spacing * (count - 1) + 1);
			} else {
				result = (int) (getPaddingLeft() + getPaddingRight() + count
						* 2 * radius + (count - 1) * spacing + 1);
			}

			if (mode == MeasureSpec.AT_MOST) {
				result = Math.min(result, size);
			}
		}

		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			if (type == 0) {
				// Content height follows whichever bitmap is taller.
				result = (int) (getPaddingTop() + getPaddingBottom() + 2 * (normalHalfHeight> selectedHalfHeight?normalHalfHeight:selectedHalfHeight) + 1);
			} else {
				result = (int) (getPaddingTop() + getPaddingBottom() + 2
						* radius + 1);
			}

			if (mode == MeasureSpec.AT_MOST) {
				result = Math.min(result, size);
			}
		}

		return result;
	}

}
