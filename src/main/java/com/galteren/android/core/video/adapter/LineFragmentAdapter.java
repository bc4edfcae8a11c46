/*
 * Feeds a view pager with one transcript fragment per entry of the lines list, and picks a
 * progress icon for each page from the progress database. invalidateLine records a line id, and
 * the next time the pager calls getItemPosition with that line's fragment, the id is taken out and
 * POSITION_NONE makes the pager rebuild the page through getItem. The icon depends on whether
 * PlayerPM reports watch, learn or speak mode, and each mode reads a different progress entry.
 * Every element of lines must be an InternalModels.Line, since getItem, getPageTitle and
 * getIconResId cast to it.
 */
package com.galteren.android.core.video.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galteren.android.core.R;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.video.PlayerPM;
import com.galteren.android.core.video.fragments.LineTranscriptFragment;
import com.galteren.android.core.widget.pageIndicator.IconPagerAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Pager adapter with one transcript fragment per line of a movie. Lines can be invalidated so
 * that the pager recreates their fragments.
 */
public class LineFragmentAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

	private Context context;
	private PlayerPM pm;
	private List<AbstractModel> lines;
	/**
	 * Ids of lines whose fragments must be rebuilt; a line invalidated twice appears twice, and
	 * each getItemPosition hit removes one occurrence.
	 */
	private LinkedList<Integer> invalidLines;

	public LineFragmentAdapter(FragmentManager fragMgr, Context context, PlayerPM pm, List<AbstractModel> lines) {
		super(fragMgr);
		invalidLines = new LinkedList<Integer>();
		this.context = context;
		this.pm = pm;
		this.lines = lines;
	}

	/**
	 * Marks the fragment of the line as invalid, so the pager drops it on the next update.
	 * @param line the id of the line
	 */
	public void invalidateLine(int line) {
		invalidLines.add(line);
	}

	@Override
	public Fragment getItem(int position) {
		LineTranscriptFragment fragment = LineTranscriptFragment.newInstance(((InternalModels.Line) lines.get(position)));
		// Each new fragment gets the adapter's shared PlayerPM.
		fragment.init(pm);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		LineTranscriptFragment frag = (LineTranscriptFragment) object;
		// Kept boxed so that remove below takes the remove(Object) overload and deletes the id,
		// not the element at that index.
		Integer lineId = frag.getLineId();

		if (invalidLines.contains(lineId)) {
			invalidLines.remove(lineId);
			// POSITION_NONE makes the pager destroy this fragment and ask getItem for a fresh one.
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (((InternalModels.Line) lines.get(position)).getText());
	}

	@Override
	public int getIconResId(int index, ReflectionDB progRefDb, SQLiteDatabase progSQLdb) {
		// If either handle is missing, the method opens its own and closes it at the end; handles
		// passed in by the caller are left open.
		boolean closeDB = progRefDb == null || progSQLdb == null;
		// The default icon stays when no mode is active or no entry matches.
		int icon = R.drawable.ec_icon_default_selector;
		if (closeDB) {
			progRefDb = ProgressDB.getInstance(context);
			progSQLdb = progRefDb.openDB();
		}
		final InternalModels.Line line = (InternalModels.Line) lines.get(index);
		if (pm.isWatchMode()) {
			InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(progRefDb, progSQLdb, context, line, "LineWatchState");
			// In watch mode only the detail "COMPLETE" changes the icon.
			if (pe != null && "COMPLETE".equals(pe.getProgressDetail())) {
				icon = R.drawable.ec_icon_done_selector;
			}
		} else if (pm.isLearnMode()) {
			InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(progRefDb, progSQLdb, context, line, "LineLearnState");
			String learnProgress = pe == null ? null : pe.getProgressDetail();
			// A missing entry, or a detail other than the three checked, keeps the default icon.
			if (learnProgress != null) {
				if (learnProgress.equals("COMPLETE")) {
					icon = R.drawable.ec_icon_done_selector;
				} else if (learnProgress.equals("INCOMPLETE")) {
					icon = R.drawable.ec_icon_learn_incomplete_selector;
				} else if (learnProgress.equals("FAILED")) {
					icon = R.drawable.ec_icon_learn_failed_selector;
				}
			}
		} else if (pm.isSpeakMode()) {
			InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(progRefDb, progSQLdb, context, line, "LineSpeakStatus");
			if (pe != null) {
				final String speakProgress = pe.getProgressDetail();

				// Any existing entry picks one of three icons, so a null or unknown detail gives
				// the incomplete icon.
				if ("BAD".equals(speakProgress)) {
					icon = R.drawable.ec_icon_speak_failed_selector;
				} else if ("GOOD".equals(speakProgress)) {
					icon = R.drawable.ec_icon_speak_done_selector;
				} else {
					icon = R.drawable.ec_icon_speak_incomplete_selector;
				}
			}
		}
		if (closeDB) {
			progSQLdb.close();
		}
		return icon;
	}
}
