/*
 * Pages through a dialog's transcript lines, one EcLineTranscriptFragment per line position.
 * Fragments created in getItem are kept in a position-keyed map until the pager destroys them.
 * updateLineGradeById searches that map to push a new grade into a live fragment. invalidateLine
 * marks a line id so that the next getItemPosition check for its fragment reports it as gone,
 * which makes the pager rebuild it.
 */
package com.galteren.android.core.newdesign.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.newdesign.fragment.EcLineTranscriptFragment;
import com.galteren.android.core.util.EcConstants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds EcLineTranscriptFragments objects
 */
public class EcLineTranscriptFragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * Holds only fragments whose positions the pager currently has created; destroyItem removes
	 * entries.
	 */
	private Map<Integer, EcLineTranscriptFragment> fragmentMap;
	private List<EcLine> lineList;
	private EcConstants.ActivityType activityType;
	private EcDialog ecDialog;
	/**
	 * Each queued id is consumed by one getItemPosition match, so an id added twice stays pending
	 * for a second match.
	 */
	private LinkedList<Long> invalidLineIds = new LinkedList<Long>();
	private long courseId = -1;

	public EcLineTranscriptFragmentAdapter(FragmentManager fm, List<EcLine> lineList, EcConstants.ActivityType activityType, EcDialog ecDialog, long courseId) {
		super(fm);
		this.lineList = lineList;
		this.activityType = activityType;
		this.ecDialog = ecDialog;
		this.fragmentMap = new HashMap<Integer, EcLineTranscriptFragment>();
		this.courseId = courseId ;
	}

	public Map<Integer, EcLineTranscriptFragment> getFragmentMap() {
		return fragmentMap;
	}

	@Override
	public Fragment getItem(int position) {
		// A cached fragment for this position is reused rather than built again.
		EcLineTranscriptFragment ecLineTranscriptFragment = fragmentMap.get(position);     
		if (ecLineTranscriptFragment == null) {
			ecLineTranscriptFragment = EcLineTranscriptFragment.newInstance(ecDialog, lineList.get(position), activityType, position, courseId);
		}
		if (ecLineTranscriptFragment != null) {
			fragmentMap.put(position, ecLineTranscriptFragment);
		}
		return ecLineTranscriptFragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		this.fragmentMap.remove(position);
	}

	@Override
	public int getCount() {
		return lineList.size();
	}

	public void invalidateLine(long lineId) {
		this.invalidLineIds.add(lineId);
	}

	@Override
	public int getItemPosition(Object object) {
		EcLineTranscriptFragment fragment = ((EcLineTranscriptFragment) object);
		EcLine fragmentEcLIne = fragment.getEcLine();

		if (fragmentEcLIne != null) {
			Long fragmentLineId = fragmentEcLIne.getLineId();
			// Removes the matched id so the fragment is rebuilt once, not on every later data
			// change.
			if (invalidLineIds.contains(fragmentLineId)) {
				invalidLineIds.remove(fragmentLineId);
				return POSITION_NONE;
			} else {
				return super.getItemPosition(object);
			}
		} else {
			// A fragment with no line is always reported as removed, so the pager recreates it.
			return POSITION_NONE;
		}
	}

	public void updateLineGradeById(long updateLineId, double linePoints, String lineGrade) {
		// Only fragments currently in the map are checked, and the loop stops at the first line id
		// match.
		for (int key : fragmentMap.keySet()) {
			EcLineTranscriptFragment ecLineTranscriptFragment = fragmentMap.get(key);
			EcLine ecLine = ecLineTranscriptFragment.getEcLine();
			if (ecLine.getLineId() == updateLineId) {
				ecLineTranscriptFragment.setSpeakLineGrade(updateLineId, linePoints, lineGrade, true);
				break;
			}
		}
	}
}
