/*
 * Lists a finished quiz's words with their match and reverse-match results. The constructor looks
 * up each word id in ReflectionDB over one opened database, pairs the word with its two result
 * flags in a Row, and sorts the rows by word name. getView fills a recycled row layout from
 * rows[position]. The speaker icon's tag carries the audio URL that speakerListener plays.
 */
package com.galteren.android.core.quiz.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;

import java.util.Arrays;

public class ResultListAdapter extends BaseAdapter {
	public static class ViewHolder {
		TextView wordLabel;
		ImageView wordMatchStatus;
		ImageView wordReverseStatus;
		ImageView wordSpeakerImg;
	}

	private Context context;

	private LayoutInflater inflater;

	private Row[] rows;

	/**
	 * Plays the audio URL that getView stored as the tapped icon's tag.
	 */
	private View.OnClickListener speakerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String s;

			if (v.getTag().toString() != null) {
				s = v.getTag().toString();
			} else {
				s = null;
			}

			if (s != null) {
				SimpleMediaPlayer.play(context, s);
			}

		}
	};

	/**
	 * wordMatchStatus and wordReverseStatus must hold at least wordID.length entries, entry i of
	 * each belonging to wordID[i]; an empty wordID gives an empty list.
	 */
	public ResultListAdapter(Activity act, int[] wordID,
			boolean[] wordMatchStatus, boolean []wordReverseStatus) {
		context = act;
		inflater = act.getLayoutInflater();
		rows = new Row[wordID.length];

		ReflectionDB db = ReflectionDB.getInstance(act);
		// A single connection serves every Row lookup and is closed once all rows are built.
		SQLiteDatabase sqldb = db.openDB();
		for (int i = 0; i < wordID.length; i++) {
			rows[i] = new Row(db, sqldb, wordID[i], wordMatchStatus[i], wordReverseStatus[i]);
		}
		sqldb.close();

		// Sorting after the lookup orders the list by name, so positions no longer follow wordID:
		// for names "b" then "a" the rows come out "a", "b".
		Arrays.sort(rows);

	}

	public int getCount() {
		return rows.length;
	}

	public Object getItem(int position) {
		// Returns the QuizWord, not the Row, so callers get the word without its result flags.
		return rows[position].word;
	}

	public long getItemId(int position) {
		return rows[position].word.getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row inflates the layout and caches its child views in a ViewHolder; a
		// recycled row takes its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ec_quiz_result_list_item,
					null);

			viewHolder = new ViewHolder();

			viewHolder.wordLabel = (TextView) convertView
					.findViewById(R.id.word_label);

			viewHolder.wordMatchStatus = (ImageView) convertView
					.findViewById(R.id.word_match_status);

			viewHolder.wordReverseStatus = (ImageView) convertView
					.findViewById(R.id.word_reverse_status);

			viewHolder.wordSpeakerImg = (ImageView) convertView
					.findViewById(R.id.word_speaker_img);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Row row = rows[position];
		InternalModels.QuizWord theWord = row.word;

		// Set data in view holder
		viewHolder.wordLabel.setText(theWord.getName());

		if (theWord.getAudioURL() != null) {
			viewHolder.wordSpeakerImg.setTag(theWord.getAudioURL());
			viewHolder.wordSpeakerImg.setOnClickListener(speakerListener);
		}

		if (row.matchCorrect) {
			viewHolder.wordMatchStatus
					.setBackgroundResource(R.drawable.quiz_green_check);
		} else {
			viewHolder.wordMatchStatus
					.setBackgroundResource(R.drawable.quiz_red_check);
		}

		if (row.revMatchCorrect) {
			viewHolder.wordReverseStatus
					.setBackgroundResource(R.drawable.quiz_green_check);
		} else {
			viewHolder.wordReverseStatus
					.setBackgroundResource(R.drawable.quiz_red_check);
		}

		return convertView;
	}

	private class Row implements Comparable<Row> {
		public boolean matchCorrect;
		public boolean revMatchCorrect;
		public InternalModels.QuizWord word;

		private Row(ReflectionDB refDB, SQLiteDatabase sqldb, int wordId,
				boolean match, boolean reverse) {
			matchCorrect = match;
			revMatchCorrect = reverse;
			word = refDB.retrieve(sqldb, new InternalModels.QuizWord(), "id", "" + wordId);
		}

		public int compareTo(Row another) {
			// String.compareTo makes the order case-sensitive, with uppercase letters sorting
			// before lowercase.
			return word.getName().compareTo(another.word.getName());
		}
	}
}
