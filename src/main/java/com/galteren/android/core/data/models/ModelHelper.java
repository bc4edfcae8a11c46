/*
 * Turns server JSON objects into the app's model objects and manages the on-device cache of
 * per-dialog video, audio and thumbnail files. The opt helpers read optional JSON fields with
 * defaults, and the build methods layer on top of them. Several builders stamp max-age and
 * fetch-time values read from static fields, so those setters must run before the matching objects
 * are built. The cache methods store each dialog's assets under fixed folder names and id-based
 * file names. They record the resulting file URI strings on the Dialog, and cacheVideo also
 * persists the Dialog through ReflectionDB.
 */
package com.galteren.android.core.data.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.download.Download;
import com.galteren.android.core.data.events.Event;
import com.galteren.android.core.data.events.ProgressEvent;
import com.galteren.android.core.data.models.InternalModels.BaseWord;
import com.galteren.android.core.data.models.InternalModels.EventLogEntry;
import com.galteren.android.core.data.models.InternalModels.FeaturedWord;
import com.galteren.android.core.data.models.InternalModels.Line;
import com.galteren.android.core.data.models.InternalModels.LineWord;
import com.galteren.android.core.data.models.InternalModels.ProgressEntry;
import com.galteren.android.core.data.models.InternalModels.ProgressEventLogEntry;
import com.galteren.android.core.data.models.InternalModels.QuizExample;
import com.galteren.android.core.data.models.InternalModels.QuizExampleList;
import com.galteren.android.core.data.models.InternalModels.QuizExampleWordOrthogrophy;
import com.galteren.android.core.data.models.InternalModels.QuizWord;
import com.galteren.android.core.data.models.InternalModels.RootQuizWord;
import com.galteren.android.core.data.models.InternalModels.VocabQuiz;
import com.galteren.android.core.data.models.InternalModels.WordState;
import com.galteren.android.core.data.models.Models.Account;
import com.galteren.android.core.data.models.Models.Course;
import com.galteren.android.core.data.models.Models.Dialog;
import com.galteren.android.core.data.models.Models.DialogMetaData;
import com.galteren.android.core.data.models.Models.DialogServiceKey;
import com.galteren.android.core.data.models.Models.ECActivity;
import com.galteren.android.core.data.models.Models.Topic;
import com.galteren.android.core.data.models.Models.Unit;
import com.galteren.android.core.util.NetworkHelper;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelHelper {
	/**
	 * Process-wide settings read at build time: topics, dialogs and service keys copy these into
	 * their max-age fields, and dialogs copy dialogFetchedTime as their fetch date.
	 */
	private static long topicMaxAge;
	private static long dialogMaxAge;
	private static long dialogSeviceKeyMaxAge;
	private static long dialogFetchedTime;
	private static final boolean DEBUG_MISSING_JSON = false;
	/**
	 * JSONObject.isNull is true both for an absent key and for an explicit JSON null, so either
	 * case yields null here; only a present non-null value reaches getString.
	 */
	private static String optString(JSONObject obj, String fieldName) throws JSONException{
		String s = null;
		if(!obj.isNull(fieldName)){
			s = obj.getString(fieldName);
		}else
			logMissingField(fieldName, null);
		return s;
	}
	/**
	 * Returns defaultValue when the key is absent or null; a present value that cannot be read as
	 * an int still makes getInt throw JSONException.
	 */
	private static int optInt(JSONObject obj, String fieldName, int defaultValue) throws JSONException{
		int s = defaultValue;
		if(!obj.isNull(fieldName)){
			s = obj.getInt(fieldName);
		}else
			logMissingField(fieldName, defaultValue);
		return s;
	}
	private static boolean optBoolean(JSONObject obj, String fieldName, boolean defaultValue) throws JSONException{
		boolean s = defaultValue;
		if(!obj.isNull(fieldName)){
			s = obj.getBoolean(fieldName);
		}else
			logMissingField(fieldName, defaultValue);
		return s;
	}
	private static double optDouble(JSONObject obj, String fieldName, double defaultValue) throws JSONException{
		double s = defaultValue;
		if(!obj.isNull(fieldName)){
			s = obj.getDouble(fieldName);
		}else
			logMissingField(fieldName, defaultValue);
		return s;
	}
	/**
	 * The default is an int that is widened to long, so callers cannot pass a default outside the
	 * int range.
	 */
	private static long optLong(JSONObject obj, String fieldName, int defaultValue) throws JSONException{
		long s = defaultValue;
		if(!obj.isNull(fieldName)){
			s = obj.getLong(fieldName);
		}else
			logMissingField(fieldName, defaultValue);
		return s;
	}
	private static void logMissingField(String fieldName, Object defaultValue){
	}
	/**
	 * goalID and title are required and throw JSONException if missing, while summary and
	 * description may come back null.
	 */
	public static Topic buildTopic(JSONObject o) throws JSONException{
		Topic t = new Topic();
		t.setId(o.getInt("goalID"));
		t.setName(o.getString("title"));
		t.setSummary(optString(o,"summary"));
		t.setDescription(optString(o,"description"));
		t.setMaxAge(getTopicMaxAge());
		return t;
	}
	/**
	 * Synthetic topic with id -1 that stands for every topic; its max age of 0 does not come from
	 * the static setting.
	 */
	public static Topic buildTopicAll(){
		Topic t = new Topic();
		t.setId(-1);
		t.setName("All");
		t.setSummary("All Topics");
		t.setDescription("All Topics");
		t.setMaxAge(0);
		return t;
	}
	public static Topic buildTopicForEC(int id, String title) {
		Topic t = new Topic();
		t.setId(id);
		t.setName(title);
		t.setSummary("All Topics");
		t.setDescription("All Topics");
		t.setMaxAge(0);
		return t;
	}
	public static Course buildCourse(JSONObject o) throws JSONException{
		Course c = new Course();
		c.setId(o.getInt("courseID"));
		c.setName(o.getString("name"));
		// Cost is set to 100 for every course, whatever the JSON holds.
		c.setCost(100);

		c.setThumbnailURL(optString(o,"bannerURL"));
		c.setDescription(optString(o,"description"));
		c.setDifficulty(optInt(o,"difficulty",-1));
		return c;
	}
	public static Unit buildUnit(JSONObject o) throws JSONException{
		Unit u = new Unit();
		u.setId(o.getInt("unitID"));
		u.setName(o.getString("name"));
		u.setStartActivityEventDate(null);
		u.setCompleteActivityEventDate(null);
		return u;
	}
	public static ECActivity buildActivity(JSONObject o) throws JSONException{
		ECActivity a = new ECActivity();
		a.setId(o.getInt("activityID"));
		// A missing dialogID leaves child id -1, and a missing activityTypeID leaves type 0.
		a.setChildId(optInt(o, "dialogID", -1));
		a.setTypeId(optInt(o,"activityTypeID", 0));
		return a;
	}
	public static VocabQuiz buildVocabQuiz(int activityId) throws JSONException {

		VocabQuiz quiz = new VocabQuiz();
		quiz.setId(activityId);

		return quiz;
	}
	public static QuizWord buildQuizWord(JSONObject o)
			throws JSONException {
		QuizWord qw = new QuizWord();
		// The cast holds because buildBaseWord fills and returns the same object it is given;
		// passing a QuizWord also stops it reading wordInstanceID.
		return (QuizWord) buildBaseWord(o, qw);
	}
	public static RootQuizWord buildRootQuizWord(JSONObject o, int quizWordId)
			throws JSONException {
		RootQuizWord rqw = new RootQuizWord();
		rqw.setId(o.getInt("wordHeadID"));
		rqw.setTheQuizWordId(quizWordId);
		return rqw;
	}
	public static Dialog buildDialog(JSONObject o) throws JSONException{	
		Dialog d = new Dialog();
		return buildDialog(o, d);
	}
	/**
	 * Fills a caller-supplied Dialog, so subclasses such as DialogMetaData reuse the same field
	 * mapping and keep their runtime type.
	 */
	private static Dialog buildDialog(JSONObject o, Dialog d) throws JSONException{
		d.setDescription(optString(o,"description"));
		d.setName(optString(o, "title"));
		d.setId(o.getInt("dialogID"));

		d.setSlowAudioUrl(optString(o, "slowSpeakAudioURL"));
		d.setDialogM4aAudioURL(optString(o, "dialogM4aAudioURL"));

		// demoPictureURL is required here through getString, so its absence throws JSONException
		// before any video field is read.
		d.setThumbnailURL(o.getString("demoPictureURL"));
		
		
		
		
		// Picks the small video URL, falling back to the medium one; if both are missing the video
		// URL stays null, and only the errors are logged.
		String videoURL = optString(o, "smallVideoURL");
		if(videoURL == null){
			Log.e("VIDEO URL: ", "null from smallURL");
			videoURL = optString(o, "mediumVideoURL");
			if(videoURL == null)
				Log.e("VIDEO URL: ", "null from mediumURL");
		}
		d.setVideoURL(videoURL);
		d.setSmallVideoURL(optString(o, "smallVideoURL"));
		d.setMediumVideoURL(optString(o, "mediumVideoURL"));
		d.setDialogURL(optString(o, "dialogURL"));
		// difficulty arrives as a string and is parsed; a non-numeric value makes Integer.parseInt
		// throw NumberFormatException, which is not a JSONException, and an absent value leaves
		// difficulty unset.
		String diffStr = optString(o, "difficulty");
		if(diffStr != null)
			d.setDifficulty(Integer.parseInt(diffStr) );
		d.setDuration(optString(o, "duration"));
		
		d.setViewCountsMonthly(optInt(o, "viewCountsMonthly", 0));
		d.setViewCountsTotal(optInt(o, "viewCountsTotal", 0));
		d.setPopularityWeight(optString(o, "popularityWeight"));
		d.setFeaturePictureURL(optString(o, "featurePictureURL"));
		d.setDemoPictureURL(optString(o, "demoPictureURL"));
		d.setSeriesID(optInt(o, "seriesID", -1));
		d.setSeriesSequence(optInt(o, "seriesSequence", -1));
		d.setSeriesThumbnailURL(optString(o, "seriesThumbnail"));
		// Max age and fetch time are stored as decimal strings of the static values current at
		// this call.
		d.setMaxAge(""+getDialogMaxAge());
		d.setDateModified(optString(o, "dateModified"));
		d.setDateFirstPublished(optString(o, "dateFirstPublished"));
		d.setDateFetchedFromServer(""+getDialogFetchedTime());
		d.setGoalID(optInt(o, "goalID", 0));
		d.setDateLastAccessed("");
		d.setDialogStatus(-1);
		return d;
	}
	public static Models.DialogMetaData buildDialogMetaData(JSONObject o) throws JSONException{
		Models.DialogMetaData dmd = new DialogMetaData();
		// Works because the private buildDialog returns the very DialogMetaData it was handed.
		return (DialogMetaData) buildDialog(o, dmd );
	}
	public static Models.DialogServiceKey buildDialogServiceKey(Integer id, String serviceKey){
		Models.DialogServiceKey dsk = new DialogServiceKey();
		// A null id is stored as 0.
		dsk.setId(id == null ? 0 : id);
		dsk.setKey(serviceKey);
		dsk.setMaxAge(""+getDialogServiceKeyMaxAge());
		return dsk ;
	}

	/**
	 * Returns true only when external storage is available and a local video copy was obtained.
	 * With a reasonable connection the file is fetched first and the dialog is written to the
	 * database only after success. Without one, the expected local path is written to the database
	 * before the fetch, so that path stays recorded even if the fetch then returns null. Database
	 * update failures are printed and otherwise ignored.
	 */
	public static boolean cacheVideo(Context ctx, Dialog d, ReflectionDB db){
		boolean bothCopiesOfDatabaseWritten = false;
		if(Download.isExternalStorageAvailable()){
			if(NetworkHelper.isConnectionReasonable(ctx)){
				// cacheFile returns the existing file's URI when the file is already present, so a
				// second call does not fetch again.
				String downloadedFile = cacheFile(ctx, getVideoCacheFolderName(), getVideoCacheFileName(d.getId()), d.getVideoURL());
				if(downloadedFile == null)
					return bothCopiesOfDatabaseWritten;
				d.setVideoFile(downloadedFile);
				try {
					db.update(d, "id");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}else{
				//Without a reasonable connection, store the expected local file path in the db before trying the cache.
				File file = Download.getLocalFile(ctx, getVideoCacheFolderName(), getVideoCacheFileName(d.getId()));
				// The path is stored as a file URI string, the same form cacheFile returns, so
				// both branches leave the same kind of value on the dialog.
				d.setVideoFile(file.toURI().toString());
				try {
					db.update(d, "id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				String downloadedFile = cacheFile(ctx, getVideoCacheFolderName(), getVideoCacheFileName(d.getId()), d.getVideoURL());
				if(downloadedFile == null)
					return bothCopiesOfDatabaseWritten;

			}
			bothCopiesOfDatabaseWritten = true;
		}
		return bothCopiesOfDatabaseWritten;
	}
	public static String getVideoCacheFolderName(){
		return "video";
	}
	public static String getVideoCacheFileName(int dialogId){
		// Example: dialog id 42 maps to "dialog-42.mp4" in the "video" folder; the audio and
		// thumbnail helpers use the same id pattern with .mp3 and .jpg.
		return "dialog-"+dialogId+".mp4";
	}
	/**
	 * Sets the slow audio file on the dialog only; unlike cacheVideo it does not write to the
	 * database, so the caller must save the dialog.
	 */
	public static boolean cacheAudio(Context ctx,Dialog d){
		boolean saved = false;
		if(Download.isExternalStorageAvailable()){
			String downloadedFile = cacheFile(ctx, getAudioCacheFolderName(), getAudioCacheFileName(d.getId()), d.getSlowAudioUrl());
			if(downloadedFile != null){
				d.setSlowAudioFile(downloadedFile);
				saved = true;
			}
		}
		return saved;
	}
	
	public static String getAudioCacheFolderName(){
		return "audio";
	}
	public static String getAudioCacheFileName(int dialogId){
		return "dialog-"+dialogId+".mp3";
	}
	/**
	 * Same flow as cacheAudio, for the thumbnail URL; the dialog is changed in memory only.
	 */
	public static boolean cacheThumbnail(Context ctx,Dialog d){
		boolean saved = false;
		if(Download.isExternalStorageAvailable()){
			String downloadedFile = cacheFile(ctx, getThumbnailCacheFolderName(), getThumbnailCacheFileName(d.getId()), d.getThumbnailURL());
			if(downloadedFile != null){
				d.setThumbnailFile(downloadedFile);
				saved = true;
			}
		}
		return saved;
	}
	public static String getThumbnailCacheFolderName(){
		return "thumbnail";
	}
	public static String getThumbnailCacheFileName(int dialogId){
		return "dialog-"+dialogId+".jpg";
	}
	/**
	 * Returns a file URI string for a local copy, or null. A null URL returns null at once, an
	 * existing file is reused without a download, and otherwise Download.get is called. A result
	 * equal to the source URL is taken to mean no local copy was made, and null is returned.
	 */
	private static String cacheFile(Context ctx, String folderName, String fileName, String fileURL) {
		String downloadedFile = null;
		if(fileURL == null)
			return downloadedFile;
		File file = Download.getLocalFile(ctx, folderName, fileName);
		if(file.exists()){
			downloadedFile = file.toURI().toString();
		}
		else{
			downloadedFile = Download.get(ctx, folderName, fileURL, fileName, false);
			if(fileURL.equals(downloadedFile)){
				downloadedFile = null;
			}else{
				System.out.println("Downloaded file from "+fileURL+" to "+downloadedFile);
			}
		}
		return downloadedFile;
	}
	/**
	 * Returns the local file's URI string when it exists, otherwise null; it never downloads.
	 */
	private static String isFileCached(Context ctx,String folderName,String fileName){
		File f = Download.getLocalFile(ctx, folderName, fileName);
		String s = null;
		if(f.exists()){
			s = f.toURI().toString();
		}
		return s;
	}
	//Resetting the last modified date as a way to mark files as recently used.
	private static String touchFile(Context ctx,String folderName,String fileName){
		File f = Download.getLocalFile(ctx, folderName, fileName);
		String s = null;
		if(f.exists()){
			// The modification time is what the least-recently-used removal ranks on, so touching
			// a file keeps it from being removed early.
			f.setLastModified(new Date().getTime());
			s = f.toURI().toString();
		}
		return s;
	}
	private static boolean removeFile(Context ctx,String folderName,String fileName){
		File f = Download.getLocalFile(ctx, folderName, fileName);
		// An already missing file counts as removed, so this returns true; otherwise the result is
		// whatever File.delete reports.
		return !f.exists() ? true : f.delete();
	}
	/**
	 * The same limit applies to each of the three folders separately, so up to numMaxVideos files
	 * may remain in each of video, audio and thumbnail.
	 */
	public static void removeLeastRecentCachedDialogAssets(Context ctx,int numMaxVideos){
		Download.removeLeastRecentlyUsedFilesFromFolder(ctx, getVideoCacheFolderName(), numMaxVideos);
		Download.removeLeastRecentlyUsedFilesFromFolder(ctx, getAudioCacheFolderName(), numMaxVideos);
		Download.removeLeastRecentlyUsedFilesFromFolder(ctx, getThumbnailCacheFolderName(), numMaxVideos);
	}
	
	/**
	 * Updates the dates of the files to mark as recently used, and sets the strings to the
	 * local files in the dialog object as a convenience for later use.
	 */
	public static void touchCachedDialogAsset(Context ctx,Dialog d){
		// A missing file makes touchFile return null, so the matching path on the dialog is
		// cleared rather than left stale.
		String videoPathInCache = touchFile(ctx,getVideoCacheFolderName(),getVideoCacheFileName(d.getId()));
		d.setVideoFile(videoPathInCache);
		String audioPathInCache = touchFile(ctx,getAudioCacheFolderName(),getAudioCacheFileName(d.getId()));
		d.setSlowAudioFile(audioPathInCache);
		String thumbnailPathInCache = touchFile(ctx,getThumbnailCacheFolderName(),getThumbnailCacheFileName(d.getId()));
		d.setThumbnailFile(thumbnailPathInCache);
	}
	/**
	 * A dialog counts as cached only when all three files exist; having the video alone is not
	 * enough.
	 */
	public static boolean isDialogCached(Context ctx,int dialogId){
		String videoPathInCache = isFileCached(ctx,getVideoCacheFolderName(),getVideoCacheFileName(dialogId));
		String audioPathInCache = isFileCached(ctx,getAudioCacheFolderName(),getAudioCacheFileName(dialogId));
		String thumbnailPathInCache = isFileCached(ctx,getThumbnailCacheFolderName(),getThumbnailCacheFileName(dialogId));
		return videoPathInCache != null && audioPathInCache != null && thumbnailPathInCache != null;
	}
	public static void removeCachedDialogAsset(Context ctx,int dialogId){
		removeFile(ctx,getVideoCacheFolderName(),getVideoCacheFileName(dialogId));
		removeFile(ctx,getAudioCacheFolderName(),getAudioCacheFileName(dialogId));
		removeFile(ctx,getThumbnailCacheFolderName(),getThumbnailCacheFileName(dialogId));
	}
	/**
	 * Each timing field that is absent becomes -1, which callers can test for as meaning not
	 * given.
	 */
	public static Line buildLine(JSONObject o) throws JSONException{
		Line l = buildBareLine(o);
		l.setEndTime(optInt(o, "cueEnd", -1));
		l.setStartTime(optInt(o, "cueStart", -1));
		l.setAudioStart(optInt(o,"slowSpeakStart",-1));
		l.setAudioEnd(optInt(o,"slowSpeakEnd",-1));
		l.setCharacterId(optInt(o, "characterID", -1));
		return l;
	}
	/**
	 * Shared by buildLine and buildQuizExample: id and transcript are required, while translation
	 * may be null.
	 */
	private static Line buildBareLine(JSONObject o) throws JSONException {
		Line l = new Line();
		l.setId(o.getInt("dialogLineID"));
		l.setText(o.getString("transcript"));
		l.setTranslation(optString(o,"translation"));
		return l;
	}
	public static QuizExampleList buildQuizExampleList(int activityId) throws JSONException{
		QuizExampleList qel = new QuizExampleList();
		qel.setId(activityId);
		return qel;
	}
	public static QuizExample buildQuizExample(JSONObject o) throws JSONException{
		Line l = buildBareLine(o);
		QuizExample qe = new QuizExample();
		qe.setId(l.getId());
		qe.setText(l.getText());
		qe.setTranslation(l.getTranslation());
		return qe;
	}
	public static QuizExampleWordOrthogrophy buildExampleOrthography(int rootQuizWordId, int quizExampleId, JSONObject o) throws JSONException {
		QuizExampleWordOrthogrophy qewo = new QuizExampleWordOrthogrophy();
		qewo.setId(rootQuizWordId);
		qewo.setExampleId(quizExampleId);
		qewo.setName(o.getString("orthography"));
		return qewo;
	}
	public static BaseWord buildBaseWord(JSONObject o) throws JSONException{
		return buildBaseWord(o, new BaseWord());
	}
	/**
	 * The id is chosen in priority order: instance id, then root id, then head id. For example
	 * wordRootID 12 with wordHeadID 7 and no instance id gives id 12. For a QuizWord the instance
	 * id is never read, so it stays -1 even if present. If none of the three is present, the id is
	 * a random value from 0 to Integer.MAX_VALUE - 1 that does not come from the JSON. orthography
	 * is required.
	 */
	private static BaseWord buildBaseWord(JSONObject o, BaseWord w) throws JSONException{
		int instanceId = -1;
		if(!(w instanceof QuizWord))
			 instanceId = optInt(o,"wordInstanceID",-1);
		int rootId = optInt(o,"wordRootID",-1);
		int headId = optInt(o,"wordHeadID",-1);
		w.setWordDefinitionId(optInt(o, "wordRootDefinitionID", -1));
		w.setDescription(optString(o,"definition"));
		w.setWordInstanceId(instanceId);
		w.setWordHeadId(headId);
		w.setWordRootId(rootId);
		w.setName(o.getString("orthography"));
		w.setPartOfSpeech(optString(o,"partOfSpeech"));
		w.setPronunciation(optString(o,"pronunciation"));
		w.setAudioURL(optString(o, "audioURL"));
		if(instanceId != -1){
			w.setId(instanceId);
		}else if(rootId != -1){
			w.setId(rootId);
		}else if(headId != -1){
			w.setId(headId);
		}else{
			System.out.println("No valid ids found for BaseWord '"+w.getName()+"', generating random id.");
			// Math.random() is below 1.0, so the cast result stays non-negative and below
			// Integer.MAX_VALUE.
			w.setId( (int) (Math.random() * Integer.MAX_VALUE ));
		}
		
		
		return w;
	}
	/**
	 * Links a word to a line by copying the line id, the base word's chosen id and its root id;
	 * none of these is validated.
	 */
	public static LineWord buildLineWord(int id, BaseWord baseWord, Line line) {
		LineWord w = new LineWord();
		w.setId(id);
		w.setLineId(line.getId());
		w.setBaseWordId(baseWord.getId());
		w.setRootWordId(baseWord.getWordRootId());
		return w;
	}
	public static Account buildAccount(JSONObject o) throws JSONException {
		Account u = new Account();
		u.setId(o.getInt("accountID"));
		u.setName(o.getString("name"));
		u.setEmail(o.getString("email"));
		// Stored as 1 or 0; a missing or null isTeacher counts as false.
		boolean isTeacher = optBoolean(o, "isTeacher", false);
		u.setTeacher(isTeacher ? 1 : 0);
		try{
			// The class id array is stored as its JSON text. Any failure, including a missing key,
			// is swallowed and leaves the class list unset.
			u.setClassList(o.getJSONArray("studentClassIDs").toString());
		}catch(Exception e){
			
		}
		return u;
	}
	/**
	 * An account with id 0 and no other fields set.
	 */
	public static Account buildDefaultAccount() throws JSONException{
		Account u = new Account();
		u.setId(0);
		return u;
	}
	public static FeaturedWord buildFeaturedWord(int activityId, int lineId, int rootWordId) {
		FeaturedWord qw = new FeaturedWord();
		qw.setActivityId(activityId);
		qw.setLineId(lineId);
		qw.setWordRootId(rootWordId);
		return qw;
	}
	/**
	 * The object type is the runtime simple class name, so a subclass instance records the
	 * subclass name rather than the declared type.
	 */
	public static ProgressEntry buildProgress(AbstractModel am,String progressName, String progressDetail, int genRandId) {
		ProgressEntry pe = new ProgressEntry();
		pe.setId(genRandId);
		pe.setName(progressName);
		pe.setObjectId(am.getId());
		pe.setObjectType(am.getClass().getSimpleName());
		pe.setProgressDetail(progressDetail);
		return pe;
	}
	public static void updateProgress(ProgressEntry pe, String progressDetail){
		pe.setProgressDetail(progressDetail);
	}
	public static void updateChild(Context ctx,AbstractModel parent, AbstractModel child){
		parent.updateChild(child,ReflectionDB.getInstance(ctx));
	}
	/**
	 * The word head id serves as the state's id, so a missing wordHeadID gives id -1. Both match
	 * modes start at 0 with null dates, whatever the JSON holds.
	 */
	public static WordState buildWordState(JSONObject o) throws JSONException {
		int headId = optInt(o, "wordHeadID", -1);
		boolean favorite = optBoolean(o,"favorite", false);
		boolean known = optBoolean(o,"known", false);
		int bucket = optInt(o,"bucket", 0);
		String readyDate = optString(o,"readyDate");
		WordState ws = new WordState();
		ws.setId(headId);
		ws.setFavorite(favorite ? 1 : 0);
		ws.setKnown(known ? 1 : 0);
		ws.setBucket(bucket);
		ws.setReadyDate(readyDate);
		ws.setMatchMode(0);
		ws.setReverseMatchMode(0);
		ws.setMatchModeDate(null);
		ws.setReverseMatchModeDate(null);
		return ws;
	}
	/**
	 * The event's string form is stored as its JSON. Its ref id goes into the known-id field for
	 * known-type events and into the ref-id field otherwise, never into both.
	 */
	public static EventLogEntry buildEvent(Event event){
		EventLogEntry ele = new EventLogEntry();
		ele.setJson(event.toString());
		if(event.isKnownTypeEvent())
			ele.setKnownId(event.getRefId());
		else
			ele.setRefId(event.getRefId());
		return ele;
	}
	public static ProgressEventLogEntry buildEvent(ProgressEvent event){
		ProgressEventLogEntry ele = new ProgressEventLogEntry();
		ele.setJson(event.toString());
		ele.setRefId(event.getRefId());
		return ele;
	}

	/**
	 * Delegates to the model, which computes its own grade from the context.
	 */
	public static double getNumericGrade(Context ctx, AbstractModel am) {
		return am.getNumericGrade(ctx);
	}
	public static double getNumericGrade(Context ctx,SQLiteDatabase db,ReflectionDB rdb, AbstractModel am) {
		return am.getNumericGrade(ctx, db, rdb);
	}

	public static long getTopicMaxAge() {
		return topicMaxAge;
	}
	public static void setTopicMaxAge(long topicMaxAge) {
		ModelHelper.topicMaxAge = topicMaxAge;
	}
	public static long getDialogMaxAge() {
		return dialogMaxAge;
	}
	public static void setDialogMaxAge(long dialogMaxAge) {
		ModelHelper.dialogMaxAge = dialogMaxAge;
	}
	public static long getDialogServiceKeyMaxAge() {
		return dialogSeviceKeyMaxAge;
	}
	/**
	 * Despite its name, this sets the service-key max age returned by getDialogServiceKeyMaxAge.
	 */
	public static void setDialogServiceKey(long dialogSeviceKey) {
		dialogSeviceKeyMaxAge = dialogSeviceKey;
	}
	public static long getDialogFetchedTime() {
		return dialogFetchedTime;
	}
	/**
	 * Must be set before buildDialog runs, since each built dialog copies this value as its fetch
	 * time.
	 */
	public static void setDialogFetchedTime(long dialogFetchedTime) {
		ModelHelper.dialogFetchedTime = dialogFetchedTime;
	}
}
