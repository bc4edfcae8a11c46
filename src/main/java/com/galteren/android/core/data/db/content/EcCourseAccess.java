/*
 * Holds one account's access state for one course and builds it from a service JSON object. create
 * fills a given instance, or a new one when null. It sets the caller's account id and copies in
 * the course id, the two access flags and two dates. The instance is then stored through
 * EcCourseAccessDao, where courseAccessId is the primary key. All fields are boxed, so null can
 * stand for a value that was never set.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.JsonUtil;
import com.galteren.android.core.util.ServiceDateTimeUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EcCourseAccess implements Serializable {
	
	/**
	 * Primary key; create never sets it, so a new instance keeps null until the DAO assigns the
	 * inserted row id.
	 */
	private Long courseAccessId;
	private Long accountId;
    private Long courseId;
    private Boolean hasAccess;
    private Boolean subjectToPaywall;
    private Date dateCreated;
    private Date dateExpires;
	
    public EcCourseAccess() {}

	public EcCourseAccess(Long courseAccessId) {
		this.courseAccessId = courseAccessId;
	}

	public EcCourseAccess(Long courseAccessId, Long accountId, Long courseId,
			Boolean hasAccess, Boolean subjectToPaywall, Date dateCreated,
			Date dateExpires) {
		super();
		this.courseAccessId = courseAccessId;
		this.accountId = accountId;
		this.courseId = courseId;
		this.hasAccess = hasAccess;
		this.subjectToPaywall = subjectToPaywall;
		this.dateCreated = dateCreated;
		this.dateExpires = dateExpires;
	}

	public Long getCourseAccessId() {
		return courseAccessId;
	}

	public void setCourseAccessId(Long courseAccessId) {
		this.courseAccessId = courseAccessId;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Boolean getHasAccess() {
		return hasAccess;
	}

	public void setHasAccess(Boolean hasAccess) {
		this.hasAccess = hasAccess;
	}

	public Boolean getSubjectToPaywall() {
		return subjectToPaywall;
	}

	public void setSubjectToPaywall(Boolean subjectToPaywall) {
		this.subjectToPaywall = subjectToPaywall;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getDateExpires() {
		return dateExpires;
	}

	public void setDateExpires(Date dateExpires) {
		this.dateExpires = dateExpires;
	}
	
	/**
	 * accountId is set before any parsing. A missing courseID makes getLong throw JSONException
	 * after the account id and any dates are already written, leaving the passed instance partly
	 * updated. A date is copied only when its string is non-empty, so an absent date leaves
	 * whatever the passed instance already held.
	 */
	public static EcCourseAccess create(EcCourseAccess ecCourseAccess, JSONObject jsonObject, long accountId)  throws JSONException, EcException {
		if (ecCourseAccess == null) {
			ecCourseAccess = new EcCourseAccess();
		}

		ecCourseAccess.setAccountId(accountId);
		
    	String sDateCreated = JsonUtil.optString(jsonObject, "dateCreated", "");
    	if (sDateCreated != null && !sDateCreated.isEmpty()) {
    		// dateCreated goes through parseBsonDate while dateExpires goes through parseDate;
    		// each key stays paired with its own parser.
    		ecCourseAccess.setDateCreated(ServiceDateTimeUtil.parseBsonDate(sDateCreated));
    	}
    	
    	String sDateExpires = JsonUtil.optString(jsonObject, "dateExpires", "");
    	if (sDateExpires != null && !sDateExpires.isEmpty()) {
    		ecCourseAccess.setDateExpires(ServiceDateTimeUtil.parseDate(sDateExpires));
    	}

        long courseID = jsonObject.getLong("courseID");
        ecCourseAccess.setCourseId(courseID);

        // Absent flags take the defaults passed here: false for hasAccess, true for
        // subjectToPaywall.
        boolean hasAccess = JsonUtil.optBoolean(jsonObject, "hasAccess", false);
        ecCourseAccess.setHasAccess(hasAccess);
        boolean subjectToPaywall = JsonUtil.optBoolean(jsonObject, "subjectToPaywall", true);
        ecCourseAccess.setSubjectToPaywall(subjectToPaywall);

        return ecCourseAccess;  		
	}
	

}
