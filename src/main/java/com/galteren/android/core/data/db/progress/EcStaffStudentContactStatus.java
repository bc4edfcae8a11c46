/*
 * Holds one row of EC_STAFF_STUDENT_CONTACT_STATUS, which links a staff id and a student account
 * id with a staff type, contact type and status held as strings, plus a flag for whether the
 * student is initialized. It keeps no session or DAO reference, so it has no lazy relations or
 * active-record methods. Every field is nullable, the id included, and equals and hashCode cover
 * all of them.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

/**
 * Entity mapped to table EC_STAFF_STUDENT_CONTACT_STATUS.
 */
public class EcStaffStudentContactStatus implements Serializable {

    /**
     * Row key, which stays null until one is assigned.
     */
    private Long id;
    private Long staffId;
    private Long studentAccountId;
    private String staffType;
    private String contactType;
    private String status;
    private Boolean studentInitialized;

    public EcStaffStudentContactStatus() {
    }

    /**
     * Key-only constructor that leaves all other fields null.
     */
    public EcStaffStudentContactStatus(Long id) {
        this.id = id;
    }

    /**
     * Parameter order is id first, then the remaining fields in declaration order.
     */
    public EcStaffStudentContactStatus(Long id, Long staffId, Long studentAccountId, String staffType, String contactType, String status, Boolean studentInitialized) {
        this.id = id;
        this.staffId = staffId;
        this.studentAccountId = studentAccountId;
        this.staffType = staffType;
        this.contactType = contactType;
        this.status = status;
        this.studentInitialized = studentInitialized;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStaffId() {
        return staffId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public Long getStudentAccountId() {
        return studentAccountId;
    }

    public void setStudentAccountId(Long studentAccountId) {
        this.studentAccountId = studentAccountId;
    }

    public String getStaffType() {
        return staffType;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getStudentInitialized() {
        return studentInitialized;
    }

    public void setStudentInitialized(Boolean studentInitialized) {
        this.studentInitialized = studentInitialized;
    }

    /**
     * The exact class must match, so subclasses never compare equal. Equality covers all seven
     * fields, including id, so two objects with the same contents but different ids are unequal.
     */
    @Override
    public boolean equals(Object obj) {
	if (null == obj) {
	    return false;
	} else if (obj == this) {
	    return true;
	} else if (!(obj instanceof EcStaffStudentContactStatus)) {
	    return false;
	} else if (obj.getClass() != getClass()) {
	    return false;
	}

	EcStaffStudentContactStatus rhs = (EcStaffStudentContactStatus) obj;
	return new EqualsBuilder().append(this.id, rhs.id)
		.append(this.staffId, rhs.staffId)
		.append(this.studentAccountId, rhs.studentAccountId)
		.append(this.staffType, rhs.staffType)
		.append(this.contactType, rhs.contactType)
		.append(this.status, rhs.status)
		.append(this.studentInitialized, rhs.studentInitialized)
		.isEquals();
    }

    /**
     * Uses the same seven fields as equals, so equal objects get the same hash. The fields can be
     * changed, so changing one after the object is placed in a hash-based collection makes it
     * impossible to find there.
     */
    @Override
    public int hashCode() {
	return new HashCodeBuilder().append(id)
		.append(staffId)
		.append(studentAccountId)
		.append(staffType)
		.append(contactType)
		.append(status)
		.append(studentInitialized)
		.toHashCode();
    }
}
