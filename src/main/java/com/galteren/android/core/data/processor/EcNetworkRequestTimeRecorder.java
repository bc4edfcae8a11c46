/*
 * Throttles repeated network requests by key. recordIfExpired opens a new window and returns true
 * when a key has no entry or its window has ended, and returns false while the window is still
 * open. Keys for requests with parameters are the joined query parameters followed by the request
 * name. Once more than 50 entries are held, ended windows are dropped.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.util.EcConstants;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EcNetworkRequestTimeRecorder {
    private static final int FOR_TRUNCATE_COUNT = 50;
    private ConcurrentHashMap<String, Long> records = new ConcurrentHashMap<>();

    public synchronized boolean recordIfExpired(String key, Long milliseconds) {
        boolean newKey = false;
        Long expiredAt = this.records.get(key);
        Long nowMilliseconds = Long.valueOf(System.currentTimeMillis());
        if (expiredAt == null || expiredAt.longValue() < nowMilliseconds.longValue()) {
            // The stored value is the expiry time, not the request time: a call at now=1000 with
            // 300 stores 1300, so calls up to and including 1300 return false.
            this.records.put(key, Long.valueOf(nowMilliseconds.longValue() + milliseconds.longValue()));
            newKey = true;
        }
        deleteExpiredRecords();
        return newKey;
    }

    public synchronized boolean recordIfExpired(String requestName, Map<EcConstants.QueryParamKey, String> params, Long milliseconds) {
        return recordIfExpired(new StringBuilder().append(queryParamMapToString(params)).append(requestName).toString(), milliseconds);
    }

    private static StringBuilder queryParamMapToString(Map<EcConstants.QueryParamKey, String> params) {
        StringBuilder path = new StringBuilder();
        for (EcConstants.QueryParamKey paramKey : params.keySet()) {
            // Key order follows the map's iteration order, so equal maps that iterate in different
            // orders produce different keys.
            path.append(paramKey.getValue()).append(params.get(paramKey)).append("&");
        }
        if (path.length() > 0) {
            path.deleteCharAt(path.length() - 1);
        }
        return path;
    }

    private void deleteExpiredRecords() {
        if (this.records.size() > 50) {
            Set<String> keys = this.records.keySet();
            long now = System.currentTimeMillis();
            for (String key : keys) {
                if (this.records.get(key).longValue() < now) {
                    this.records.remove(key);
                }
            }
        }
    }
}
