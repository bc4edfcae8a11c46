package com.galteren.android.core.widget.pageIndicator;

import android.support.v4.view.ViewPager;

/**
 * A ViewPagerIndicator is a small indicator view meant to be placed adjacent
 * to a ViewPager containing item data. An indicator lets users know what
 * data item they are viewing in the ViewPager.
 *
 *
 */
public interface IPageChangeListener extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 *
	 * @param view
	 */
	public void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 *
	 * @param view
	 * @param initialPosition
	 *            - the initial position in ViewPager.
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * <p>
	 * Set the current page of both the ViewPager and indicator.
	 * </p>
	 * <p>
	 * This <strong>must</strong> be used if you need to set the page before the ViewPager has finished construction.
	 * </p>
	 *
	 * @param item
	 */
	public void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 *
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	public void notifyDataSetChanged();

	/**
	 * Method to refresh page icon.
	 *
	 * @param index
	 */
	void refreshIcon(int index);
}
