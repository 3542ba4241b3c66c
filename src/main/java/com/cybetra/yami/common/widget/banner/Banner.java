/*
 * Wraps an auto-flinging view pager and a page indicator, both inflated from the view_banner
 * layout, into one LinearLayout, and forwards most public calls to one or the other. Once an
 * adapter is set, its data-set changes resize the indicator to the adapter's real count. Each page
 * selection folds the pager position onto that count, moves the indicator and notifies the
 * optional BannerListener. Both constructors run initView, so pager and indicator exist before any
 * setter is called.
 */
package com.cybetra.yami.common.widget.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cybetra.yami.R;

public class Banner extends LinearLayout {

	// ----------------------------constants----------------------------
	public enum Rule {
		LEFT, RIGHT, CENTER;
	};

	// ----------------------------fields----------------------------
	private AutoFlingPager pager;

	private GalleryIndicator indicator;

	private AutoFlingPagerAdapter<?> adapter;

	/**
	 * Optional; while null, page selections only update the indicator.
	 */
	private BannerListener listener;

	// ----------------------------methods----------------------------
	public void setAutoFling(boolean isAutoFling) {
		pager.setAutoFling(isAutoFling);
	}

	public Banner(Context context) {
		super(context);
		initView(context);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		pager.setOnClickListener(l);
	}

	public void setAdapter(AutoFlingPagerAdapter<?> adapter) {
		this.adapter = adapter;
		pager.setAdapter(this.adapter);
		// The indicator count is not set here; it keeps its previous value until the adapter
		// reports a data-set change.
		this.adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				Banner.this.indicator.setCount(Banner.this.adapter.getRealCount());
			}
		});
	}

	public void setDuration(final int duration) {
		pager.setDuration(duration);
	}

	public void stopAutoFling() {
		pager.stopAutoFling();
	}

	public void startAutoFling() {
		pager.startAutoFling();
	}

	/**
	 * The indicator gets a fixed width of 100dp, the vertical-centre rule and a horizontal rule
	 * chosen from rule; a null rule matches no case and falls back to right alignment.
	 */
	public void layoutIndicator(Rule rule, int px,
			final int offset) {
		Rule left = Rule.LEFT;
		int layout;

		if (left == rule) {
			layout = RelativeLayout.ALIGN_PARENT_LEFT;
		} else if (Rule.RIGHT == rule) {
			layout = RelativeLayout.ALIGN_PARENT_RIGHT;
		} else if (Rule.CENTER == rule) {
			layout = RelativeLayout.CENTER_IN_PARENT;
		} else {
			layout = RelativeLayout.ALIGN_PARENT_RIGHT;
		}

		// On a display with density 2.0, 100dp converts to 200 px.
		final int realWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100, indicator
						.getContext().getResources().getDisplayMetrics());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				realWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(layout, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		indicator.setLayoutParams(lp);

	}

	public void setSlide(boolean canSlide) {
		pager.setISSlide(!canSlide);
	}

	public void setPagerIndicatorVisiable(int visiable) {
		indicator.setVisibility(visiable);
	}

	// ----------------------------custom methods----------------------------
	private void initView(Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.view_banner,
				this, true);

		pager = (AutoFlingPager) this.findViewById(R.id.pager_adbanner);
		// Indicator sync and BannerListener callbacks both flow through this listener, so it has
		// to be attached before any paging happens.
		pager.setOnPageChangeListener(createPageChangeListener());
		// Default duration, in place until a caller uses setDuration.
		pager.setDuration(1000);

		indicator = (GalleryIndicator) this.findViewById(R.id.indicator);
	}

	private ViewPager.OnPageChangeListener createPageChangeListener() {
		return new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (Banner.this.adapter == null) {
					return;
				}

				// Folds the pager position into the real item range, e.g. position 7 with 3 real
				// items selects dot 1.
				int realIndex = position % Banner.this.adapter.getRealCount();
				Banner.this.indicator.setSeletion(realIndex);
				if(listener!=null){
					listener.onBannerSelected(realIndex);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				// On API level 10 and below, every scroll callback asks the parent not to
				// intercept touches, keeping an enclosing scrolling container from taking the
				// swipe.
				if (Build.VERSION.SDK_INT <= 10) {
					Banner.this.pager.getParent()
							.requestDisallowInterceptTouchEvent(true);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// On any API level, the same request is made as soon as a drag begins.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					Banner.this.pager.getParent()
							.requestDisallowInterceptTouchEvent(true);
				}

			}
		};
	}

	public ViewPager getViewPager() {
		return this.pager;
	}

	public void setIndicatorDrawable(int normalDrawable,
			int selectedDrawable, int spacing) {
		// Guards calls made before the indicator is found; the drawables only show when the
		// indicator's type attribute is 0.
		if (indicator != null) {
			indicator.setDrawable(normalDrawable,
					selectedDrawable, spacing);
		}
	}
	public void setOnBannerListener(BannerListener l){
		this.listener = l;
	}

	public static interface BannerListener{
		public void onBannerSelected(int position);
	}
}
