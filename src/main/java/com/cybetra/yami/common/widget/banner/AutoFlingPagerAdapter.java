/*
 * Abstract PagerAdapter for an endless banner. It reports Integer.MAX_VALUE pages when it has
 * items and maps each page position onto the item list by modulo. Views removed in destroyItem are
 * kept and reused by createPage, so createView runs only when none are spare. Subclasses supply
 * createView, bindView and getLabel.
 */
package com.cybetra.yami.common.widget.banner;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class AutoFlingPagerAdapter<T> extends PagerAdapter {

	private List<View> recycledViews = new LinkedList<View>();
	protected List<T> items;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createPage(container, position);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int getRealCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getCount() {
		// With a null or empty list the pager gets zero pages and shows nothing.
		return items != null && !items.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	public T getItem(int position) {
		// With 3 items, position 7 maps to index 1.
		int index = getRealCount() == 0 ? 0 : position
				% getRealCount();

		return items != null ? items.get(index) : null;
	}

	public View createPage(ViewGroup container, int i) {
		View view;
		int index = getRealCount() == 0 ? 0 : i
				% getRealCount();

		if (recycledViews.size() == 0) {
			view = createView(container.getContext());
		} else {
			view = recycledViews.remove(0);
		}

		// bindView gets the wrapped index, not the pager position.
		bindView(getItem(index), view, index);
		if (view != null)
			container.addView(view);

		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes ViewPager drop and recreate every page on notifyDataSetChanged, so pages rebind to
		// the changed items.
		return POSITION_NONE;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        View view = (View) object;

        pager.removeView(view);

        // The removed view goes back into the pool for the next createPage.
        recycledViews.add(view);
    }



	/**
	 * Null or empty input is ignored. The list is created on first use.
	 */
	public void addItems(List<T> newItems) {
		if (newItems != null && !newItems.isEmpty()) {
			if (items == null)
				items = new LinkedList<T>();
			items.addAll(newItems);
			notifyDataSetChanged();
		}
	}

	public void addItem(T model) {
		if (model != null) {
			if (items == null)
				items = new LinkedList<T>();
			items.add(model);
			notifyDataSetChanged();
		}
	}

	public void removeItem(T model) {
		if (model != null) {
			// Requires items to be non-null, as do removeItemAt and clearItems.
			items.remove(model);
			notifyDataSetChanged();
		}
	}

	public void removeItemAt(int index) {
		items.remove(index);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public void setItems(List<T> newItems) {
		// Stores the caller's list itself. Null or empty input is ignored, so this cannot clear
		// the banner.
		if (newItems != null && !newItems.isEmpty()) {
			items = newItems;
			notifyDataSetChanged();
		}
	}

	public abstract View createView(Context ctx);

	public abstract void bindView(T model, View view, int position);

	public abstract String getLabel(int position);

}
