/*
 * A cached dialog search keyed by a search string, holding its matches. The search is stored with
 * fetch and time-to-live timestamps for staleness checks.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface DialogSearch extends NullChecker {

    @Retention(RetentionPolicy.SOURCE)
    @interface SearchType {
    }

    Long getId();

    void setId(Long identity);

    String getKey();

    void setKey(String key);

    List<DialogSearchMatch> getDialogSearchMatches();

    Long getTimeFetchTimestamp();

    void setTimeFetchTimestamp(Long timeFetchTimestamp);

    Long getTimeToLiveTimestamp();

    void setTimeToLiveTimestamp(Long timeToLiveTimestamp);

    /**
     * The caller passes the time-to-live to check against, unlike Dialog.isStale, which takes
     * none.
     */
    boolean isStale(long searchTTL);
}
