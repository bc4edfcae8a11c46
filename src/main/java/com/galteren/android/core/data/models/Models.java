/*
 * Defines the nested model types for the course and dialog content tree: Course, Unit, ECActivity,
 * Topic, Dialog, accounts and service keys. Each constructor that calls setChildClass fixes the
 * type its getChildren lookup returns, so Course leads to Unit, Unit to ECActivity, and Topic,
 * TutorSchedule and ServiceKey to Dialog, whose children are lines. The staleness checks subtract
 * a stored fetch time from the current time and compare the result with a max age. Both values are
 * stored as strings and parsed as longs. ECActivity picks its kind and action from a string array
 * resource indexed by typeId, and grades itself from per-line progress entries of the dialog named
 * by childId.
 */
package com.galteren.android.core.data.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.R;
import com.galteren.android.core.constants.Constants;
import com.galteren.android.core.data.Content;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.util.ContextRunnable;
import com.galteren.android.core.util.GA;
import com.galteren.android.core.util.LibUtils;

import java.io.File;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * Contains models related to the course structure, including activities, units, and courses.
 */
public class Models {
	/**
	 * Scheduling data for a tutor session, whose child lookups return Dialog models; the other
	 * members only store values set by the caller.
	 */
	public static class TutorSchedule extends AbstractNameDescModel {

		private String date;
		private String teacherId;
		private Constants.SessionType sessionType;
		private int enoughtSlots;
		private int dialogId;
		private boolean isReschedule;
		
		public TutorSchedule(){
			super();
			// getDialogs relies on this child type being set before any getChildren call.
			setChildClass(Dialog.class);
		}
				
		public List<AbstractModel> getDialogs(Context context) {
			return super.getChildren(context);
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTeacherId() {
			return teacherId;
		}

		public void setTeacherId(String teacherId) {
			this.teacherId = teacherId;
		}

		public Constants.SessionType getSessionType() {
			return sessionType;
		}

		public void setSessionType(Constants.SessionType sessionType) {
			this.sessionType = sessionType;
		}

		public int getEnoughtSlots() {
			return enoughtSlots;
		}

		public void setEnoughtSlots(int enoughtSlots) {
			this.enoughtSlots = enoughtSlots;
		}

		public int getDialogId() {
			return dialogId;
		}

		public void setDialogId(int dialogId) {
			this.dialogId = dialogId;
		}

		public boolean isReschedule() {
			return isReschedule;
		}

		public void setReschedule(boolean isReschedule) {
			this.isReschedule = isReschedule;
		}				
	}
	

	/**
	 * Cached service key with its max age and fetch time, all kept as strings; no constructor here
	 * sets a child class for getDialogs.
	 */
	public static class DialogServiceKey extends AbstractModel {
		private String key;
		private String maxAge;
		private String dateFetchedFromServer;

		public String getKey() {
			return key;
		}

		/**
		 * Package-private, so only code in this package can set the key and max age.
		 */
		void setKey(String key) {
			this.key = key;
		}

		public String getMaxAge() {
			return maxAge;
		}

		void setMaxAge(String maxAge) {
			this.maxAge = maxAge;
		}

		public String getDateFetchedFromServer() {
			return dateFetchedFromServer;
		}

		public void setDateFetchedFromServer(String dateFetchedFromServer) {
			this.dateFetchedFromServer = dateFetchedFromServer;
		}

		public List<AbstractModel> getDialogs(Context context) {
			return super.getChildren(context);
		}

		/**
		 * Both strings are parsed as millisecond longs, e.g. fetched at 1000, max age 500, now
		 * 1600 gives a difference of 600, which is more than 500, so it is stale; a difference
		 * exactly equal to the max age is not stale. A null or non-numeric string throws
		 * NumberFormatException.
		 */
		public boolean isStale(Context ctx) {
			long timeDiff = System.currentTimeMillis() - Long.parseLong(getDateFetchedFromServer());
			return (timeDiff > Long.parseLong(getMaxAge()));
		}
	}

	/**
	 * Topic grouping of dialogs, with a summary, a numeric max age and an extra display name.
	 */
	public static class Topic extends AbstractNameDescModel {
		private String summary;
		private long maxAge;
		private String tempNameForAll;
		
		public Topic() {
			super();
			setChildClass(Dialog.class);
		}

		public List<AbstractModel> getDialogs(Context context) {
			return super.getChildren(context);
		}

		/**
		 * The result depends only on the arguments passed through to Content, not on this topic's
		 * own fields.
		 */
		public boolean isDialogsStale(Context context, int pageNum, int pageSize, int difficultyLevel, int goalId, boolean isPopular, String marker, String markerTitle) {
			return Content.isDialogsStale(context, pageNum, pageSize, difficultyLevel, goalId, isPopular, marker, markerTitle);
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public long getMaxAge() {
			return maxAge;
		}

		public void setMaxAge(long maxAge) {
			this.maxAge = maxAge;
		}

		public String getTempNameForAll() {
			return tempNameForAll;
		}

		public void setTempNameForAll(String tempNameForAll) {
			this.tempNameForAll = tempNameForAll;
		}
	}

	
	/**
	 * Service key whose children are Dialog models and whose ids are assigned locally through
	 * generateId.
	 */
	public static class ServiceKey extends AbstractModel {
		private String key;
		private String maxAge;
		private String fetchTime;

		public ServiceKey() {
			super();
			setChildClass(Dialog.class);
		}

		public List<AbstractModel> getDialogs(Context context) {
			return super.getChildren(context);
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getMaxAge() {
			return maxAge;
		}

		public void setMaxAge(String maxAge) {
			this.maxAge = maxAge;
		}

		public String getFetchTime() {
			return fetchTime;
		}

		public void setFetchTime(String fetchTime) {
			this.fetchTime = fetchTime;
		}

		/**
		 * fetchTime and maxAge are millisecond strings, e.g. fetched at 2000 with max age 1000
		 * expires once more than 1000 ms have passed, so at 3001 but not at 3000. Unparsable
		 * values throw NumberFormatException.
		 */
		public boolean hasExpired() {
			long timeElapsed = System.currentTimeMillis() - Long.parseLong(getFetchTime());
			return (timeElapsed > Long.parseLong(maxAge));
		}

		/**
		 * The new id is one above the highest id ReflectionDB holds for this model's type, e.g. a
		 * stored maximum of 7 gives 8.
		 */
		public void generateId(Context ctx){
			ReflectionDB reflectionDB = ReflectionDB.getInstance(ctx);
			int maxId = reflectionDB.getMaxId(this);
			setId(maxId + 1);
		}
	}

	/**
	 * User account data; language starts as "en" and the teacher flag is an int rather than a
	 * boolean.
	 */
	public static class Account extends AbstractNameModel {
		private String email;
		private String language="en";
		private int teacher;
		private String classList;
		
		public String getEmail() {
			return email;
		}

		/**
		 * Expects the JSON text of an array of integers, as parsed by getClassList.
		 */
		protected void setClassList(String jsonClassArray){
			classList = jsonClassArray;
		}
		
		/**
		 * Builds a new list on each call. Text of two characters or fewer, such as "[]" or null,
		 * returns an empty list without parsing, and "[3,5]" returns [3, 5]. On a JSONException
		 * the trace is printed and the list keeps any values read before the failure.
		 */
		public List<Integer> getClassList(){
			LinkedList<Integer> list = new LinkedList<Integer>();
			if(classList== null || classList.length() <= 2)
				return list;
			try{				
				JSONArray jar = new JSONArray(classList);
				for(int i=0; i<jar.length(); i++)
					list.add(jar.getInt(i));
			}
			catch(JSONException e){
				e.printStackTrace();
			}
			return list;
		}
		
		void setEmail(String email) {
			this.email = email;
		}

		public String getLanguage() {
			return language;
		}

		void setLanguage(String language) {
			this.language = language;
		}

		public int isTeacher() {
			return teacher;
		}

		public void setTeacher(int teacher) {
			this.teacher = teacher;
		}
	}

	/**
	 * A unit's activity. typeId indexes R.array.activityTypes and childId names the Dialog it
	 * works on.
	 */
	public static class ECActivity extends AbstractModel {
		private int typeId;
		private int childId;
		/**
		 * Progress names exposed for callers that record activity progress.
		 */
		public final static String PERCENT_PROGRESS_NAME = "Activity%";
		public final static String STATE_PROGRESS_NAME = "ActivityState";

		public int getTypeId() {
			return typeId;
		}

		void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		/**
		 * A typeId at or past the array end yields false instead of throwing. The kind is found by
		 * substring match on the resource string, as in the checks below.
		 */
		public boolean isQuiz(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);
			return (typeId < types.length) ? types[typeId].contains("|wordquiz") : false; 
		}
		
		/**
		 * Matches any type string containing "dialog", including the one isDialogQuiz matches, so
		 * callers must test quiz first to tell them apart.
		 */
		public boolean isDialog(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);
			return (typeId < types.length) ? types[typeId].contains("dialog") : false; 
		}
		private boolean isWatch(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);
			return (typeId < types.length) ? types[typeId].contains("|watch") : false; 
		}
		private boolean isLearn(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);			
			return (typeId < types.length) ? types[typeId].contains("|learn") : false; 
		}
		private boolean isSpeak(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);
			return (typeId < types.length) ? types[typeId].contains("|speak") : false; 
		}
		public boolean isDialogWatch(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);
			return (typeId < types.length) ? types[typeId].contains("dialog|watch") : false; 
		}
		public boolean isDialogLearn(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);
			return (typeId < types.length) ? types[typeId].contains("dialog|learn") : false; 
		}
		public boolean isDialogSpeak(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);
			return (typeId < types.length) ? types[typeId].contains("dialog|speak") : false; 
		}
		/**
		 * Needs the whole "wordquiz-dialog|wordquiz" substring, so a type that only ends in
		 * "|wordquiz" passes isQuiz but not this check.
		 */
		public boolean isDialogQuiz(Context c) {
			String[] types = c.getResources().getStringArray(R.array.activityTypes);
			return (typeId < types.length) ? types[typeId].contains("wordquiz-dialog|wordquiz") : false;
		}

		void setChildId(int childId) {
			this.childId = childId;
		}

		public int getChildId() {
			return this.childId;
		}

		/*
		 * Returns the action matching this activity's type, or null if there is none.
		 */
		public ContextRunnable getAction(Context c) {
			// Quiz is tested first because a quiz type string can also contain "dialog". Within
			// dialogs the order is watch, learn, speak; a dialog type matching none of them, or a
			// type that is neither quiz nor dialog, returns null. Each action receives this
			// activity's id, not childId.
			ContextRunnable runnable = null;
			if (isQuiz(c)) {
				runnable = new Actions.QuizAction(getId());
			} else if (isDialog(c)) {
				if (isWatch(c)) {
					runnable = new Actions.WatchAction(getId());
				} else if (isLearn(c)) {
					runnable = new Actions.LearnAction(getId());
				} else if (isSpeak(c)) {
					runnable = new Actions.SpeakAction(getId());
				}
			}
			return runnable;
		}

		@Override
		double getNumericGrade(Context ctx) {
			ReflectionDB progRefDB = ProgressDB.getInstance(ctx);
			Dialog dialog = (Dialog)ReflectionDB.getInstance(ctx).retrieveById(Dialog.class, childId);
			double numerator = 0.0;
			double denominator = 0.0;			
			List<AbstractModel> lines = new LinkedList<AbstractModel>(dialog.getLines(ctx));
			// Opens its own progress connection for all the lookups and closes it after the loop.
			SQLiteDatabase progSQLdb = progRefDB.openDB();
			for (AbstractModel model : lines) {
				InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(progRefDB, progSQLdb, ctx, model, "LineSpeakPoints");
				String userProgress = pe == null?null:pe.getProgressDetail();
				pe = InternalProgress.getProgressEntry(progRefDB, progSQLdb, ctx, model, "LineMaxSpeakPoints");
				String s = pe == null?null:pe.getProgressDetail();
				// A line missing either value adds to neither sum, so its points never count
				// against the score.
				if ( !(userProgress == null || userProgress.length() == 0 || s == null || s.length() == 0) ) {
					numerator += Integer.parseInt(userProgress);
					denominator += Integer.parseInt(s);
				}
			}
			progSQLdb.close();
			return numerator/denominator;
		}
		
		@Override
		double getNumericGrade(Context ctx, SQLiteDatabase db, ReflectionDB reflectionDB){
			// The dialog itself is still loaded through the shared ReflectionDB instance, not the
			// passed reflectionDB.
			Dialog dialog = (Dialog)ReflectionDB.getInstance(ctx).retrieveById(Dialog.class, childId);
			double numerator = 0.0;
			double denominator = 0.0;			
			List<AbstractModel> lines = new LinkedList<AbstractModel>(dialog.getLines(ctx));
			for (AbstractModel model : lines) {
				InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(reflectionDB, db, ctx, model, "LineSpeakPoints");
				String userProgress = pe == null? 
						null: pe.getProgressDetail();
				pe = InternalProgress.getProgressEntry(reflectionDB, db, ctx, model, "LineMaxSpeakPoints");
				String s = pe == null? 
						null: pe.getProgressDetail();
				if ( !(userProgress == null || userProgress.length() == 0 || s == null || s.length() == 0) ) {
					numerator += Integer.parseInt(userProgress);
					denominator += Integer.parseInt(s);
				}
			}
			return numerator/denominator;
		}
	}

	/**
	 * A course unit whose children are its ECActivity entries, with start and completion event
	 * dates kept as strings.
	 */
	public static class Unit extends AbstractNameModel {
		private String startActivityEventDate;
		private String completeActivityEventDate;

		public Unit() {
			super();
			setChildClass(ECActivity.class);
		}

		public List<AbstractModel> getActivities(Context context) {
			return super.getChildren(context);
		}

		public String getStartActivityEventDate() {
			return startActivityEventDate;
		}

		public void setStartActivityEventDate(String startActivityEventDate) {
			this.startActivityEventDate = startActivityEventDate;
		}

		public String getCompleteActivityEventDate() {
			return completeActivityEventDate;
		}

		public void setCompleteActivityEventDate(String completeActivityEventDate) {
			this.completeActivityEventDate = completeActivityEventDate;
		}
	}

	/**
	 * A video dialog whose children are lines. Media are held both as remote URLs and as local
	 * file URIs, and the path getters choose between them.
	 */
	public static class Dialog extends AbstractNameDescModel {
		private String videoURL;
		private String slowAudioUrl;
		private String thumbnailURL;
		private String dialogURL;
		private String popularityWeight;
		private String duration;
		private int viewCountsTotal;
		private int viewCountsMonthly;
		private int difficulty = 0;
		private String smallVideoURL;
		private String mediumVideoURL;
		private String largeVideoURL;
		private String dateModified;
		private String dateFirstPublished;
		private String dateFetchedFromServer;	
		private String maxAge;
		private String videoFile;
		private String slowAudioFile;
		private String thumbnailFile;
		private int videoFileSize;
		private String featurePictureURL;
		private String dialogM4aAudioURL;
		private boolean newContent;
		private int seriesID;
		private int seriesSequence;
		private String demoPictureURL;
		private String seriesThumbnailURL;
		private int goalID;
		private int filter;
		private int dialogStatus;
		private String dateLastAccessed;

		public Dialog() {
			super();
			setChildClass(InternalModels.Line.class);
		}

		public int getVideoFileSize() {
			return videoFileSize;
		}

		void setVideoFileSize(int size) {
			this.videoFileSize = size;
		}

		public String getThumbnailURL() {
			return thumbnailURL;
		}

		void setThumbnailURL(String thumbnailURL) {
			this.thumbnailURL = thumbnailURL;
		}

		/**
		 * Each path getter pairs a local file field with its remote URL through getPath.
		 */
		public String getVideoPath() {
			return getPath(videoFile, videoURL);
		}

		public String getAudioPath() {
			return getPath(slowAudioFile, slowAudioUrl);
		}

		public String getThumbnailPath() {
			return getPath(thumbnailFile, thumbnailURL);
		}

		// Prefers the local file when it exists, otherwise falls back to the remote URL.
		private String getPath(String file, String url) {
			// The file must be an absolute file URI string. A null, relative or non-file value
			// makes the URI or File constructor throw, and the URL is returned instead.
			try {
				File f = new File(new URI(file));
				if (!f.exists())
					file = url;
			} catch (Exception e) {
				file = url;
			}
			return file;
		}

		public String getVideoURL() {
			return videoURL;
		}

		void setVideoURL(String videoURL) {
			this.videoURL = videoURL;
		}

		public List<AbstractModel> getLines(Context context) {
			return super.getChildren(context);
		}

		void setSlowAudioUrl(String slowAudioUrl) {
			this.slowAudioUrl = slowAudioUrl;
		}

		/**
		 * Package-private getter; the other classes read the audio only through getAudioPath.
		 */
		String getSlowAudioUrl() {
			return slowAudioUrl;
		}

		void setSlowAudioFile(String slowAudioFile) {
			this.slowAudioFile = slowAudioFile;
		}

		void setVideoFile(String videoFile) {
			this.videoFile = videoFile;
		}

		void setThumbnailFile(String thumbnailFile) {
			this.thumbnailFile = thumbnailFile;
		}

		public ContextRunnable get1234Action(Context ctx) {
			// Speed tracking starts before the branch, so it runs for both phone and tablet paths.
			GA.startSpeedTracking("TimeToShowWLS");
			// Phones always get the combined four-step action; tablets try the watch activity's
			// own action.
			if(!LibUtils.isTablet(ctx))
				return new Actions.OneTwoThreeFourAction(getId());
			try {
				// Any exception, such as a missing watch activity, falls through to the
				// phone-style action. A null action returned by getAction is passed back as it is.
				return (Content.getWatchActivity(ctx, getId()).getAction(ctx));
			} catch(Exception e) {
				e.printStackTrace();
			}
			return new Actions.OneTwoThreeFourAction(getId());
		}

		public int getDifficulty() {
			return difficulty;
		}

		void setDifficulty(int difficulty) {
			this.difficulty = difficulty;
		}

		public String getDuration() {
			return duration;
		}

		void setDuration(String duration) {
			this.duration = duration;
		}

		public int getViewCountsMonthly() {
			return viewCountsMonthly;
		}

		public void setViewCountsMonthly(int viewCountsMonthly) {
			this.viewCountsMonthly = viewCountsMonthly;
		}

		public int getViewCountsTotal() {
			return viewCountsTotal;
		}

		public void setViewCountsTotal(int viewCountsTotal) {
			this.viewCountsTotal = viewCountsTotal;
		}

		public String getPopularityWeight() {
			return popularityWeight;
		}

		public void setPopularityWeight(String popularityWeight) {
			this.popularityWeight = popularityWeight;
		}

		public String getFeaturePictureURL() {
			return featurePictureURL;
		}

		public void setFeaturePictureURL(String featurePictureURL) {
			this.featurePictureURL = featurePictureURL;
		}

		public String getDialogM4aAudioURL() {
			return dialogM4aAudioURL;
		}

		public void setDialogM4aAudioURL(String dialogM4aAudioURL) {
			this.dialogM4aAudioURL = dialogM4aAudioURL;
		}

		public boolean isNewContent() {
			return newContent;
		}

		public void setNewContent(boolean newContent) {
			this.newContent = newContent;
		}

		public int getSeriesID() {
			return seriesID;
		}

		public void setSeriesID(int seriesID) {
			this.seriesID = seriesID;
		}

		public int getSeriesSequence() {
			return seriesSequence;
		}

		public void setSeriesSequence(int seriesSequence) {
			this.seriesSequence = seriesSequence;
		}

		public String getDemoPictureURL() {
			return demoPictureURL;
		}

		public void setDemoPictureURL(String demoPictureURL) {
			this.demoPictureURL = demoPictureURL;
		}

		public String getSeriesThumbnailURL() {
			return seriesThumbnailURL;
		}

		public void setSeriesThumbnailURL(String seriesThumbnailURL) {
			this.seriesThumbnailURL = seriesThumbnailURL;
		}

		public int getFilter() {
			return filter;
		}

		public void setFilter(int filter) {
			this.filter = filter;
		}

		public int getDialogStatus() {
			return dialogStatus;
		}

		public void setDialogStatus(int dialogStatus) {
			this.dialogStatus = dialogStatus;
		}

		public String getMaxAge() {
			return maxAge;
		}

		public void setMaxAge(String maxAge) {
			this.maxAge = maxAge;
		}

		public String getSmallVideoURL() {
			return smallVideoURL;
		}

		public void setSmallVideoURL(String smallVideoURL) {
			this.smallVideoURL = smallVideoURL;
		}

		public String getMediumVideoURL() {
			return mediumVideoURL;
		}

		public void setMediumVideoURL(String mediumVideoURL) {
			this.mediumVideoURL = mediumVideoURL;
		}

		public String getLargeVideoURL() {
			return largeVideoURL;
		}

		public void setLargeVideoURL(String largeVideoURL) {
			this.largeVideoURL = largeVideoURL;
		}

		public String getDateModified() {
			return dateModified;
		}

		public void setDateModified(String dateModified) {
			this.dateModified = dateModified;
		}

		public String getDateFirstPublished() {
			return dateFirstPublished;
		}

		public void setDateFirstPublished(String dateFirstPublished) {
			this.dateFirstPublished = dateFirstPublished;
		}

		public String getDateFetchedFromServer() {
			return dateFetchedFromServer;
		}

		public void setDateFetchedFromServer(String dateFetchedFromServer) {
			this.dateFetchedFromServer = dateFetchedFromServer;
		}

		/**
		 * Reads the fetch time and max age of the argument d, not of this dialog. With d fetched
		 * at 5000, a max age of 100 and a current time of 5200, the difference is 200, so d is
		 * stale.
		 */
		public boolean isStale(Context ctx, Dialog d) {
			long timeDiff = System.currentTimeMillis() - Long.parseLong(d.getDateFetchedFromServer());
			return (timeDiff > Long.parseLong(d.getMaxAge()));
		}

		public int getGoalID() {
			return goalID;
		}

		public void setGoalID(int goalID) {
			this.goalID = goalID;
		}

		public String getDateLastAccessed() {
			return dateLastAccessed;
		}

		public void setDateLastAccessed(String dateLastAccessed) {
			this.dateLastAccessed = dateLastAccessed;
		}

		public String getDialogURL() {
			return dialogURL;
		}

		public void setDialogURL(String dialogURL) {
			this.dialogURL = dialogURL;
		}

		
	}

	/**
	 * Adds nothing to Dialog; it inherits every field and the Line child type.
	 */
	public static class DialogMetaData extends Dialog {
		
	}
	
	/**
	 * Top of the course tree; getUnits returns Unit children. Cost starts at 650 and difficulty at
	 * 0 until a setter in this package changes them.
	 */
	public static class Course extends AbstractNameDescModel {
		private String thumbnailURL;
		private int cost = 650;
		private int difficulty = 0;

		public Course() {
			super();
			setChildClass(Unit.class);
		}

		public int getCost() {
			return cost;
		}

		void setCost(int cost) {
			this.cost = cost;
		}

		public String getThumbnailURL() {
			return thumbnailURL;
		}

		void setThumbnailURL(String thumbnailURL) {
			this.thumbnailURL = thumbnailURL;
		}

		public List<AbstractModel> getUnits(Context context) {
			return super.getChildren(context);
		}

		public int getDifficulty() {
			return difficulty;
		}

		void setDifficulty(int difficulty) {
			this.difficulty = difficulty;
		}
	}
}
