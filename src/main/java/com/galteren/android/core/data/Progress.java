/*
 * Turns stored progress into readable values. Progress details come from InternalProgress entries,
 * numeric grades come from ModelHelper, and letter grades map a numeric grade onto thresholds read
 * once from the grades.json asset. Each public lookup has a variant that takes an already open
 * SQLiteDatabase and ReflectionDB to reuse. The thresholds live in the static grades field, which
 * getLetterGrade fills before getGrade reads it, so that order must be kept. States holds the
 * string constants stored as progress and maps a score onto BAD, OKAY or GOOD.
 */
package com.galteren.android.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.ModelHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Progress {
	/**
	 * Various states stored as local progress.
	 */
	public static final class States {

		public static final String IN_PROGRESS = "IN_PROGRESS";
		public static final String COMPLETE = "COMPLETE";
		public static final String INCOMPLETE = "INCOMPLETE";

		public static final String DELETION = "DELETION";
		public static final String REJECTED = "REJECTED";

		public static final String TOPICLIST = "TOPICLIST";
		public static final String FAILED = "FAILED";
		public static final String DIFFICULTY = "DIFFICULTY";
		public static final String PERFECT = "PERFECT";

		public static final String BAD = "BAD";
		public static final String OKAY = "OKAY";
		public static final String GOOD = "GOOD";
		public static final String VERYGOOD = "VERYGOOD";

		/**
		 * Scores below 0.30 are BAD. The OKAY ceiling is inclusive: 0.8 when the new line feedback
		 * design is enabled and 0.9 otherwise. For example, 0.85 gives GOOD with the flag on but
		 * OKAY with it off, and exactly 0.30 is OKAY.
		 */
		public static String getFromScore(Context c, double score) {
			final String state;
			if (Double.compare(0.30, score) > 0) {
				state = BAD;
			} else if (Double.compare((EcAccountManager.getInstance()).lineFeedbackNewDesignEnabled(c) ? .8 : .9, score) >= 0) {
				state = OKAY;
			} else {
				state = GOOD;
			}

			return state;
		}
	}

	private static final String TAG = "GalteRen-Progress";

	/**
	 * Grade thresholds for one language, keyed by letter grade; it stays null until grades.json
	 * loads successfully, so a failed load is retried on the next call.
	 */
	private static JSONObject grades = null;

	public static String getProgress(Context context, AbstractModel model, String name) {
		InternalModels.ProgressEntry progress = InternalProgress.getProgressEntry(context, model, name);
		// Returns null when no progress entry exists for this model and name.
		return progress == null ? null : progress.getProgressDetail();
	}

	/*
	 * with DB optimization
	 */
	public static String getProgress(Context context, SQLiteDatabase db, ReflectionDB edb, AbstractModel model, String name) {
		InternalModels.ProgressEntry progress = InternalProgress.getProgressEntry(edb, db, context, model, name);
		return progress == null ? null : progress.getProgressDetail();
	}

	public static double getNumericGrade(Context context, AbstractModel model) {
		return ModelHelper.getNumericGrade(context, model);
	}

	public static double getNumericGrade(Context context, SQLiteDatabase db, ReflectionDB edb, AbstractModel model) {
		return ModelHelper.getNumericGrade(context, db, edb, model);
	}

	public static String getLetterGrade(Context context, AbstractModel model) {
		grades = getGradesFromJson(context);
		double number = getNumericGrade(context, model);
		return getGrade(number);
	}

	public static String getLetterGrade(Context context, SQLiteDatabase db, ReflectionDB edb, AbstractModel model) {
		grades = getGradesFromJson(context);
		double number = getNumericGrade(context, db, edb, model);
		return getGrade(number);
	}

	/**
	 * Picks the key whose threshold is the largest value not above number, skipping negative
	 * thresholds; ties go to whichever equal key the iterator reaches last. With thresholds A 0.9,
	 * B 0.7, C 0 and number 0.75 the result is B. Returns null when no threshold fits or a value
	 * is not a number.
	 */
	private static String getGrade(double number) {
		String highestGrade = null;

		try {
			double diff = 0;
			Iterator<?> it = grades.keys();
			while (it.hasNext()) {
				String grade = it.next().toString();
				double lh = grades.getDouble(grade);

				if (lh >= diff && lh <= number) {
					highestGrade = grade;
					diff = lh;
				}
			}
		} catch (JSONException e) {
			highestGrade = null;
			Log.d(TAG, "Could not get letter grade", e);
		}

		return highestGrade;
	}

	private static JSONObject getGradesFromJson(Context ctx) {
		// Loaded only once, so the language picked here stays in effect for later calls even if
		// the preference changes.
		if (grades == null) {
			InputStream is = null;
			ByteArrayOutputStream output = null;

			try {
				is = ctx.getAssets().open("grades.json");
				byte[] buffer = new byte[1024];
				output = new ByteArrayOutputStream(1024);
				int size;

				// Copies the whole asset into memory in 1024-byte chunks until read returns -1.
				size = is.read(buffer);
				while (size != -1) {
					output.write(buffer, 0, size);
					size = is.read(buffer);
				}

				Preferences mPrefs = new Preferences(ctx);
				String ec_language = mPrefs.getLanguage();
				JSONObject obj = new JSONObject(output.toString("UTF-8"));
				// Falls back to the ja section when no language is set or the file has no section
				// for it.
				if (ec_language != null && obj.has(ec_language)) {
					grades = obj.getJSONObject(ec_language);
				} else {
					grades = obj.getJSONObject("ja");
				}

			} catch (IOException e) {
				Log.e(TAG, "Could not read from grades.json; is it in your assets folder?");
			} catch (JSONException e) {
				Log.e(TAG, "Could not parse JSON in grades.json, please verify.");
			}

			// The streams are closed outside the try, so they are released whether reading
			// succeeded or failed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.d(TAG, "Could not close InputStream", e);
				}
			}

			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					Log.d(TAG, "Could not close ByteArrayOutputStream", e);
				}
			}
		}
		return grades;
	}

}
