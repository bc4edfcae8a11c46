/*
 * Adapts a persisted EcTutorAccount to the TutorAccount contract. Plain getters and setters
 * forward straight to the wrapped object, so changes made through this entity land in that object.
 * Major and topics are kept as JSON text and are turned into display strings on every read. Offer
 * types are kept as a JSON array of strings and are mapped to EcConstants.SessionType values,
 * dropping entries that cannot be mapped. The tutor session is read from the account and wrapped
 * in a fresh TutorSessionEntity on each call.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorAccount;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorAccountEntity extends Model implements TutorAccount {

    /**
     * Wrapped persistence object that holds all account data; every accessor below reads or writes
     * it directly, and the entity keeps no copy of its own.
     */
    private EcTutorAccount ecTutorAccount;

    /**
     * Empty constructor
     * initialize the EcTutorAccount class
     */
    public TutorAccountEntity() {
        ecTutorAccount = new EcTutorAccount();
    }

    /**
     * Stores the given reference rather than a copy, so setters called on this entity change that
     * same EcTutorAccount, and anything else holding it sees the change.
     */
    public TutorAccountEntity(EcTutorAccount ecTutorAccount) {
        this.ecTutorAccount = ecTutorAccount;
    }

    /**
     * Only forwards the instance type to Model; unlike the other two constructors, it assigns no
     * EcTutorAccount.
     */
    public TutorAccountEntity(@Model.InstanceType int instance) {
        super(instance);
    }

    /////////////// Setter and Getter Implementation

    @Override
    public Long getTutorAccountId() {
        return ecTutorAccount.getTutorAccountId();
    }

    @Override
    public void setTutorAccountId(Long tutorAccountId) {
        ecTutorAccount.setTutorAccountId(tutorAccountId);
    }

    @Override
    public String getDisplayName() {
        return ecTutorAccount.getDisplayName();
    }

    @Override
    public void setDisplayName(String displayName) {
        ecTutorAccount.setDisplayName(displayName);
    }

    @Override
    public String getName() {
        return ecTutorAccount.getName();
    }

    @Override
    public void setName(String name) {
        ecTutorAccount.setName(name);
    }

    @Override
    public String getNickName() {
        return ecTutorAccount.getNickName();
    }

    @Override
    public void setNickName(String nickName) {
        ecTutorAccount.setNickName(nickName);
    }

    @Override
    public String getEmail() {
        return ecTutorAccount.getEmail();
    }

    @Override
    public void setEmail(String email) {
        ecTutorAccount.setEmail(email);
    }

    @Override
    public String getSkypeId() {
        return ecTutorAccount.getSkypeId();
    }

    @Override
    public void setSkypeId(String skypeId) {
        ecTutorAccount.setSkypeId(skypeId);
    }

    @Override
    public String getSiteLanguage() {
        return ecTutorAccount.getSiteLanguage();
    }

    @Override
    public void setSiteLanguage(String siteLanguage) {
        ecTutorAccount.setSiteLanguage(siteLanguage);
    }

    @Override
    public String getNativeLanguage() {
        return ecTutorAccount.getNativeLanguage();
    }

    @Override
    public void setNativeLanguage(String nativeLanguage) {
        ecTutorAccount.setNativeLanguage(nativeLanguage);
    }

    @Override
    public String getGeolocatorCountry() {
        return ecTutorAccount.getGeolocatorCountry();
    }

    @Override
    public void setGeolocatorCountry(String geolocatorCountry) {
        ecTutorAccount.setGeolocatorCountry(geolocatorCountry);
    }

    @Override
    public Boolean getIsSuspended() {
        return ecTutorAccount.getIsSuspended();
    }

    @Override
    public void setIsSuspended(Boolean isSuspended) {
        ecTutorAccount.setIsSuspended(isSuspended);
    }

    @Override
    public Boolean getIsProfileComplete() {
        return ecTutorAccount.getIsProfileComplete();
    }

    @Override
    public void setIsProfileComplete(Boolean isProfileComplete) {
        ecTutorAccount.setIsProfileComplete(isProfileComplete);
    }

    @Override
    public void setActiveSessions(Long activeSessions) {
        ecTutorAccount.setActiveSessions(activeSessions);
    }

    @Override
    public TutorSession getTutorSession() {
        EcTutorSession ecTutorSession = ecTutorAccount.getEcTutorSession();
        // A new TutorSessionEntity is built on every call, so two calls return distinct wrappers
        // over the same EcTutorSession; an absent session gives null rather than an empty entity.
        return ecTutorSession == null ? null : new TutorSessionEntity(ecTutorSession);
    }

    // The session is only read from the underlying account; setting it has no effect.
    @Override
    public void setTutorSession(TutorSession tutorSession) {
    }

    @Override
    public String getMajor() {
        // The stored major is JSON text, not display text, so it is flattened through
        // parseJsonArrays on every read.
        return parseJsonArrays(ecTutorAccount.getMajor());
    }

    @Override
    public String getTopics() {
        return parseJsonArrays(ecTutorAccount.getTopics());
    }

    @Override
    public String getThumbnailUrl() {
        return ecTutorAccount.getThumbnailUrl();
    }

    @Override
    public String getProfilePictureUrl() {
        return ecTutorAccount.getProfilePictureUrl();
    }

    @Override
    public String getIntroductionVideoUrl() {
        return ecTutorAccount.getIntroductionVideoUrl();
    }

    @Override
    public List<EcConstants.SessionType> getOfferTypes() {
        // Can return null when the stored text is not a valid JSON array, so callers must check
        // before iterating.
        return parseOfferType(ecTutorAccount.getOfferTypes());
    }

    /**
     * Joins the "answer" values of a JSON array of objects with ", ".
     * Returns an empty string if the JSON can't be parsed.
     */
    public String parseJsonArrays(String jsonArray) {
        try {
            String parsedString = "";
            JSONArray jsonTopics = new JSONArray(jsonArray);
            // count is the last index. For [{"answer":"Math"},{"answer":"Art"}], index 0 appends
            // "Math, " and index 1 (equal to count) appends "Art" with no trailing separator,
            // giving "Math, Art". An empty array gives count -1, so the loop never runs and the
            // result is "".
            for (int i = 0, count = jsonTopics.length() - 1; i <= count; ++i) {
                // getJSONObject and getString throw JSONException if an element is not an object
                // or has no "answer" key; the catch then drops everything already joined and
                // returns "".
                JSONObject jsonObject = jsonTopics.getJSONObject(i);
                if (i == count) {
                    parsedString += jsonObject.getString("answer");
                } else {
                    parsedString += jsonObject.getString("answer") + ", ";
                }
            }

            return parsedString;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Maps a JSON array of strings to session types in array order. Unlike parseJsonArrays, a
     * parse failure yields null rather than an empty result, while a valid empty array yields an
     * empty list.
     */
    public List<EcConstants.SessionType> parseOfferType(String jsonArray) {
        try {
            List<EcConstants.SessionType> offerTypes = new ArrayList<>();
            JSONArray jsonTopics = new JSONArray(jsonArray);
            for (int i = 0, count = jsonTopics.length() - 1; i <= count; ++i) {
                EcConstants.SessionType offerType = EcConstants.SessionType.parseSessionType(jsonTopics.getString(i));
                // Entries for which parseSessionType returns null are skipped, so the list can be
                // shorter than the array; three entries with one null result give a two-element
                // list.
                if (offerType != null) offerTypes.add(offerType);
            }
            return offerTypes;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
