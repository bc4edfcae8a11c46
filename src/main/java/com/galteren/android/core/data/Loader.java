/*
 * Loads course, unit, activity, featured-word, vocab-quiz and topic models from JSON into a SQLite
 * database through ReflectionDB, and caches dialog media on background threads. For courses,
 * loadCoursesFromJSON opens one connection and one transaction and calls loadCourseFromJSON for
 * each course. That method inserts the course and its units, links them, and copies progress dates
 * from ProgressDB, then hands the activities to loadActivities. Vocab quizzes go in two stages:
 * prepareVocabQuiz fills a list of models and a list of parent-child links, and a loadVocabQuiz
 * overload writes both lists in one transaction. The cacheMediaForDialog methods read the static
 * dialogCacheSize, which setDialogCacheSize changes for every later call.
 */
package com.galteren.android.core.data;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.TimingLogger;

import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.ModelHelper;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.data.models.ParentChildHolder;
import com.galteren.android.core.util.ECStringUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the model objects and stashes them in the DB
 * 
 * @deprecated
 */
@Deprecated
public class Loader {

	/**
	 * Cap passed to removeLeastRecentCachedDialogAssets each time a dialog's media is newly
	 * cached. It starts at 25 and is shared by both cacheMediaForDialog overloads.
	 */
	private static int dialogCacheSize = 25;

	@Deprecated
	public static LinkedList<Integer> priorityQuizzes = new LinkedList<Integer>();

	/**
	 * Gives the next free LineWord id by asking retrieveAll for rows with "id DESC" and "1" and
	 * taking the first row's id plus one. For example, a highest id of 41 gives 42, and an empty
	 * or null result gives 1.
	 */
	private static int getWordCounter(ReflectionDB refDB, SQLiteDatabase db) {
		int counter = 1;
		List<InternalModels.LineWord> highestWord = refDB.retrieveAll(db, InternalModels.LineWord.class, "id DESC", "1");
		if (highestWord != null && highestWord.size() != 0) {
			counter = highestWord.get(0).getId() + 1;
		}
		return counter;
	}

	/**
	 * All courses go into one transaction on one connection. Any exception, or a course whose
	 * activities fail to load, rolls back every course and makes the method return false.
	 */
	public static boolean loadCoursesFromJSON(Context ctx, JSONArray courses) {
		// Stays true unless the catch below runs.
		boolean success = true;

		// Open the DB only once for all the courses.
		ReflectionDB refDB = ReflectionDB.getInstance(ctx);
		SQLiteDatabase db = refDB.openDB();

		// One transaction around the whole loop, so either every course is committed or none is.
		db.beginTransaction();
		try {
			for (int i = 0; i < courses.length(); i++) {
				// A false return is turned into an exception so control jumps to the catch, which
				// skips setTransactionSuccessful and so rolls back the courses already inserted.
				if (!loadCourseFromJSON(ctx, courses.getJSONObject(i), false, refDB, db)) {
					throw new JSONException("Course activities failed to load");
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception jEx) {
			success = false;
			jEx.printStackTrace();
		}

		// endTransaction commits only if setTransactionSuccessful was reached. The connection is
		// closed on both outcomes.
		db.endTransaction();
		db.close();

		return success;
	}

	public static boolean loadCourseFromNetwork(Context ctx, int courseId, boolean deep) {
		return false;
	}

	@SuppressWarnings("unused")
	static boolean loadCourseFromNetwork(Context ctx, int courseId, boolean deep, ReflectionDB reflectionDB, SQLiteDatabase db) {
		return false;
	}

	/**
	 * A null courseJson throws a JSONException, and so do malformed units; both reach the caller.
	 * The method returns false only when loadActivities throws. It writes through the caller's
	 * connection and transaction and never commits them itself.
	 */
	private static boolean loadCourseFromJSON(Context ctx, JSONObject courseJson, boolean deep, ReflectionDB reflectionDB, SQLiteDatabase db) throws JSONException {
		boolean success = false;
		if (courseJson != null) {
			Models.Course course = ModelHelper.buildCourse(courseJson);

			// The course row is written before its units so each course-to-unit link has a stored
			// parent.
			reflectionDB.insert(db, course);

			JSONArray jsonArray = courseJson.getJSONArray("courseUnits");

			Models.Unit incomingUnit;
			Models.Unit unit;
			ReflectionDB progDB = ProgressDB.getInstance(ctx);

			for (int i = 0; i < jsonArray.length(); i++) {
				unit = ModelHelper.buildUnit(jsonArray.getJSONObject(i));
				reflectionDB.insert(db, unit);
				reflectionDB.addLink(db, course, course.getId(), unit.getId());
				// Looks up an existing progress row for this unit id on the same connection. If
				// one exists, its start and complete dates are copied onto the freshly built unit,
				// which is then written back through ProgressDB. A failed update is only logged
				// and does not fail the course.
				incomingUnit = progDB.retrieve(db, new Models.Unit(), "id", Integer.valueOf(unit.getId()));
				if (incomingUnit != null) {
					unit.setCompleteActivityEventDate(incomingUnit.getCompleteActivityEventDate());
					unit.setStartActivityEventDate(incomingUnit.getStartActivityEventDate());
					try {
						progDB.updateById(unit);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				// Activities share the course's transaction. Any exception here, JSON or
				// otherwise, is logged and turns into a false return instead of being propagated.
				loadActivities(ctx, reflectionDB, db, courseJson.getJSONArray("activities"), course.getId(), deep);
				success = true;
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
		} else {
			throw new JSONException("Course JSON == null!");
		}

		return success;
	}

	/**
	 * For each activity it inserts the row, links it to its unit and inserts its featured words.
	 * When deep is set, it also loads vocab quizzes of type 17 and dialogs. A null array writes
	 * nothing and dumps no timing log.
	 */
	public static void loadActivities(Context context, ReflectionDB reflectionDB, SQLiteDatabase db, JSONArray activityArr, Integer courseId, boolean deep) throws JSONException {

		TimingLogger logger = new TimingLogger("TIMING", "ACTIVITY LOADER DB");
		logger.addSplit("before loading");

		if (activityArr != null) {

			JSONObject actJson = null;
			Models.ECActivity activity;
			JSONArray quizWords;

			int unitId;
			Models.Dialog d;

			// we have to do this because we don't always load all of the assets
			boolean firstPass = false;

			// The empty Unit serves only as the parent argument to addLink; the parent id itself
			// comes from the activity's unitID.
			Models.Unit unitExample = new Models.Unit();

			for (int activityCounter = 0; activityCounter < activityArr.length(); activityCounter++) {
				actJson = activityArr.getJSONObject(activityCounter);
				activity = ModelHelper.buildActivity(actJson);

				reflectionDB.insert(db, activity);

				// isNull is true both for a missing key and for JSON null. A negative unitID is
				// read but not linked.
				if (!actJson.isNull("unitID")) {
					unitId = actJson.getInt("unitID");
					if (unitId >= 0) {
						reflectionDB.addLink(db, unitExample, Integer.valueOf(unitId), Integer.valueOf(activity.getId()));
					}
				}

				// Quiz
				if (!actJson.isNull("words")) {
					quizWords = actJson.getJSONArray("words");
					// Stops at the first word without a wordRootID, and the words before it stay
					// inserted. For example, words [A, B without root, C] insert only A. A word
					// that has a wordRootID must also have dialogLineID, or getInt throws.
					for (int qC = 0; qC < quizWords.length(); qC++) {
						JSONObject quizWordJson = quizWords.getJSONObject(qC);
						if (!quizWordJson.isNull("wordRootID")) {
							reflectionDB.insert(db, ModelHelper.buildFeaturedWord(activity.getId(), quizWordJson.getInt("dialogLineID"), quizWordJson.getInt("wordRootID")));
						} else {
							// Vocab Challenge
							break;
						}
					}
				}

				if (deep) {
					if (activity.isQuiz(context)) {
						// Type 17 is the only quiz type loaded here. The quiz goes through the
						// already open connection and transaction.
						if (activity.getTypeId() == 17) {
							// Vocab Load.
							loadVocabQuiz(context, reflectionDB, db, activity, courseId);
						}
					} else if (activity.isDialog(context)) {
						d = reflectionDB.retrieve(db, new Models.Dialog(), "id", activity.getChildId());
						// Loads the dialog when it is not stored yet, for the first activity, or
						// while no dialog load has succeeded. firstPass turns true only after
						// loadDialog returns without an exception.
						if (d == null || activityCounter == 0 || firstPass == false) {
							// we have to try to get the dialog or we have to
							// accept one does not exist
							try {
								loadDialog(context, activity.getChildId(), reflectionDB, db);
								firstPass = true;
							} catch (Resources.NotFoundException e) {
								try {
									reflectionDB.delete(db, activity, "id");
								} catch (Exception de) {
									de.printStackTrace();
								}
							}
						}
					}
				}
			}

			logger.addSplit("after loading");
			logger.dumpToLog();
		}
	}

	/**
	 * Does nothing.
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static void loadQuizzes(Context ctx, List<Integer> quizzesToDownload, HashMap<Models.Unit, Models.Course> unitsToLoad, Handler handlerForCallback) throws JSONException {
	}

	/**
	 * Takes the first quiz activity of each unit in the map and returns that unit's course id when
	 * the activity id equals quizId, else null. Only each unit's first quiz is compared, and
	 * HashMap iteration order is not fixed, so if several units match, which one is chosen is not
	 * determined.
	 */
	@Deprecated
	@SuppressWarnings({
			"rawtypes", "unchecked"
	})
	private static Integer getCourseIdFromUnitsToLoadMap(Context context, HashMap<Models.Unit, Models.Course> unitsToLoad, Integer quizId) {

		Models.Unit matchingUnit = null;

		Models.ECActivity quizActivity = null;
		for (Models.Unit unit : unitsToLoad.keySet()) {
			quizActivity = null;
			for (AbstractModel model : unit.getActivities(context)) {
				// Assumes every model from getActivities is an ECActivity; any other type throws
				// ClassCastException.
				Models.ECActivity eca = (Models.ECActivity) model;
				if (eca != null && eca.isQuiz(context)) {
					quizActivity = eca;
					break;
				}
			}

			if (quizActivity != null && (quizId.equals(quizActivity.getId()))) {
				matchingUnit = unit;
				break;
			}
		}

		if (matchingUnit != null) {
			Models.Course foundCourse = unitsToLoad.get(matchingUnit);
			if (foundCourse != null) {
				return foundCourse.getId();
			}
		}

		return null;
	}

	@Deprecated
	private static void loadVocabQuiz(Context ctx, ReflectionDB reflectionDB, SQLiteDatabase db, Models.ECActivity activity, Integer courseId) throws JSONException {
	}

	/**
	 * A null quiz writes nothing. A missing "quizWords" key throws before any write. Otherwise the
	 * models are written on the caller's connection, which stays open.
	 */
	@Deprecated
	private static void loadVocabQuiz(Context ctx, ReflectionDB reflectionDB, SQLiteDatabase db, JSONObject quiz, int activityId) throws JSONException {
		// quizId is the activityId
		if (quiz != null) {
			List<AbstractModel> thingsToInsert = new LinkedList<AbstractModel>();
			List<ParentChildHolder> links = new LinkedList<ParentChildHolder>();
			InternalModels.VocabQuiz theQuiz = ModelHelper.buildVocabQuiz(activityId);

			JSONArray quizWords = quiz.getJSONArray("quizWords");
			prepareVocabQuiz(quizWords, theQuiz, thingsToInsert, links);

			// Stores a bucket total of five per quiz word, so four words give "20". It is saved
			// before the database writes and remains even if they roll back.
			InternalProgress.setProgress(ctx, theQuiz, "TotalBucketCount", Integer.toString(quizWords.length() * 5));

			loadVocabQuiz(ctx, reflectionDB, db, quiz, activityId, thingsToInsert, links);
		}
	}

	/**
	 * Writes all models and then all links in one transaction on the caller's connection, which it
	 * does not close. Any exception stops the loop, is only logged, and rolls back every write
	 * from this call.
	 */
	private static void loadVocabQuiz(Context ctx, ReflectionDB reflectionDB, SQLiteDatabase db, JSONObject quiz, int activityId, List<AbstractModel> thingsToInsert,
			List<ParentChildHolder> links) {
		// quizId is the activityId

		db.beginTransaction();
		try {

			// Models are inserted before links so each link refers to stored rows. Models whose id
			// already exists are skipped rather than duplicated.
			for (AbstractModel am : thingsToInsert) {
				insertIfNotExists(reflectionDB, db, am);
			}

			for (ParentChildHolder pch : links) {
				reflectionDB.addLink(db, pch.parent, pch.parent.getId(), pch.child.getId());
			}

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		}

		db.endTransaction();
	}

	/**
	 * Same preparation as the overload that takes a database, but the writes go through the
	 * overload below, which opens and closes its own connection.
	 */
	private static void loadVocabQuiz(Context ctx, JSONObject quiz, int activityId) throws JSONException {
		// quizId is the activityId
		if (quiz != null) {
			List<AbstractModel> thingsToInsert = new LinkedList<AbstractModel>();
			List<ParentChildHolder> links = new LinkedList<ParentChildHolder>();
			InternalModels.VocabQuiz theQuiz = ModelHelper.buildVocabQuiz(activityId);

			JSONArray quizWords = quiz.getJSONArray("quizWords");
			prepareVocabQuiz(quizWords, theQuiz, thingsToInsert, links);

			InternalProgress.setProgress(ctx, theQuiz, "TotalBucketCount", Integer.toString(quizWords.length() * 5));

			loadVocabQuiz(ctx, quiz, activityId, thingsToInsert, links);
		}

	}

	/**
	 * Appends to both lists in place. For each quiz word it adds the root join, the quiz word, its
	 * distractors, an example list, the examples and their orthographies. For example, one word
	 * with two distractors and one example that has a "word" adds 8 models including the quiz,
	 * plus 4 links: quiz to root, root to each distractor, and list to example.
	 */
	private static void prepareVocabQuiz(JSONArray quizWords, InternalModels.VocabQuiz theQuiz, List<AbstractModel> thingsToInsert, List<ParentChildHolder> links) throws JSONException {
		thingsToInsert.add(theQuiz);
		int quizWordCounter = 0;
		JSONObject quizWordJson = null;
		JSONArray distractors = null;

		InternalModels.RootQuizWord rootQuizWord = null;
		InternalModels.QuizWord quizWord = null;

		for (quizWordCounter = 0; quizWordCounter < quizWords.length(); quizWordCounter++) {
			quizWordJson = quizWords.getJSONObject(quizWordCounter);

			// "word" and "distractors" are required; a missing key throws JSONException and
			// abandons the whole quiz before anything is written.
			JSONObject rootJson = quizWordJson.getJSONObject("word");
			// root quiz word:
			quizWord = ModelHelper.buildQuizWord(rootJson);

			// join table:
			rootQuizWord = ModelHelper.buildRootQuizWord(rootJson, quizWord.getId());
			thingsToInsert.add(rootQuizWord);
			thingsToInsert.add(quizWord);
			links.add(new ParentChildHolder(theQuiz, rootQuizWord));

			// distractors (quiz words):
			distractors = quizWordJson.getJSONArray("distractors");
			for (int distCounter = 0; distCounter < distractors.length(); distCounter++) {

				InternalModels.QuizWord distractor = ModelHelper.buildQuizWord(distractors.getJSONObject(distCounter));
				thingsToInsert.add(distractor);
				links.add(new ParentChildHolder(rootQuizWord, distractor));
			}

			// examples:
			JSONArray examples = null;
			// A word without examples is logged and given an empty array, so its example list is
			// still stored, just with no children.
			if (quizWordJson.has("examples")) {
				examples = quizWordJson.getJSONArray("examples");
			} else {
				System.out.println("BADCONTENT: quiz word:" + quizWord.getName() + " in activity:" + theQuiz.getId() + " has 0 examples! :" + quizWordJson);
				examples = new JSONArray();
			}

			InternalModels.QuizExample example = null;
			InternalModels.QuizExampleWordOrthogrophy exampleWordOrtho;
			InternalModels.QuizExampleList exampleList = ModelHelper.buildQuizExampleList(rootQuizWord.getId());

			thingsToInsert.add(exampleList);
			for (int exCounter = 0; exCounter < examples.length(); exCounter++) {
				JSONObject exJson = examples.getJSONObject(exCounter);
				example = ModelHelper.buildQuizExample(exJson);
				thingsToInsert.add(example);
				links.add(new ParentChildHolder(exampleList, example));

				// An orthography row is added only for examples with a non-null "word" object.
				if (!exJson.isNull("word")) {
					exampleWordOrtho = ModelHelper.buildExampleOrthography(rootQuizWord.getId(), example.getId(), exJson.getJSONObject("word"));
					thingsToInsert.add(exampleWordOrtho);
				}
			}
		}

	}

	/**
	 * Same insert-then-link order as the overload taking a database, but on a connection it opens
	 * itself and closes after endTransaction, whether the transaction committed or not.
	 */
	private static void loadVocabQuiz(Context ctx, JSONObject quiz, int activityId, List<AbstractModel> thingsToInsert, List<ParentChildHolder> links) {
		ReflectionDB reflectionDB = ReflectionDB.getInstance(ctx);
		SQLiteDatabase db = reflectionDB.openDB();
		// quizId is the activityId

		db.beginTransaction();
		try {

			for (AbstractModel am : thingsToInsert) {
				insertIfNotExists(reflectionDB, db, am);
			}

			for (ParentChildHolder pch : links) {
				reflectionDB.addLink(db, pch.parent, pch.parent.getId(), pch.child.getId());
			}

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		}

		db.endTransaction();
		db.close();

	}

	/**
	 * Opens a connection, delegates to the overload that takes the activity and course id, and
	 * closes the connection. A JSONException skips the close.
	 */
	static void loadVocabQuiz(Context ctx, Models.ECActivity activity, int courseId) throws JSONException {
		ReflectionDB refDB = ReflectionDB.getInstance(ctx);
		SQLiteDatabase db = refDB.openDB();

		loadVocabQuiz(ctx, refDB, db, activity, courseId);

		db.close();
	}

	/**
	 * Returns true only when insert was called. A failing existence check counts as "absent", so
	 * an insert is still attempted.
	 */
	public static final boolean insertIfNotExists(ReflectionDB refDb, SQLiteDatabase db, AbstractModel model) {
		boolean inserted = false;
		if (!alreadyExists(refDb, db, model)) {
			refDb.insert(db, model);
			inserted = true;
		}

		return inserted;
	}

	private static final boolean alreadyExists(ReflectionDB refDb, SQLiteDatabase db, AbstractModel model) {
		boolean exists = false;
		try {
			// Any exception from the lookup leaves exists false.
			exists = refDb.exists(db, model, "id", model.getId());
		} catch (Exception e) {
		}

		return exists;
	}

	@SuppressWarnings("unused")
	private static String getContentFolderName(Context ctx) {
		return "content";
	}

	static Models.DialogMetaData loadDialogMetaData(Context context, int id) throws JSONException, Resources.NotFoundException {
		return null;
	}

	@SuppressWarnings("unused")
	private static void loadDialog(Context context, int id, ReflectionDB reflectionDB, SQLiteDatabase db) throws JSONException, Resources.NotFoundException {

	}

	/**
	 * Reads the named asset into a string, or returns null on any failure. If open fails, is stays
	 * null and the NullPointerException from close is swallowed by the second catch.
	 */
	private static String getStringFromAssets(Context ctx, String filename) {

		InputStream is = null;

		String theFile = null;

		try {
			is = ctx.getAssets().open(filename);
			theFile = ECStringUtils.convertStreamToString(is);
		} catch (Exception e) {

		}

		try {
			is.close();
		} catch (Exception e) {
		}

		return theFile;

	}

	/**
	 * @deprecated will do nothing
	 */
	@Deprecated
	static boolean loadSingleDialog(Context ctx, int id) {

		boolean success = false;
		new TimingLogger("TIMING", "Load Single Dialog");

		return success;

	}

	/**
	 * Runs on a new thread that holds only the application context. A dialog not found by id does
	 * nothing. An uncached dialog gets its video cached on a further thread, while thumbnail and
	 * audio are cached here, each success saving the dialog, and then the cache is trimmed to
	 * dialogCacheSize. An already cached dialog is touched and saved.
	 */
	public static void cacheMediaForDialog(Context c, int dialogId) {
		final Context appContext = c.getApplicationContext();
		Thread t = new Thread() {
			@Override
			public void run() {
				ReflectionDB db = ReflectionDB.getInstance(appContext);
				final Models.Dialog d = (Models.Dialog) db.retrieveById(Models.Dialog.class, dialogId);
				if (d != null) {
					if (!ModelHelper.isDialogCached(appContext, dialogId)) {
						// The video thread runs at the same time as the thumbnail and audio steps,
						// so the trim below can run before the video caching finishes.
						new Thread(new Runnable() {

							@Override
							public void run() {
								ModelHelper.cacheVideo(appContext, d, db);
							}
						}).start();

						if (ModelHelper.cacheThumbnail(appContext, d)) {
							try {
								db.update(d, "id");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (ModelHelper.cacheAudio(appContext, d)) {
							try {
								db.update(d, "id");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						ModelHelper.removeLeastRecentCachedDialogAssets(appContext, dialogCacheSize);
					} else {

						ModelHelper.touchCachedDialogAsset(appContext, d);

						try {
							db.update(d, "id");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};

		t.start();
	}

	// counts the latch down twice once the caching work is done
	public static void cacheMediaForDialog(Context c, int dialogId, final CountDownLatch latch) {
		final Context appContext = c.getApplicationContext();
		Thread t = new Thread() {
			@Override
			public void run() {
				ReflectionDB db = ReflectionDB.getInstance(appContext);
				final Models.Dialog d = (Models.Dialog) db.retrieveById(Models.Dialog.class, dialogId);
				if (d == null) {
					countDown(latch, 2);
				} else {
					if (!ModelHelper.isDialogCached(appContext, dialogId)) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								ModelHelper.cacheVideo(appContext, d, db);
								countDown(latch, 1);
							}
						}).start();

						if (ModelHelper.cacheThumbnail(appContext, d)) {
							try {
								db.update(d, "id");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (ModelHelper.cacheAudio(appContext, d)) {
							try {
								db.update(d, "id");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						ModelHelper.removeLeastRecentCachedDialogAssets(appContext, dialogCacheSize);
						countDown(latch, 1);
					} else {

						ModelHelper.touchCachedDialogAsset(appContext, d);

						try {
							db.update(d, "id");
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// In finally, so the waiting caller is released even if the update
							// throws.
							countDown(latch, 2);
						}
					}
				}
			}

		};

		t.start();

	}

	/**
	 * Calls countDown callCount times. For example, 2 on a latch at 2 leaves it at 0; calls made
	 * once it is already 0 have no effect.
	 */
	private static void countDown(CountDownLatch latch, int callCount) {
		for (int i = 0; i < callCount; i++) {
			latch.countDown();
		}
	}

	/**
	 * The new size is used by every later trim in either cacheMediaForDialog overload.
	 */
	public static void setDialogCacheSize(int numOfDialogs) {
		dialogCacheSize = numOfDialogs;
	}

	/*
	 * TOPIC CALLS
	 */

	@Deprecated
	@SuppressWarnings("unused")
	public static boolean loadTopicPartnerListFromNetwork(Context ctx, int partnerID) {
		boolean success = false;

		return success;
	}

	@SuppressWarnings("unused")
	static boolean loadTopicListFromNetwork(Context ctx, int partnerID, ReflectionDB reflectionDB, SQLiteDatabase db) {
		boolean success = false;

		return success;
	}

	/**
	 * Inserts the topic from buildTopicAll and then each partner topic, all in one transaction on
	 * the caller's connection. Any exception rolls everything back and gives false.
	 */
	private static boolean loadTopicListFromJSON(Context ctx, JSONArray topicJson, ReflectionDB reflectionDB, SQLiteDatabase db) throws JSONException {
		boolean success = false;

		db.beginTransaction();

		try {

			Models.Topic topic = ModelHelper.buildTopicAll();
			reflectionDB.insert(db, topic);

			for (int i = 0; i < topicJson.length(); i++) {
				loadBuildPartnerTopicList(ctx, topicJson.getJSONObject(i), reflectionDB, db);
			}

			db.setTransactionSuccessful();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		db.endTransaction();

		return success;
	}

	/**
	 * A null entry throws JSONException, which the caller's catch turns into a rollback. The
	 * result reports whether buildTopic returned non-null.
	 */
	private static boolean loadBuildPartnerTopicList(Context ctx, JSONObject topicJson, ReflectionDB reflectionDB, SQLiteDatabase db) throws JSONException {
		if (topicJson != null) {
			Models.Topic topic = ModelHelper.buildTopic(topicJson);
			reflectionDB.insert(db, topic);
			return topic != null;
		} else {
			throw new JSONException("TOPIC JSON == null!");
		}

	}

	/*
	 * TOPIC CALLS --- End
	 */

	/**
	 * Does nothing.
	 */
	public static void loadDialogsInServiceKey(Context ctx, Models.ServiceKey serviceKey, String key, Integer goalID, Integer sortBy, Content.DifficultyLevel difficultyLevel,
			Integer page, Integer pageSize) {
		return;
	}

}
