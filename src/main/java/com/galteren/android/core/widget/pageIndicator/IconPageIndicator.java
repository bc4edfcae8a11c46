package com.galteren.android.core.widget.pageIndicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of icons, one per page of the bound ViewPager; the adapter (an IconPagerAdapter) gives each
 * page's icon and the current page's icon is shown selected.
 */
public class IconPageIndicator extends HorizontalScrollView implements IPageChangeListener {
	private final LinearLayout iconsLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedIndex;

	public IconPageIndicator(Context context) {
		this(context, null);
	}

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		iconsLayout = new LinearLayout(context);
		addView(iconsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		int count = iconsLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = iconsLayout.getChildAt(i);
			child.setSelected(i == item);
			if (i == item) {
				smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void notifyDataSetChanged() {
		iconsLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
		int count = iconAdapter.getCount();
		for (int i = 0; i < count; i++) {
			final int index = i;
			ImageView view = new ImageView(getContext());
			view.setImageResource(iconAdapter.getIconResId(i, null, null));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			iconsLayout.addView(view);
		}
		setCurrentItem(Math.min(selectedIndex, Math.max(count - 1, 0)));
		requestLayout();
	}

	public void refreshIcon(int index) {
		if (viewPager == null || index < 0 || index >= iconsLayout.getChildCount()) {
			return;
		}
		IconPagerAdapter iconAdapter = (IconPagerAdapter) viewPager.getAdapter();
		((ImageView) iconsLayout.getChildAt(index)).setImageResource(iconAdapter.getIconResId(index, null, null));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
