package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

/**
 * Cached search result keyed by a search string.
 */
public interface DialogSearch extends NullChecker {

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
     * The time-to-live is passed in, so callers pick how long results stay fresh.
     */
    boolean isStale(long searchTTL);
}
