/*
 * Hosts a swipeable pager of transcript lines for the video player and relays its page events to
 * the host activity. onAttach stores the activity as the ViewPagerOnPageChangeListener. init then
 * builds a LineFragmentAdapter from the PlayerPM's lines, binds it to the pager, and gives the
 * indicator a listener that forwards each callback to that activity. refreshLine and
 * refreshLinePosition read the shared PlayerPM to redraw or move the indicator, so they need init
 * to have run first.
 */
package com.galteren.android.core.video.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galteren.android.core.R;
import com.galteren.android.core.util.LibUtils;
import com.galteren.android.core.video.PlayerPM;
import com.galteren.android.core.video.adapter.LineFragmentAdapter;
import com.galteren.android.core.widget.pageIndicator.IPageChangeListener;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class SwipeableTranscriptAreaFragment extends AbstractVideoFragment {

	/**
	 * The host activity must implement this, or onAttach throws a ClassCastException; each pager
	 * event is passed through unchanged.
	 */
	public interface ViewPagerOnPageChangeListener {
		void onPageSelected(int position);
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
		void onPageScrollStateChanged(int state);
	}

	LineFragmentAdapter mAdapter;
	ViewPagerOnPageChangeListener viewpagerOnpageChangeListener;

	ViewPager pager;

	IPageChangeListener indicator;

	IPageChangeListener castIndicator;

	/**
	 * Last position pushed to the indicator; starts at 0 so init shows the first page, and
	 * refreshLinePosition compares against it.
	 */
	private int pagePosition = 0;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflates the transcript container only when the superclass supplies no view.
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.ec_transcript_container, container,
				false);
		}
		// On tablets the container gets a semi-transparent black ARGB background.
		if (LibUtils.isTablet(contentView.getContext())) {
			contentView.setBackgroundColor(0x80000000);
		}
		return contentView;
	}

	@UiThread
	public void refreshLine() {
		// The current line's id goes to the adapter before notifyDataSetChanged, so pages rebind
		// with that line invalidated.
		mAdapter.invalidateLine(playerPM.getCurrentLine().getId());
		mAdapter.notifyDataSetChanged();

		// In watch mode the icon index is one behind the player position, clamped at 0: position 3
		// refreshes icon 2, and position 0 refreshes icon 0.
		if (playerPM.isWatchMode()) {
			if (playerPM.getPosition() != 0) {
				castIndicator.refreshIcon(playerPM.getPosition() - 1);
			} else {
				castIndicator.refreshIcon(0);
			}
		} else {
			castIndicator.refreshIcon(playerPM.getPosition());
		}
	}

	@Override
	public void init(final PlayerPM pPM) {
		super.init(pPM);

		mAdapter = new LineFragmentAdapter(getFragmentManager(), getActivity(), playerPM,
				playerPM.getLines());

		// The pager and indicator are looked up in the activity's layout only when not already
		// set; castIndicator ends up as the same object as indicator.
		if (pager == null) {
			pager = (ViewPager) getActivity().findViewById(R.id.pager);
		}
		if (indicator == null) {
			indicator = (IPageChangeListener) getActivity().findViewById(R.id.indicator);
		}
		castIndicator = indicator;
		pager.setAdapter(mAdapter);
		castIndicator.setViewPager(pager);
		castIndicator.setCurrentItem(pagePosition);
		// The listener is registered on the indicator that was just bound to the pager, and it
		// dereferences the activity captured in onAttach.
		castIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				viewpagerOnpageChangeListener.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				viewpagerOnpageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				viewpagerOnpageChangeListener.onPageScrollStateChanged(state);
			}
		});

	}

	public void setEnabled(boolean enabled) {
		pager.setEnabled(enabled);
	}

	/**
	 * Moves the indicator only when the player position differs from the one last recorded.
	 */
	public void refreshLinePosition() {
		if (pagePosition != playerPM.getPosition()) {
			pagePosition = playerPM.getPosition();
			indicator.setCurrentItem(pagePosition);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			viewpagerOnpageChangeListener = (ViewPagerOnPageChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ViewPagerOnPageChangeListener");
		}
	}

}
