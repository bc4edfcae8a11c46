package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 *	A watched line as it pertains to user progress.
 */
public class EcWatchedLine implements Serializable {

	/**
	 * Changing the field layout without updating this id breaks deserialization of previously
	 * serialized instances.
	 */
	private static final long serialVersionUID = 6654741959100159991L;

	private Long watchedLineId;
	/**
	 * lineId and activityProgressId are primitives, so they default to 0 rather than null; the
	 * table declares both NOT NULL.
	 */
	private long lineId;
	/**
	 * Null is treated as not started by isNotStarted, and as neither started nor completed.
	 */
	private Integer progressStatus;
	private long activityProgressId;
	
	
	public EcWatchedLine() {
	}
	
	public EcWatchedLine(Long watchedLineId) {
		this.watchedLineId = watchedLineId;
	}
	
	public EcWatchedLine(Long watchedLineId, long lineId, Integer progressStatus, long activityProgressId) {
		this.watchedLineId = watchedLineId;
		this.lineId = lineId;
		this.progressStatus = progressStatus;
		this.activityProgressId = activityProgressId;
	}
	
	public Long getWatchedLineId() {
		return watchedLineId;
	}

	public void setWatchedLineId(Long watchedLineId) {
		this.watchedLineId = watchedLineId;
	}

	public long getLineId() {
		return lineId;
	}

	public void setLineId(long lineId) {
		this.lineId = lineId;
	}

	public Integer getProgressStatus() {
		return progressStatus;
	}

	public void setProgressStatus(Integer progressStatus) {
		this.progressStatus = progressStatus;
	}

	public long getActivityProgressId() {
		return activityProgressId;
	}

	public void setActivityProgressId(long activityProgressId) {
		this.activityProgressId = activityProgressId;
	}
	
	/**
	 * This method does two things: 
	 * <ol><li>If the existing EcWatchedLine is null, create a new one that is not started</li>
	 * <li>If the existing EcWatchedLine is already created, use the existing</li></ol>
	 * In both cases lineId is taken from watchedLineJson and activityProgressId is set.
	 * @param ecWatchedLineExisting can be null
	 * @throws JSONException
	 */
	public static EcWatchedLine create( EcWatchedLine ecWatchedLineExisting, JSONObject watchedLineJson, 
			long activityProgressId ) throws JSONException {
		
		EcWatchedLine ecWatchedLine;
		
		// Only a new line gets NOT_STARTED; a reused line keeps its current status and id, so
		// existing progress is not reset.
		if( ecWatchedLineExisting == null ) {
			ecWatchedLine = new EcWatchedLine();
			// a new line starts as not started
			ecWatchedLine.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
		}
		else {
			// reuse the passed-in EcWatchedLine
			ecWatchedLine = ecWatchedLineExisting;
		}
		
		// these properties are always set
		ecWatchedLine.setLineId(watchedLineJson.getLong("dialogLineID"));
		// Both branches overwrite lineId and activityProgressId. A missing "dialogLineID" throws
		// JSONException, and the existing object is left unchanged because the exception comes
		// before any field is set.
		ecWatchedLine.setActivityProgressId(activityProgressId);
		
		return ecWatchedLine;
	}
	
	public boolean isCompleted() {
		return this.progressStatus != null && this.progressStatus.intValue() == EcConstants.ProgressStatus.COMPLETED.getValue();
	}
	
	public boolean isStarted() {
		return this.progressStatus != null && this.progressStatus.intValue() == EcConstants.ProgressStatus.STARTED.getValue();
	}
	
	public boolean isNotStarted() {
		// Null counts as not started, so a fresh line with no status still reports as not started.
		return this.progressStatus == null || this.progressStatus.intValue() == EcConstants.ProgressStatus.NOT_STARTED.getValue();
	}
	
	
	/**
	 * Compares all fields.
	 */
	@Override
	public boolean equals( final Object obj ) {
		boolean isEquals = false;
		
		if( obj != null ) {
			if( obj == this ) {
				isEquals = true;
			}
			else if( (obj instanceof EcWatchedLine) && obj.getClass() == this.getClass() ) {
				final EcWatchedLine rhs = (EcWatchedLine)obj;
				
				isEquals = new EqualsBuilder()
					.append( this.watchedLineId, rhs.watchedLineId )
					.append( this.lineId, rhs.lineId )
					.append( this.progressStatus, rhs.progressStatus )
					.append( this.activityProgressId, rhs.activityProgressId )
					.isEquals();
			}
		}
		
		return isEquals;
	}
	
	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal objects hash alike. Because the id is
		// included, the hash changes once an insert assigns the id.
		return new HashCodeBuilder()
			.append(this.watchedLineId)
			.append(this.lineId)
			.append(this.progressStatus)
			.append(this.activityProgressId)
			.toHashCode();
	}
}
