/*
 * Fetches one page of a class leader board from the report-card service and stores it in the
 * progress database, returning the stored entries as an Observable. getLeaderBoard builds and
 * validates the query parameters, calls the network, then hands the JSON array to a transaction
 * object that turns each element into a ranked row and inserts or updates it. Ranks come from the
 * page position, so the page, the page size and the order of the service response together decide
 * which row each entry lands in. The database and service fields used here are inherited, not
 * declared in this class.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcClassLeaderBoard;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcClassLeaderBoardProcessor extends EcBaseProcessor
{
    public EcClassLeaderBoardProcessor(final Context context, final EcBaseManager ecBaseManager)
    {
        super(context, ecBaseManager);
    }


    /**
     * Nothing runs until subscription, so validation failures from createParameters and service
     * errors reach the subscriber as onError instead of being thrown to the caller. The ranking
     * offset is page * pageSize; with page 2 and pageSize 20 the first returned entry gets rank
     * 41.
     */
    public Observable<EcClassLeaderBoard> getLeaderBoard(final long ecClassId,
                                                         final Long groupId,
                                                         final int type,
                                                         final Date startDate,
                                                         final Date endDate,
                                                         final int page,
                                                         final int pageSize)
    {
        return Observable.fromCallable(() -> createParameters(ecClassId,
                                                              groupId,
                                                              type,
                                                              startDate,
                                                              endDate,
                                                              page,
                                                              pageSize))
                         .map(params ->
                              {
                                  try
                                  {
                                      return getLeaderBoardFromNetwork(params);
                                  }
                                  catch (EcException e)
                                  {
                                      // Exceptions.propagate wraps the checked EcException in a
                                      // RuntimeException so it leaves the lambda and arrives
                                      // downstream as an error.
                                      throw Exceptions.propagate(e);
                                  }
                              })
                         .flatMap(response -> persistJsonLeaderBoard(ecClassId,
                                                                     type,
                                                                     startDate,
                                                                     endDate,
                                                                     page * pageSize,
                                                                     response));
    }


    /**
     * Saves the whole response in one database transaction, then emits the saved entries one by
     * one; an empty response array completes without emitting anything.
     */
    private Observable<EcClassLeaderBoard> persistJsonLeaderBoard(final long ecClassId,
                                                                  final int type,
                                                                  final Date startDate,
                                                                  final Date endDate,
                                                                  final int rankingOffset,
                                                                  final JSONArray jsonArray)
    {
        return Observable.fromCallable(() ->
                                       {
                                           PersistClassLeaderBoardInTx tx;
                                           tx = new PersistClassLeaderBoardInTx(ecClassId,
                                                                                type,
                                                                                startDate,
                                                                                endDate,
                                                                                rankingOffset,
                                                                                jsonArray);

                                           // callInTx hands back what the transaction's call
                                           // method returns, here the list of stored entries in
                                           // response order.
                                           return ecProgressDb.callInTx(tx);
                                       })
                         .flatMapIterable(entries -> entries);
    }


    private JSONArray getLeaderBoardFromNetwork(final Map<QueryParamKey, String> queryMap) throws EcException
    {
        return ecReportCardService.getClassLeaderBoard(queryMap);
    }


    /**
     * Rejects a missing or reversed date range and a zero or negative group ID with
     * IllegalArgumentException, while equal start and end dates are accepted. An unknown type also
     * fails, inside leaderBoardTypeIntToString. Page and page size are passed through without
     * checks.
     */
    private Map<QueryParamKey, String> createParameters(final long classId,
                                                        final Long groupId,
                                                        final int type,
                                                        final Date startDate,
                                                        final Date endDate,
                                                        final int page,
                                                        final int pageSize)
    {
        if (startDate == null || endDate == null || endDate.before(startDate))
        {
            throw new IllegalArgumentException("Unable to create parameters for class leader board with invalid date range: " + startDate + " - " + endDate);
        }

        if (groupId != null && groupId <= 0)
        {
            throw new IllegalArgumentException("Unable to create parameters for class leader board with invalid gropu ID : " + groupId);
        }

        Map<QueryParamKey, String> params = new HashMap<>();

        params.put(QueryParamKey.CLASS_ID, Long.toString(classId));
        params.put(QueryParamKey.REPORT_TYPES, leaderBoardTypeIntToString(type));
        params.put(QueryParamKey.PAGE, Integer.toString(page));
        params.put(QueryParamKey.PAGE_SIZE, Integer.toString(pageSize));
        // Both dates go through the same pattern with a literal Z suffix, formatted by
        // ECStringUtils from epoch milliseconds.
        params.put(QueryParamKey.START_DATE, ECStringUtils.formatLongToDate(startDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        params.put(QueryParamKey.END_DATE, ECStringUtils.formatLongToDate(endDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        // Fixed values sent with every request: empty entries are excluded and SORT is always 1.
        params.put(QueryParamKey.INCLUDE_EMPTY, Boolean.toString(false));
        params.put(QueryParamKey.SORT, "1");
        // The group filter is optional; when groupId is null, no GROUP_ID key is sent at all.
        if (groupId != null)
        {
            params.put(QueryParamKey.GROUP_ID, Long.toString(groupId));
        }
        return params;
    }


    /**
     * Maps the numeric type to the report-type name sent to the service, so 4 gives "speak"; any
     * value outside 1 to 6 throws.
     */
    private String leaderBoardTypeIntToString(final int type)
    {
        switch (type)
        {
            case 1:
                return "xp";
            case 2:
                return "watch";
            case 3:
                return "learn";
            case 4:
                return "speak";
            case 5:
                return "lines";
            case 6:
                return "speakPoint";
        }
        throw new IllegalArgumentException("Invalid leader board type: " + type);
    }


    /**
     * Helper class for saving leader board entries in a single transaction.
     */
    class PersistClassLeaderBoardInTx extends ProgressPersistTx<List<EcClassLeaderBoard>>
    {
        /**
         * These copies of the request values tag every row written, so the lookup in
         * parseAndPersistJson only matches rows from the same class, type and date range.
         */
        private long classId;

        private int  type;

        private Date startDate;

        private Date endDate;

        private int  rankingOffset;

        private JSONArray jsonArray;


        public PersistClassLeaderBoardInTx(final long classId,
                                           final int type,
                                           final Date startDate,
                                           final Date endDate,
                                           final int rankingOffset,
                                           final JSONArray jsonArray)
        {
            super();
            this.classId = classId;
            this.type = type;
            this.startDate = startDate;
            this.endDate = endDate;
            this.rankingOffset = rankingOffset;
            this.jsonArray = jsonArray;
        }


        /**
         * Invoked through ecProgressDb.callInTx; a JSONException from an element that is not an
         * object propagates out of call and ends the save at that element.
         */
        @Override
        public List<EcClassLeaderBoard> call() throws Exception
        {
            List<EcClassLeaderBoard> ecClassLeaderBoardList = new ArrayList<>();
            // Each array position becomes a ranking starting after the entries of the earlier
            // pages (page is zero-based), so the rank follows the order the service returns, which
            // the SORT parameter fixes; a reordered response reassigns every rank.
            final int size = jsonArray.length();

            for (int i = 0; i < size; ++i)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EcClassLeaderBoard ecClassLeaderBoard = parseAndPersistJson(jsonObject,
                                                                            rankingOffset + i + 1);

                // A null result is skipped rather than added to the returned list.
                if (ecClassLeaderBoard != null)
                {
                    ecClassLeaderBoardList.add(ecClassLeaderBoard);
                }
            }

            return ecClassLeaderBoardList;
        }


        private EcClassLeaderBoard parseAndPersistJson(final JSONObject json,
                                                       final int ranking) throws JSONException
        {
            // A stored row is found by class, ranking, type and date range, so a later fetch of
            // the same range overwrites the entry at each rank instead of adding duplicates, and
            // no group is part of that lookup.
            EcClassLeaderBoard entry = ecProgressDb.loadClassLeaderBoard(classId,
                                                                         ranking,
                                                                         type,
                                                                         startDate,
                                                                         endDate);
            // Recorded before create reassigns entry, because afterwards entry is no longer null
            // and the insert-or-update choice would be lost.
            final boolean newlyCreated = (entry == null);

            // create receives the loaded row, or null when none exists, together with the JSON and
            // the key values, and its result is what gets stored and returned.
            entry = EcClassLeaderBoard.create(entry,
                                              json,
                                              ranking,
                                              classId,
                                              type,
                                              startDate,
                                              endDate);

            // New rows are inserted and existing ones updated in place, so refetching page 0 of
            // the same range updates the rows ranked 1 up to pageSize.
            if (newlyCreated)
            {
                ecProgressDb.insertClassLeaderBoard(entry);
            }
            else
            {
                ecProgressDb.updateClassLeaderBoard(entry);
            }

            return entry;
        }
    }
}
