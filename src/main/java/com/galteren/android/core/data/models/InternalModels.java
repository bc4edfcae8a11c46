/*
 * Groups record types for quiz, event log, progress and dialog content. Parent-child links go
 * through AbstractModel: VocabQuiz has RootQuizWord children, RootQuizWord has QuizWord children
 * and QuizExampleList has QuizExample children, each loaded lazily and cached. Line loads its
 * LineWord rows itself by lineId into the same cache field. VocabQuiz keeps the current quiz as a
 * semicolon-joined id string and writes itself through ReflectionDB after each state change. Line
 * reports its speak score as a numeric grade read from Progress.
 */
package com.galteren.android.core.data.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.events.EventQueue;
import com.galteren.android.core.util.ECStringUtils;

import java.util.LinkedList;
import java.util.List;

public class InternalModels {
	
	/**
	 * Column name used both as a filter in QuizExample.getOrthogrophy and as the last argument of
	 * the LineWord query in Line.getWords.
	 */
	public static final String ID_KEY = "id";

	/**
	 * Log entry holding a JSON payload; status starts as PENDING and refId starts at -1 until
	 * setRefId is called.
	 */
	public static class ProgressEventLogEntry extends AbstractModel {
		/*
		 * Statuses of a json entry in the progress log.
		 */
		public static final String RETRY = "retry";
		//default to pending
		public static final String PENDING = "pending";
		
		private String json;
		private String status = PENDING;
		private int refId = -1;

		public String getJson() {
			return json;
		}
		void setJson(String json) {
			this.json = json;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}

		public int getRefId() {
			return refId;
		}
		void setRefId(int refId) {
			this.refId = refId;
		}
	}
	
	/**
	 * Same shape as ProgressEventLogEntry, plus knownId, which starts at -1 and has only a setter
	 * here.
	 */
	public static class EventLogEntry extends AbstractModel {
		/*
		 * Statuses of a json entry in the event log.
		 */
		public static final String RETRY = "retry";
		//default to pending
		public static final String PENDING = "pending";
		
		private String json;
		private String status = PENDING;
		private int refId = -1;
		private int knownId = -1;

		public String getJson() {
			return json;
		}
		void setJson(String json) {
			this.json = json;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}

		public int getRefId() {
			return refId;
		}
		void setRefId(int refId) {
			this.refId = refId;
		}
		void setKnownId(int knownId) {
			this.knownId = knownId;
		}
	}
		
	/**
	 * Per-word quiz state; favorite and known are int flags returned as ints by isFavorite and
	 * isKnown, and every date is kept as a string.
	 */
	public static class WordState extends AbstractModel {
		private int favorite;
		private int known;
		private int bucket;
		private String readyDate;
		private int matchMode;
		private int reverseMatchMode;
		private String matchModeDate;
		private String reverseMatchModeDate;
		
		public int isFavorite() {
			return favorite;
		}
		public void setFavorite(int favorite) {
			this.favorite = favorite;
		}
		public int isKnown() {
			return known;
		}
		public void setKnown(int known) {
			this.known = known;
		}
		public int getBucket() {
			return bucket;
		}
		public void setBucket(int bucket) {
			this.bucket = bucket;
		}
		public String getReadyDate() {
			return readyDate;
		}
		public void setReadyDate(String readyDate) {
			this.readyDate = readyDate;
		}
		
		/**
		 * Returns true if the word related to the given wordState is ready to be quizzed
		 */
		public static boolean isReadyToQuiz(Context ctx, int wordId, String readyDate) {
			// Asks EventQueue whether this word must be kept asleep locally, then defers to the
			// four-argument overload.
			return isReadyToQuiz(ctx, wordId, readyDate, EventQueue.shouldForceLocalSleepOnWord(ctx, wordId)); 
		}
		
		/**
		 * A forced sleep wins over any date; otherwise ECStringUtils decides from readyDate parsed
		 * with a UTC timestamp pattern that includes milliseconds.
		 */
		public static boolean isReadyToQuiz(Context ctx, int wordId, String readyDate, boolean forceSleepingFromEvents) {
			if (forceSleepingFromEvents) {
				return false;
			}
			
			return ECStringUtils.isReadyToQuiz(ctx, readyDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		}
		public int getMatchMode() {
			return matchMode;
		}
		public void setMatchMode(int matchMode) {
			this.matchMode = matchMode;
		}
		public int getReverseMatchMode() {
			return reverseMatchMode;
		}
		public void setReverseMatchMode(int reverseMatchMode) {
			this.reverseMatchMode = reverseMatchMode;
		}
		public String getMatchModeDate() {
			return matchModeDate;
		}
		public void setMatchModeDate(String matchModeDate) {
			this.matchModeDate = matchModeDate;
		}
		public String getReverseMatchModeDate() {
			return reverseMatchModeDate;
		}
		public void setReverseMatchModeDate(String reverseMatchModeDate) {
			this.reverseMatchModeDate = reverseMatchModeDate;
		}
	}
	
	/**
	 * Vocabulary quiz record: state holds the quizzed root word ids joined by ';', and started is
	 * a 0 or 1 flag. Each mutator writes the whole record back through updateById, printing and
	 * swallowing any exception, so the in-memory change survives a failed write.
	 */
	public static class VocabQuiz extends AbstractModel {
		public static final String TOTAL_BUCKETS = "TotalBucketCount";
		public static final String COMPLETED_BUCKETS = "UserBucketCount";

		private String state;
		private int started = 0;
		
		public VocabQuiz() {
			// Children of a quiz are RootQuizWord records.
			setChildClass(RootQuizWord.class);
		}
		
		/**
		 * Sets the flag before persisting, so a failed write still leaves isStarted true in
		 * memory.
		 */
		public void flagAsStarted(Context c) {
			this.started = 1;
			
			try {
				ReflectionDB.getInstance(c).updateById(this);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		public void setWordsToQuiz(int[] rootWordsToQuiz, Context c) {
			// An empty array returns early, keeping the previous state and writing nothing.
			if (rootWordsToQuiz.length == 0) {
				return;
			}
			// Initial capacity guesses about four characters per id; the buffer grows if ids are
			// longer.
			StringBuffer sb = new StringBuffer(rootWordsToQuiz.length * 4);
			// Puts a separator before every id but the first, so {3, 17, 42} becomes "3;17;42".
			boolean includeSeparator = false;
			for(int i : rootWordsToQuiz) {
				if (includeSeparator) {
					sb.append(';');
				} else {
					includeSeparator = true;
				}
				sb.append(i);
			}

			this.state = sb.toString();

			try {
				ReflectionDB.getInstance(c).updateById(this);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Clears both fields, so isInProgress returns false afterwards.
		 */
		public void end(Context c) {
			this.state = null;
			this.started = 0;

			try {
				ReflectionDB.getInstance(c).updateById(this);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Requires both the started flag and a non-empty state; flagAsStarted alone, without
		 * setWordsToQuiz, still gives false.
		 */
		public boolean isInProgress(){
			return this.isStarted() && this.state != null && this.state.length() > 0;
		}
		
		public boolean isStarted() {
			return started == 1;
		}

		public int[] getRootWordIdsInCurrentQuiz() {
			// A null or empty state yields an empty array rather than null.
			if (this.state == null || this.state.length() == 0) {
				return new int[0];
			}
			
			// "3;;5" splits into "3", "" and "5"; the empty middle piece is skipped and its slot
			// stays 0, giving [3, 0, 5]. A non-numeric piece makes Integer.valueOf throw
			// NumberFormatException.
			String[] ints = this.state.split(";");
			int[] rootWordIds = new int[ints.length];
			for(int i = 0; i < rootWordIds.length; i++) {
				String s = ints[i];
				if (s.length() == 0) {
					continue;
				}
				rootWordIds[i] = Integer.valueOf(s);
			}

			return rootWordIds;
		}
		
		/**
		 * Uses the cached child list, so invalidateChildren is needed to see newly linked words.
		 */
		public List<AbstractModel> getRootQuizWords(Context ctx) {
			return getChildren(ctx);
		}
	}
	
	/**
	 * Root word in a quiz; its children are QuizWord distractors, and theQuizWord holds the id of
	 * the QuizWord describing the word itself.
	 */
	public static class RootQuizWord extends AbstractModel {
		public static final String MATCH_MODE_PROGRESS = "MatchModeProgress";
		public static final String REVERSE_MATCH_MODE_PROGRESS = "ReverseMatchModeProgress";
		private int theQuizWord;
		
		void setTheQuizWordId(int theQuizWord) {
			this.theQuizWord = theQuizWord;
		}
		
		public RootQuizWord() {
			setChildClass(QuizWord.class);
		}
		
		/**
		 * Lazy loading pattern
		 */
		public List<AbstractModel> getDistractors(Context context) {
			// Returns the cached child list loaded on first call.
			return getChildren(context);
		}
		
		/**
		 * Relies on a QuizExampleList stored under the same id as this root word and returns that
		 * list's children.
		 */
		public List<AbstractModel> getExamples(Context context) {
			ReflectionDB db = ReflectionDB.getInstance(context);
			QuizExampleList examples = (QuizExampleList) db.retrieveById(QuizExampleList.class, getId());
			return examples.getChildren(context);
		}

		/**
		 * Retrieves by theQuizWord, not by this record's own id.
		 */
		public QuizWord getWordDetail(Context context) {
			return (QuizWord) ReflectionDB.getInstance(context).retrieveById(QuizWord.class, this.theQuizWord);
		}
	}
	
	/**
	 * Container whose only role is to link QuizExample children under an id.
	 */
	public static class QuizExampleList extends AbstractModel {
		public QuizExampleList() {
			setChildClass(QuizExample.class);
		}
	}
	
	/**
	 * Orthography text for a word in one example, looked up by the root word id together with
	 * exampleId.
	 */
	public static class QuizExampleWordOrthogrophy extends AbstractNameModel {
		private int exampleId;
		
		void setExampleId(int exampleId) {
			this.exampleId = exampleId;
		}
	}

	public static class QuizWord extends BaseWord {
		private WordState wordState;

		public WordState getWordState() {
			return wordState;
		}

		public void setWordState(WordState wordState) {
			this.wordState = wordState;
		}
	}	
	
	/**
	 * Reuses Line's fields but sets no child class, so the inherited getChildren would have no
	 * class to retrieve; getWords still loads LineWord rows by lineId.
	 */
	public static class QuizExample extends Line {
		public QuizExample() {
			setChildClass(null);
		}

		public String getOrthogrophy(Context ctx, RootQuizWord rqw) {
			// Filters on id equal to the root word id and exampleId equal to this example's id.
			ReflectionDB db = ReflectionDB.getInstance(ctx);
			List<QuizExampleWordOrthogrophy> list = 
				db.retrieveAll(QuizExampleWordOrthogrophy.class, 
						new String[] { ID_KEY, "exampleId" }, 
						new String[] { "" + rqw.getId(), "" + getId() }, null, false);
			
			// fall back to the word's own name when no orthography is stored
			if(list == null || list.size() == 0){
				return rqw.getWordDetail(ctx).getName();
			}
			
			// When several rows match, only the first one is used.
			return list.get(0).getName();
		}
	}
	
	/**
	 * Named pair of ints, both 0 until set; no division is done here.
	 */
	public static class Fraction extends AbstractNameModel {
		int numerator = 0;
		int denominator = 0;
		
		public int getNumerator() {
			return numerator;
		}
		void setNumerator(int numerator) {
			this.numerator = numerator;
		}
		public int getDenominator() {
			return denominator;
		}
		void setDenominator(int denominator) {
			this.denominator = denominator;
		}
	}
	
	/**
	 * One word occurrence within a line, tying a base word and root word to a line id with start
	 * and end times and a learn-mode input string.
	 */
	public static class LineWord extends AbstractModel {
		
		public static final String START_TIME_PROGRESS_NAME = "StartTime";
		public static final String END_TIME_PROGRESS_NAME = "EndTime";
		public static final String LEARN_PROGRESS_NAME = "LearnProgress";
		public static final String SPEAK_PROGRESS_NAME = "SpeakProgress";
		
		int baseWordId;
		int rootWordId;
		int startTime;
		int endTime;
		int lineId;
		String learnModeInput;
		
		public int getBaseWordId() {
			return baseWordId;
		}
		
		void setBaseWordId(int baseWordId) {
			this.baseWordId = baseWordId;
		}
		
		public int getRootWordId() {
			return rootWordId;
		}
		
		void setRootWordId(int rootWordId) {
			this.rootWordId = rootWordId;
		}
		
		public int getStartTime() {
			return startTime;
		}
		
		void setStartTime(int startTime) {
			this.startTime = startTime;
		}
		
		public int getEndTime() {
			return endTime;
		}
		
		void setEndTime(int endTime) {
			this.endTime = endTime;
		}

		public int getLineId() {
			return lineId;
		}
		
		void setLineId(int lineId) {
			this.lineId = lineId;
		}

		public String getLearnModeInput() {
			return learnModeInput;
		}

		public void setLearnModeInput(String learnModeInput) {
			this.learnModeInput = learnModeInput;
		}
		
	}
	
	/**
	 * A spoken line with text, times, character id, translation and audio range; its children are
	 * LineWord rows, and its constants name the progress values stored for it.
	 */
	public static class Line extends AbstractTextModel {

		public static final String SPEAK_POINTS_PROGRESS_NAME = "LineSpeakPoints";
		public static final String SPEAK_MAX_POINTS_PROGRESS_NAME = "LineMaxSpeakPoints";
		public static final String SPEAK_STATUS_PROGRESS_NAME = "LineSpeakStatus";
		public static final String SPEAK_LINE_SCORE_PROGRESS_NAME = "LineSpeakLineScore";
		public static final String LEARN_STATE_PROGRESS_NAME = "LineLearnState";
		public static final String WATCH_STATE_PROGRESS_NAME = "LineWatchState";
		
		/**
		 * Public list that starts empty and is not filled anywhere in this class.
		 */
		public List<Integer> featuredWords = new LinkedList<Integer>();
		private int startTime;
		private int endTime;
		private int characterId;
		private String translation;
		private int audioStart;
		private int audioEnd;
		
		public Line() {
			setChildClass(LineWord.class);
		}
		
		public int getStartTime() {
			return startTime;
		}

		void setStartTime(int startTime) {
			this.startTime = startTime;
		}

		public int getEndTime() {
			return endTime;
		}

		void setEndTime(int endTime) {
			this.endTime = endTime;
		}
		
		public int getCharacterId() {
			return characterId;
		}

		public void setCharacterId(int characterId) {
			this.characterId = characterId;
		}
		
		/**
		 * Loads LineWord rows whose lineId matches this line, passing ID_KEY as the last query
		 * argument, and caches them in the shared children field, so invalidateChildren forces a
		 * reload.
		 */
		public List<AbstractModel> getWords(Context context) {
			ReflectionDB db = ReflectionDB.getInstance(context);
			
			if (children == null) {
				// Rows are copied into a local list that replaces children only after the loop.
				List<AbstractModel> localChildren = new LinkedList<AbstractModel>();
				
				children = new LinkedList<AbstractModel>();
				// The line id is passed as a string filter value.
				List<LineWord> lineWordList = db.retrieveAllFiltered(LineWord.class, "lineId", Integer.toString( getId() ), ID_KEY);
				
				for(AbstractModel lws : lineWordList) {
					localChildren.add(lws);
				}
				
				children = localChildren;
			}

			return children;
		}

		public String getTranslation() {
			return translation;
		}

		void setTranslation(String translation) {
			this.translation = translation;
		}
		
		@Override
		double getNumericGrade(Context ctx) {
			double res =  0.0;
			try {
				res = Double.valueOf(Progress.getProgress(ctx, this, SPEAK_LINE_SCORE_PROGRESS_NAME)).doubleValue();
			} catch(Exception e) {
				//there are probably no numbers so we'll get the exception, ignore this
			}
			return res;
		}
		
		@Override
		double getNumericGrade(Context ctx, SQLiteDatabase db, ReflectionDB reflectionDB) {
			double res =  0.0;
			try {
				res = Double.valueOf(Progress.getProgress(ctx, db, reflectionDB, this, SPEAK_LINE_SCORE_PROGRESS_NAME)).doubleValue();
			} catch(Exception e) {
				//there are probably no numbers so we'll get the exception, ignore this
			}
			return res;
		}

		public int getAudioStart() {
			return audioStart;
		}

		void setAudioStart(int audioStart) {
			this.audioStart = audioStart;
		}

		public int getAudioEnd() {
			return audioEnd;
		}

		void setAudioEnd(int audioEnd) {
			this.audioEnd = audioEnd;
		}
	}
	
	/**
	 * Progress detail string for one object, identified by objectType and objectId.
	 */
	public static class ProgressEntry extends AbstractNameModel {
		private String objectType;
		private int objectId;
		private String progressDetail;
		
		public ProgressEntry() {
			// Starts with an empty name rather than null.
			setName("");
		}
		
		public String getObjectType() {
			return objectType;
		}
		
		void setObjectType(String objectType) {
			this.objectType = objectType;
		}
		
		public int getObjectId() {
			return objectId;
		}
		
		void setObjectId(int objectId) {
			this.objectId = objectId;
		}
		
		public String getProgressDetail() {
			return progressDetail;
		}
		
		void setProgressDetail(String progressDetail) {
			this.progressDetail = progressDetail;
		}
	}
	
	/**
	 * Word with definition, root, head and instance ids plus pronunciation, part of speech and an
	 * audio URL.
	 */
	public static class BaseWord extends AbstractNameDescModel {
		int wordDefinitionId;
		int wordRootId;
		int wordHeadId;
		int wordInstanceId;
		private String pronunciation;
		private String partOfSpeech;
		private String audioURL;
		
		public int getWordDefinitionId() {
			return wordDefinitionId;
		}
		void setWordDefinitionId(int wordDefinitionId) {
			this.wordDefinitionId = wordDefinitionId;
		}
		public int getWordRootId() {
			return wordRootId;
		}
		void setWordRootId(int wordRootId) {
			this.wordRootId = wordRootId;
		}
		public int getWordHeadId() {
			return wordHeadId;
		}
		void setWordHeadId(int wordHeadId) {
			this.wordHeadId = wordHeadId;
		}
		public int getWordInstanceId() {
			return wordInstanceId;
		}
		void setWordInstanceId(int wordInstanceId) {
			this.wordInstanceId = wordInstanceId;
		}
		public String getPronunciation() {
			return pronunciation;
		}
		void setPronunciation(String pronunciation) {
			this.pronunciation = pronunciation;
		}
		public String getPartOfSpeech() {
			return partOfSpeech;
		}
		void setPartOfSpeech(String partOfSpeech) {
			this.partOfSpeech = partOfSpeech;
		}
		public String getAudioURL() {
			return audioURL;
		}
		void setAudioURL(String audioURL) {
			this.audioURL = audioURL;
		}
		
	}
	
	/**
	 * Plain holder, not an AbstractModel, linking an activity, a line and a root word.
	 */
	public static class FeaturedWord {
		int activityId;
		int lineId;
		int wordRootId;
		
		public String toString() {
			return FeaturedWord.class.getSimpleName() + "\tA:" + activityId + "\tL:" + lineId + "\tWR:" + wordRootId;
		}

		public int getActivityId() {
			return activityId;
		}

		void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public int getLineId() {
			return lineId;
		}

		void setLineId(int lineId) {
			this.lineId = lineId;
		}

		public int getWordRootId() {
			return wordRootId;
		}
		void setWordRootId(int wordRootId) {
			this.wordRootId = wordRootId;
		}
	}
}
