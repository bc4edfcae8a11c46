/*
 * Holds per-account, per-course counts of my-words (all, ready, missed, mastered, favorites and
 * known) together with its own id, as a Serializable value object. Apart from the accessors, only
 * create has logic: it fills a new or existing instance from a JSON object plus the account and
 * course ids the caller passes.
 */
package com.galteren.android.core.data.db.content;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcMyWordsSummary implements Serializable {

    /**
     * Stays null unless set through a constructor or setter, because create never touches it.
     */
    private Long myWordsSummaryId;
    private Long accountId;
    private Long courseId;
    /**
     * The six counts are boxed Integers, so null means a count was never set rather than zero.
     */
    private Integer all;
    private Integer ready;
    private Integer missed;
    private Integer mastered;
    private Integer favorites;
    private Integer known;

    public EcMyWordsSummary() {
    }

    public EcMyWordsSummary(Long myWordsSummaryId) {
        this.myWordsSummaryId = myWordsSummaryId;
    }

    public EcMyWordsSummary(Long myWordsSummaryId, Long accountId, Long courseId, Integer all, Integer ready, Integer missed, Integer mastered, Integer favorites, Integer known) {
        this.myWordsSummaryId = myWordsSummaryId;
        this.accountId = accountId;
        this.courseId = courseId;
        this.all = all;
        this.ready = ready;
        this.missed = missed;
        this.mastered = mastered;
        this.favorites = favorites;
        this.known = known;
    }

    public Long getMyWordsSummaryId() {
        return myWordsSummaryId;
    }

    public void setMyWordsSummaryId(Long myWordsSummaryId) {
        this.myWordsSummaryId = myWordsSummaryId;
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

    public Integer getAll() {
        return all;
    }

    public void setAll(Integer all) {
        this.all = all;
    }

    public Integer getReady() {
        return ready;
    }

    public void setReady(Integer ready) {
        this.ready = ready;
    }

    public Integer getMissed() {
        return missed;
    }

    public void setMissed(Integer missed) {
        this.missed = missed;
    }

    public Integer getMastered() {
        return mastered;
    }

    public void setMastered(Integer mastered) {
        this.mastered = mastered;
    }

    public Integer getFavorites() {
        return favorites;
    }

    public void setFavorites(Integer favorites) {
        this.favorites = favorites;
    }

    public Integer getKnown() {
        return known;
    }

    public void setKnown(Integer known) {
        this.known = known;
    }

    /**
     * Passing null builds a new object; passing an existing one updates it in place and returns
     * that same instance, keeping its myWordsSummaryId.
     */
    public static EcMyWordsSummary create(EcMyWordsSummary ecMyWordSummary , JSONObject json, long accountId, long courseId) throws JSONException {
        if(ecMyWordSummary == null){
            ecMyWordSummary = new EcMyWordsSummary();
        }
        // getInt throws JSONException when a key is missing or its value cannot be coerced to an
        // int, so all six keys are required. On a passed-in object, fields set before the failing
        // key stay changed.
        ecMyWordSummary.setAll(json.getInt("all"));
        ecMyWordSummary.setReady(json.getInt("ready"));
        ecMyWordSummary.setMissed(json.getInt("missed"));
        ecMyWordSummary.setMastered(json.getInt("mastered"));
        ecMyWordSummary.setFavorites(json.getInt("favorites"));
        ecMyWordSummary.setKnown(json.getInt("known"));
        // The ids come from the arguments, not from the JSON; the primitive longs are boxed, so
        // these two fields are never null after create.
        ecMyWordSummary.setAccountId(accountId);
        ecMyWordSummary.setCourseId(courseId);

        return ecMyWordSummary;
    }

}
