/*
 * Adapts a stored dialog search record to the DialogSearch contract by holding one EcDialogSearch
 * and forwarding every id, key and timestamp accessor to it. Reads and writes go straight to that
 * record, so changes made here show up on the same object wherever else it is held.
 * getDialogSearchMatches turns the record's match rows into DialogSearchMatchEntity wrappers, so
 * callers deal only with contract types.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogSearch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogSearchMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.List;

import rx.Observable;

/**
 * DialogSearchEntity to return values from an EcDialogSearch object
 *
 * @see DialogSearch
 */
public class DialogSearchEntity extends Model implements DialogSearch {

    /**
     * The backing record; every accessor below dereferences it.
     */
    private EcDialogSearch ecDialogSearch;

    public DialogSearchEntity() {
        ecDialogSearch = new EcDialogSearch();
    }

    public DialogSearchEntity(EcDialogSearch ecDialogSearch) {
        this.ecDialogSearch = ecDialogSearch;
    }

    /**
     * Passes the instance type to Model and leaves the backing record null.
     */
    public DialogSearchEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public Long getId() {
        return ecDialogSearch.getDialogSearchId();
    }

    @Override
    public void setId(Long id) {
        ecDialogSearch.setDialogSearchId(id);
    }

    @Override
    public String getKey() {
        return ecDialogSearch.getKey();
    }

    @Override
    public void setKey(String key) {
        ecDialogSearch.setKey(key);
    }

    @Override
    public Long getTimeToLiveTimestamp() {
        return ecDialogSearch.getTimeToLiveTimestamp();
    }

    @Override
    public void setTimeToLiveTimestamp(Long timestamp) {
        ecDialogSearch.setTimeToLiveTimestamp(timestamp);
    }

    @Override
    public Long getTimeFetchTimestamp() {
        return ecDialogSearch.getTimeFetchTimestamp();
    }

    @Override
    public void setTimeFetchTimestamp(Long timestamp) {
        ecDialogSearch.setTimeFetchTimestamp(timestamp);
    }

    @Override
    public boolean isStale(long currentTime) {
        return ecDialogSearch.isStale();
    }

    @Override
    public List<DialogSearchMatch> getDialogSearchMatches() {
        // Builds a new list on every call: each match row is wrapped, then cast up to the
        // interface because a List of DialogSearchMatchEntity is not a List of DialogSearchMatch;
        // toBlocking().single() waits for the one list that toList emits, which is empty when
        // there are no rows.
        List<DialogSearchMatch> dialogSearchMatches = Observable.from(ecDialogSearch.getDialogSearchDialogMatches())
                .map(ecDialogSearchDialogMatch -> new DialogSearchMatchEntity(ecDialogSearchDialogMatch))
                .map(dialogSearchMatchEntity -> (DialogSearchMatch) dialogSearchMatchEntity)
                .toList().toBlocking().single();

        return dialogSearchMatches;
    }
}
