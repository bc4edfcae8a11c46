package com.galteren.android.core.data.db.progress;

import android.content.Context;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Progress entity for one activity of one account. Line lists are loaded lazily through the
 * attached session.
 */
public class EcActivityProgress implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * the same.
	 */
	private static final long serialVersionUID = -6256903861744609210L;

	private Long activityProgressId;
    private long activityId;
    private int typeId;
    private long accountId;
    private Integer points;
    private Double progress;
    private Integer progressStatus;
    private Double score;
    private String grade;

    /** Used for active entity operations. */
    private transient EcActivityProgressDao myDao;

    /**
     * The session and DAO are transient, so a deserialized instance is detached. The lazy getters
     * and delete, update and refresh throw until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    /**
     * Cached relation results; null means not loaded yet or reset.
     */
    private List<EcWatchedLine> watchedLines;
    private List<EcLearnedLine> learnedLines;
    private List<EcSpokenLine> spokenLines;

    public EcActivityProgress() {
    }

    public EcActivityProgress(Long activityProgressId) {
        this.activityProgressId = activityProgressId;
    }

    public EcActivityProgress(Long activityProgressId, long activityId, int typeId, long accountId, Integer points, Double progress, Integer progressStatus, Double score, String grade) {
        this.activityProgressId = activityProgressId;
        this.activityId = activityId;
        this.typeId = typeId;
        this.accountId = accountId;
        this.points = points;
        this.progress = progress;
        this.progressStatus = progressStatus;
        this.score = score;
        this.grade = grade;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getEcActivityProgressDao() : null;
    }

    public Long getActivityProgressId() {
        return activityProgressId;
    }

    public void setActivityProgressId(Long activityProgressId) {
        this.activityProgressId = activityProgressId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Double getProgress() {
        return progress;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcWatchedLine> getWatchedLines() {
        // The query runs outside the lock, and the second null check inside it keeps the first
        // stored list when threads race. A list queried by a losing thread is discarded.
        if (watchedLines == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcWatchedLineDao targetDao = daoSession.getEcWatchedLineDao();
            List<EcWatchedLine> watchedLinesNew = targetDao._queryEcActivityProgress_WatchedLines(activityProgressId);
            synchronized (this) {
                if (watchedLines == null) {
                    watchedLines = watchedLinesNew;
                }
            }
        }
        return watchedLines;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWatchedLines() {
        // Synchronized on this, pairing with the lock in the getter, so a reset is not lost to a
        // concurrent assignment.
        watchedLines = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcLearnedLine> getLearnedLines() {
        if (learnedLines == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcLearnedLineDao targetDao = daoSession.getEcLearnedLineDao();
            List<EcLearnedLine> learnedLinesNew = targetDao._queryEcActivityProgress_LearnedLines(activityProgressId);
            synchronized (this) {
                if (learnedLines == null) {
                    learnedLines = learnedLinesNew;
                }
            }
        }
        return learnedLines;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLearnedLines() {
        learnedLines = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcSpokenLine> getSpokenLines() {
        if (spokenLines == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcSpokenLineDao targetDao = daoSession.getEcSpokenLineDao();
            List<EcSpokenLine> spokenLinesNew = targetDao._queryEcActivityProgress_SpokenLines(activityProgressId);
            synchronized (this) {
                if (spokenLines == null) {
                    spokenLines = spokenLinesNew;
                }
            }
        }
        return spokenLines;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSpokenLines() {
        spokenLines = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }
        
    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

	/**
	 * Updates an ActivityProgress instance using supplied JSON
	 * 
	 * @param ecActivityProgress
	 *            The EcActivtiyProgress instance to update.
	 * @param activityProgressJson
	 *            The json for the progress instance.
	 * @param accountId
	 *            The accountId the progress record is created for.
	 * @return The instance of ActivityProgress which was updated or created.
	 * @throws JSONException
	 */
	public static EcActivityProgress create(EcActivityProgress ecActivityProgress,
			JSONObject activityProgressJson, long accountId) throws JSONException {

		// A record created here starts as NOT_STARTED with progress 0.
		if (ecActivityProgress == null) {
			ecActivityProgress = new EcActivityProgress();
			ecActivityProgress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
			ecActivityProgress.setProgress(0d);
		}

		// getLong and getInt throw JSONException when the key is missing, so activityID and
		// activityTypeID are required.
		ecActivityProgress.setActivityId(activityProgressJson.getLong("activityID"));
		ecActivityProgress.setTypeId(activityProgressJson.getInt("activityTypeID"));
		ecActivityProgress.setAccountId(accountId);

		// Optional keys fall back to null, and on an existing record that null replaces the stored
		// value.
		ecActivityProgress.setPoints(JsonUtil.optInt(activityProgressJson, "activityPoints", null));
		ecActivityProgress.setScore(JsonUtil.optDouble(activityProgressJson, "score", null));
		ecActivityProgress.setGrade(JsonUtil.optString(activityProgressJson, "grade", null));

		// Progress only moves up. For example, with stored 0.5, a JSON value of 0.3 keeps 0.5,
		// while 1.0 replaces it and marks the record COMPLETED.
		if (activityProgressJson.has("activityProgress")) {
			double jsonProgress = JsonUtil.optDouble(activityProgressJson, "activityProgress", null);
			// A null stored progress is treated as 0 before the comparison.
			if (ecActivityProgress.getProgress() == null) {
				ecActivityProgress.setProgress(0d);
			}
			// only update the DB's progress if we are updating greater than
			// current DB progress
			if (Double.compare(jsonProgress, ecActivityProgress.getProgress()) > 0) {
				ecActivityProgress.setProgress(jsonProgress);
				// Only exactly 1.0 sets COMPLETED; values between 0 and 1 set STARTED.
				if (Double.compare(ecActivityProgress.getProgress(), 1.0) == 0) {
					ecActivityProgress.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
				} else if (Double.compare(ecActivityProgress.getProgress(), 0.0) > 0) {
					ecActivityProgress.setProgressStatus(EcConstants.ProgressStatus.STARTED.getValue());
				}
			}
		}

		return ecActivityProgress;
	}

	public boolean isCompleted() {
		// A null status is neither completed nor started, while isNotStarted treats null as not
		// started.
		return progressStatus != null && progressStatus == EcConstants.ProgressStatus.COMPLETED.getValue();
	}

	public boolean isStarted() {
		return progressStatus != null && progressStatus == EcConstants.ProgressStatus.STARTED.getValue();
	}

	public boolean isNotStarted() {
		return   progressStatus == null || progressStatus == EcConstants.ProgressStatus.NOT_STARTED.getValue();
	}

	@Override
	public boolean equals(Object obj) {
		// Score and grade are not compared. hashCode uses the same fields, so the two stay
		// consistent.
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// Exact class match, so an instance of a subclass never equals an instance of this class.
		if (!(obj instanceof EcActivityProgress) || obj.getClass() != this.getClass()) {
			return false;
		}
		EcActivityProgress myObj = (EcActivityProgress) obj;
		return new EqualsBuilder().append(activityProgressId, myObj.activityProgressId)
				.append(Long.valueOf(activityId), Long.valueOf(myObj.activityId))
				.append(Integer.valueOf(typeId), Integer.valueOf(myObj.typeId))
				.append(Long.valueOf(accountId), Long.valueOf(myObj.accountId)).append(points, myObj.points)
				.append(progress, myObj.progress).append(progressStatus, myObj.progressStatus).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(activityProgressId)
				.append(Long.valueOf(activityId)).append(Integer.valueOf(typeId)).append(Long.valueOf(accountId))
				.append(points).append(progress).append(progressStatus)
				.toHashCode();
	}

    /**
     * Computes the activity progress according to the activity type.
     *
     * @param context context
     * @param ecDialog detailed dialog
     * @param dialogWords words in the dialog
     * @param dialogLines lines in the dialog
     * @param courseId the course ID
     * @return the activity progress
     */
	public double computeProgress(Context context, EcDialog ecDialog, List<EcWord> dialogWords, List<EcLine> dialogLines, Long courseId) {
		// A null dialog or an activity type other than watch, learn or speak yields 0.
		double progress = 0;
		if (ecDialog != null) {
			if (getTypeId() == EcConstants.ActivityType.DIALOG_WATCH.getValue()) {
				progress = computeWatchProgress();
			} else if (getTypeId() == EcConstants.ActivityType.DIALOG_LEARN.getValue()) {
				progress = computeLearnProgress(context, ecDialog, dialogWords, dialogLines, courseId);
			} else if (getTypeId() == EcConstants.ActivityType.DIALOG_SPEAK.getValue()) {
				progress = computeSpeakProgress(dialogLines);
			}
		}
		return progress;
	}

    /**
     * Calculates Speak activity progress by finding the number of spoken lines in the activity lines.
     * @param dialogLines The lines in the dialog.
     * @return progress from 0-1
     */
	private double computeSpeakProgress(List<EcLine> dialogLines) {
        double progress = 0;
        int count = 0;
        if (dialogLines != null) {
            int dialogLineCount = dialogLines.size();
            // Lazy relation load; this requires an attached session.
            List<EcSpokenLine> spokenLines = getSpokenLines();
            int spokenLineCount = spokenLines.size();
            // find which of these lines were spoken
            for (int i = 0; i < dialogLineCount; ++i) {
                EcLine dialogLine = dialogLines.get(i);
                for (int j = 0; j < spokenLineCount; ++j) {
                    EcSpokenLine spokenLine = spokenLines.get(j);
                    if (dialogLine.getLineId() == spokenLine.getLineId()) {
                        count++;
                    }
                }
            }
            // calculate the progress by dividing the spoken lines found to be in
            // the activity lines by the total lines in the activity
            progress = (double) count / (double) dialogLineCount;
        }
        return progress;
    }

    /**
     * Calculates the Learn activity progress percentage. The percentage is
     * calculated by finding the number of completed (correct or incorrect) words
     * found in the activity divided by the total words in the activity.
     * @param ecDialog
     *            The ActivityDialog to calculate the learn progress for.
     * @param dialogWords
     *            The list of dialog words for the activity.
     * @param dialogLines
     *            The list of dialog lines for the activity.
     * @return progress from 0-1
     */
    private double computeLearnProgress(Context context, EcDialog ecDialog, List<EcWord> dialogWords,
            List<EcLine> dialogLines, Long courseId) {
        double progress = 0;
        if (dialogLines != null) {
            int learnedWordNumeratorCount = 0;
            int learnedWordDenominatorCount = 0;
            List<EcLearnedLine> learnedLines = getLearnedLines();
            int learnedLinesCount = learnedLines.size();
            // for all dialog lines, find the corresponding learned line
            for (int i = 0; i < dialogLines.size(); ++i) {
                EcLine dialogLine = dialogLines.get(i);
                for (int j = 0; j < learnedLinesCount; ++j) {
                    // for this dialog line, find its learned line to get the
                    // learned words of this line
                    EcLearnedLine learnedLine = learnedLines.get(j);

                    // This lookup runs for every learned line checked, not only for the one whose
                    // id matches.
                    List<EcWord> lineDynamicWords = ecDialog.getLineDynamicWords(context, learnedLine.getLineId(), dialogLines, dialogWords, courseId);

                    // for this dialog line, look at all its dynamic words
                    if (dialogLine.getLineId() == learnedLine.getLineId()) {
                        // calculate the learned word to total word ratio
                        for (EcWord ecWord : lineDynamicWords) {
                            // Every dynamic word of the line adds to the denominator, and only
                            // CORRECT or INCORRECT words add to the numerator. For example, 10
                            // words with 7 answered gives 0.7.
                            learnedWordDenominatorCount++;
                            List<EcLearnedWord> learnedWords = learnedLine.getLearnedWords();
                            if (isCompleted(learnedWords, ecWord)) {
                                learnedWordNumeratorCount++;
                            }
                        }
                        break;
                    }
                }
            }
            // calculate progress by dividing the completed learned word count by
            // the total dynamic word count
            if (learnedWordDenominatorCount > 0) {
                progress = (double) learnedWordNumeratorCount / (double) learnedWordDenominatorCount;
            }
        }
        return progress;
    }

    // returns true if the learned word is Correct or Incorrect state
    private boolean isCompleted(List<EcLearnedWord> learnedWords, EcWord ecWord) {
        // A word with no learned entry has a null state and counts as not completed.
        Integer learnedWordState = progressStatusForWord(learnedWords, ecWord);
        // learned words are matched only by their word root and head ids, so
        // these ids are assumed to be unique
        return learnedWordState != null && (learnedWordState == EcConstants.LearnedWordState.CORRECT.getValue() || learnedWordState == EcConstants.LearnedWordState.INCORRECT.getValue());
    }

    // returns the learned word state (null for not found)
    private Integer progressStatusForWord(List<EcLearnedWord> learnedWords, EcWord ecWord) {
        Integer progressStatusNew = null;
        for (EcLearnedWord learnedWord : learnedWords) {
            // The first learned word matching both the root id and the head id decides the state.
            if (learnedWord.getWordRootId() == ecWord.getWordRootId() && learnedWord.getWordHeadId() == ecWord.getWordHeadId()) {
                progressStatusNew = learnedWord.getState();
                break;
            }
        }
        return progressStatusNew;
    }

    /**
     * Calculates the watch activity's progress.
     * @return the stored progress
     */
    private double computeWatchProgress() {
        // Watch progress is the stored value; it is not recomputed from watched lines.
        return getProgress() != null ? getProgress() : 0;
    }

}
