/*
 * Wraps an account contact record (EcAccountContactInformation) as a ContactInformation. The
 * contact type is translated between the contract's string form and the record's numeric code
 * through EcConstants.ContactType. Value and account id pass straight through to the record.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ContactInformation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.util.EcConstants;

/**
 * Contact information entity
 **/
public class ContactInformationEntity extends Model implements ContactInformation {
    /**
     * Set by the no-argument and record-based constructors; the instance-type constructor leaves
     * it null, so the accessors then throw NullPointerException.
     */
    EcAccountContactInformation contactInformation;

    /**
     * Constructor backed by a new, empty contact information
     */
    public ContactInformationEntity() {
        // A fresh record lets the setters be used at once to build a new contact.
        contactInformation = new EcAccountContactInformation();
    }

    public ContactInformationEntity(EcAccountContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    /**
     * Constructor from instance type
     *
     * @param instanceType enum type value
     */
    public ContactInformationEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public String getType() {
        // The stored numeric code is turned back into its string form by ContactType.fromInt.
        return EcConstants.ContactType.fromInt(contactInformation.getContactType());
    }

    @Override
    public void setType(String type) {
        // The string is resolved to a ContactType and only its numeric value is stored, so getType
        // afterwards returns the fromInt form of that code rather than the exact string passed in.
        contactInformation.setContactType(EcConstants.ContactType.fromString(type).getValue());
    }

    @Override
    public String getValue() {
        return contactInformation.getContactValue();
    }

    @Override
    public void setValue(String value) {
        contactInformation.setContactValue(value);
    }

    @Override
    public long getAccountId() {
        return contactInformation.getAccountId();
    }

    @Override
    public void setAccountId(long id) {
        contactInformation.setAccountId(id);
    }
}
