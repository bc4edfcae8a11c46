/*
 * Keeps each dialog's progress for an account in step between the report card service and the
 * local progress database, and reads those records back for display. Network methods send dialog
 * ids in batches of 25, build a query map, fetch a JSON array and pass it to a Callable inner
 * class run through ecProgressDb.callInTx. That class parses each entry, merges it with the stored
 * record from EcProgressDaoHelper.getOrCreateDialogProgress, recomputes the status and writes it
 * back. Cache methods wrap database queries in the same way. The inner classes share the outer
 * instance's context, ecProgressDb and ecReportCardService, and each persist class merges progress
 * by its own rule.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcException.Code;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialog.DifficultyLevel;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants.ActivityType;
import com.galteren.android.core.util.EcConstants.ProgressStatus;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;

public class EcDialogProgressMacroProcessor extends EcDialogProgressProcessor {

	public EcDialogProgressMacroProcessor(Context context, EcBaseManager ecBaseProcessor) {
		super(context, ecBaseProcessor);
	}
	
	/**
	 * The account id picks the source: 0 reads only the local cache, and any other id goes to the
	 * network path, which may still fall back to the cache one batch at a time.
	 */
	public Map<EcDialog,EcDialogProgress> loadDialogProgressMacro(List<EcDialog> ecDialogs, long accountId) throws EcException{
		Map<EcDialog,EcDialogProgress> ecDialogProgressMap = new HashMap<EcDialog, EcDialogProgress>();
		if(accountId==0){
			ecDialogProgressMap = loadDialogProgressMacroFromCache(ecDialogs, accountId);
		} else {
			ecDialogProgressMap = loadDialogProgressMacroFromNetwork(ecDialogs, accountId);
		}

		return ecDialogProgressMap;
	}	
	/**
	 * Load a list of EcDialogProgress objects from the network.
	 * @throws EcException 
	 */
	private Map<EcDialog,EcDialogProgress> loadDialogProgressMacroFromNetwork(List<EcDialog> ecDialogs, long accountId) throws EcException {
		
		// Runs before any batch is built, so an anonymous account fails before any request is sent
		// or anything is written.
		checkNonAnonymousAccountRequired();
		
		Map<EcDialog,EcDialogProgress> ecDialogProgressesMacro = new HashMap<EcDialog, EcDialogProgress>();
		
        // batch lookups in case there are more than 25 dialogs to process
        int idx = 0;
        // Ids go out in slices of at most 25; for 60 dialogs the slices are [0,25), [25,50) and
        // [50,60), which makes three requests.
        int maxElements = 25;

        while(idx < ecDialogs.size()){
	        int toIndex = 0;
	        if (idx + maxElements > ecDialogs.size()){
	        	toIndex = ecDialogs.size();
	        } else {
	        	toIndex = idx + maxElements;
	        }
	
	        // subList is a view backed by ecDialogs, so the caller's list must not be structurally
	        // changed while this loop runs.
	        List<EcDialog> ecDialogSubList = ecDialogs.subList(idx, toIndex);
	        
	        // idx always grows by the full 25, so after a short last slice it reaches or passes
	        // the size and the loop ends.
	        idx = idx + maxElements;
	        
	        Map<QueryParamKey, String> params;
            params = createDialogProgressMacroParameters(
                    EcDialog.toDialogIdCsv(ecDialogSubList),
                    accountId, 
                    ActivityType.getDialogActivityTypesValueCsv());
            
	        final int networkRequestTimeoutMs = 30000; //30 seconds
	        // The recorder gets this method's name, the parameter map and a 30000 ms window; only
	        // a true result leads to a network fetch for this slice.
	        if( networkRequestTimeRecorder.recordIfExpired("loadDialogProgressMacroFromNetwork()", params, Long.valueOf(networkRequestTimeoutMs) )){
	        	// we will get new data from the network

	        		JSONArray dialogProgressesMacroJson = getDialogProgressMacroJsonFromNetwork( params );
	        		
		            // retrieve the EcDialogProgress objects from a transaction and add them to the list
		            EcDialogProgressMacroPersistTx ecDialogProgressMacroPersistTx = new EcDialogProgressMacroPersistTx(dialogProgressesMacroJson, accountId);
		            // Results from every batch go into one map, and a dialog that appears in two
		            // batches keeps the entry from the later one.
		            ecDialogProgressesMacro.putAll(ecProgressDb.callInTx(ecDialogProgressMacroPersistTx));
	        } else {
		        // we're not going to query the network if it has been queried too recently
	        	
		        Map<EcDialog,EcDialogProgress> cachedEcDialogProgressesMacro = loadDialogProgressMacroFromCache(ecDialogSubList, accountId);
		        ecDialogProgressesMacro.putAll(cachedEcDialogProgressesMacro);
	        }						
        }
		
		return ecDialogProgressesMacro;
	}	

	/**
	 * Both values are comma-separated lists: the ids of one slice and every dialog activity type.
	 */
	private Map<QueryParamKey, String> createDialogProgressMacroParameters(String dialogIds, long accountId,
			String activityType){
		
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        // Create HTTP GET parameters
        params.put(QueryParamKey.DIALOG_IDS,  dialogIds);
        params.put(QueryParamKey.ACTIVITY_TYPE_IDS,  activityType);
        
        return params;		
	}

   private JSONArray getDialogProgressMacroJsonFromNetwork( Map<QueryParamKey, String> params) throws EcException{
	   
	   // A single service call per slice, and any EcException it throws goes back up through the
	   // caller without being caught here.
	   JSONArray dialogProgressesMacroJson = ecReportCardService.getDialogProgressesMacro(context, params);
	   
	   return dialogProgressesMacroJson;
   }	
	
	/**
	 * Retrieve list of EcDialogProgress records from cache 
	 * paged by numberOfRecords from a starting ecDialogProgress macro record
	 * filter by progressStatus
	 * 
	 * Sorted sessionTimeKey desc
	 * 
	 * @throws EcException 
	 */
	public List<EcDialogProgress> loadDialogProgressMacroRecentDownFromCache(EcDialogProgress ecDialogProgressLast, long accountId, ProgressStatus progressStatus,
			int numberOfRecords) throws EcException {
		
		// Passes null as the lower limit, so only the starting record, status and count bound this
		// query.
		EcDialogProgressMacroRecentDownQueryTx ecDialogProgressMacroDownQueryTx = new EcDialogProgressMacroRecentDownQueryTx(ecDialogProgressLast, null, accountId, 
				progressStatus, numberOfRecords);
		List<EcDialogProgress> ecDialogProgressMacroRecentDownFromCache = ecProgressDb.callInTx(ecDialogProgressMacroDownQueryTx);

		return ecDialogProgressMacroRecentDownFromCache;
	}
	
	/**	 
	 * Retrieve list of EcDialogProgress records from cache 
	 * paged by numberOfRecords from a starting ecDialogProgress macro record
	 * filter by progressStatus
	 * 
	 * Sorted sessionTimeKey desc
	 * 
	 * @throws EcException 
	 */
	public List<EcDialogProgress> loadDialogProgressMacroRecentDownFromCache(EcDialogProgress ecDialogProgressLast, 
			EcDialogProgress ecDialogProgressLimit, long accountId, ProgressStatus progressStatus, int numberOfRecords) throws EcException {
		// Same as the overload above, but also passes ecDialogProgressLimit so the downward page
		// can stop at a second record.
		EcDialogProgressMacroRecentDownQueryTx ecDialogProgressMacroDownQueryTx = new EcDialogProgressMacroRecentDownQueryTx(ecDialogProgressLast, ecDialogProgressLimit, accountId, 
				progressStatus, numberOfRecords);
		List<EcDialogProgress> ecDialogProgressMacroRecentDownFromCache = ecProgressDb.callInTx(ecDialogProgressMacroDownQueryTx);
		
		return ecDialogProgressMacroRecentDownFromCache;
	}	
	
	/**
	 * Retrieve list of EcDialogProgress records from cache 
	 * paged by numberOfRecords from a starting ecDialogProgress macro record
	 * filter by progressStatus
	 * 
	 * Sorted sessionTimeKey asc
	 * WHERE sessionTimeKey>fromSessionTimekey
	 * 
	 * @throws EcException 
	 */	
	public List<EcDialogProgress> loadDialogProgressMacroRecentUpFromCache(EcDialogProgress ecDialogProgressFirst, long accountId, ProgressStatus progressStatus,
			int numberOfRecords) throws EcException {
		// Works upward from ecDialogProgressFirst, the opposite direction to the two Down methods.
		EcDialogProgressMacroRecentUpQueryTx ecDialogProgressMacroRecentUpQueryTx = new EcDialogProgressMacroRecentUpQueryTx(ecDialogProgressFirst, accountId,
				progressStatus, numberOfRecords);
		List<EcDialogProgress> ecDialogProgressMacroRecentUpFromCache = ecProgressDb.callInTx(ecDialogProgressMacroRecentUpQueryTx);
		
		return ecDialogProgressMacroRecentUpFromCache;
	}
	
	public Map<EcDialog,EcDialogProgress> loadDialogProgressMacroFromCache(List<EcDialog> ecDialogs, long accountId) throws EcException{
		// Makes no network call; a dialog with no stored progress row gets no entry in the
		// returned map.
		EcDialogProgressMacroLoadFromCacheTx ecDialogProgressMacroPersistTx = new EcDialogProgressMacroLoadFromCacheTx(ecDialogs, accountId);
		Map<EcDialog,EcDialogProgress> ecDialogProgressMap = ecProgressDb.callInTx(ecDialogProgressMacroPersistTx);
	
		return ecDialogProgressMap;
	}
	
    /**
     * Fetch the cached {@link EcDialogProgress} record dated earlier than the specified {@link Date}
     * 
     * @param context Android context object. 
     * @param oldestByDate The date the record must be older than.
     * @return The cached record found for the date.
     * @throws EcException
     */
	public EcDialogProgress loadEarlierDialogProgressMacroFromCache(Context context, java.util.Date oldestByDate, long accountId) throws EcException{
		return ecProgressDb.loadEarlierDialogProgressMacroFromCache(oldestByDate, accountId);
	}
	
	/**
	 * Fetches one page of recent progress from the server, saves each entry through
	 * EcDialogProgressRecentPersistTx and returns the saved records.
	 */
	public List<EcDialogProgress> loadDialogProgressMacroRecent(Context context, Date fromDate, long accountId, int page, int pageSize)
			throws EcException {
		
		checkNonAnonymousAccountRequired();
		
		// Stays null when the server answers HTTP_200_BUT_EMPTY, so callers must tell a null
		// result apart from an empty list.
		List<EcDialogProgress> ecDialogProgresses = null;
		
		Map<QueryParamKey, String> dialogProgressRecentParameters = createDialogProgressRecentParameters(fromDate, page, pageSize, 
				ActivityType.getDialogActivityTypesValueCsv());
        try{
        	JSONArray dialogProgressRecentJson = getDialogProgressRecentMacroJsonFromNetwork(dialogProgressRecentParameters);
        
        	EcDialogProgressRecentPersistTx ecDialogProgressPersistTx = new EcDialogProgressRecentPersistTx(dialogProgressRecentJson, accountId );
            ecDialogProgresses = ecProgressDb.callInTx(ecDialogProgressPersistTx);
        } catch (EcException e){
        	// Only the empty-response code is swallowed; every other EcException, including
        	// failures inside the persist transaction, is rethrown.
        	if (e.getCode()==Code.HTTP_200_BUT_EMPTY){
        		//intentionally left blank - server returned empty response
        	} else {
        		throw e;
        	}
        }
		
		return ecDialogProgresses;	
	}

	private JSONArray getDialogProgressRecentMacroJsonFromNetwork( Map<QueryParamKey, String> params) throws EcException{
		   
		   JSONArray dialogProgressMacroArray = ecReportCardService.getDialogProgressRecent(context, params);
		   
		   return dialogProgressMacroArray;
	   }
	   
	private Map<QueryParamKey, String> createDialogProgressRecentParameters(Date fromDate, int page, int pageSize,
			String activityTypeIds) {
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        // Create HTTP GET parameters
        params.put(QueryParamKey.PAGE, String.valueOf(page));
        params.put(QueryParamKey.PAGE_SIZE,  String.valueOf(pageSize));
        params.put(QueryParamKey.ACTIVITY_TYPE_IDS, activityTypeIds);

        // The from date goes out as an ISO style UTC string; new Date(0), for example, becomes
        // 1970-01-01T00:00:00.000Z.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        params.put(QueryParamKey.FROM, df.format(fromDate));
        return params;
	}

	public EcDialogProgress loadLaterDialogProgressMacroFromCache(Context context, Date fromDate, long accountId) throws EcException{
		return ecProgressDb.loadLaterDialogProgressMacroFromCache(fromDate, accountId);
	}
	
	/**
	 * Check existence of updated progress records from server
	 * 
	 * @throws EcException 
	 */
	public boolean hasUpdatedCache(EcDialog ecDialog, long accountId, Token token) throws EcException{
		// Pages through recent server progress and saves it, then reports whether the cache still
		// has no record later than the last sync. The token argument is not read.
		Preferences preferences = new Preferences(context);
		int page = 0;		
		EcDialogProgress ecDialogProgressLaterMax = null;
		int pageSize = 10;
		
		// One request date is taken before the loop and reused for every page, so all pages are
		// asked relative to the same moment.
		Date fromDate = new Date();
		// session time key of the last sync
		Date latestSyncDateDialogSessionTimeKey = new Date(preferences.getLatestSyncDialogSessionTimeKey());
		
		while(true){
			Map<QueryParamKey, String> dialogProgressRecentParameters = createDialogProgressRecentParameters(fromDate, page, pageSize, 
					ActivityType.getDialogActivityTypesValueCsv());
			try{
				// The parameters are built before this increment, so the first request asks for
				// page 0, the next for page 1, and so on.
				page++;
	        	JSONArray dialogProgressRecentJson = getDialogProgressRecentMacroJsonFromNetwork(dialogProgressRecentParameters);
	        
	        	EcDialogProgressRecentPersistTx ecDialogProgressPersistTx = new EcDialogProgressRecentPersistTx(dialogProgressRecentJson, accountId );
	            List <EcDialogProgress> ecDialogProgresses = ecProgressDb.callInTx(ecDialogProgressPersistTx);
	            // Paging stops when a page saves nothing or when its first record's session time
	            // key is earlier than the last sync key.
	            if(ecDialogProgresses.size()==0 || ecDialogProgresses.get(0).getSessionTimeKey().before(latestSyncDateDialogSessionTimeKey)) break;
			} catch (EcException e){
	        	// An empty response means there are no further pages, so the loop stops.
	        	if (e.getCode()==Code.HTTP_200_BUT_EMPTY){
	        		break;
	        	} else {
	        		throw e;
	        	}
			}
		}
		// After paging, the cache is asked for a record later than the sync key; the method
		// returns true only when none is found.
		ecDialogProgressLaterMax = ecProgressDb.loadLaterDialogProgressMacroFromCache(latestSyncDateDialogSessionTimeKey, accountId);	
		
		return (ecDialogProgressLaterMax == null);
	}

	public List<EcDialogProgress> loadDialogProgressMacroRecentDownFromCache(
			EcDialogProgress ecDialogProgressLast, long accountId,
			DifficultyLevel difficulty, int numberOfRecords) throws EcException {
		
		// This database call takes no status filter; the difficulty filter below is applied in
		// memory, so fewer than numberOfRecords records can come back.
		List<EcDialogProgress> dialogProgresses = ecProgressDb
				.loadDialogProgressMacroRecentDown(ecDialogProgressLast, accountId, numberOfRecords);
		List<EcDialogProgress> dialogProgressesForReturn = new ArrayList<EcDialogProgress>();
		List<Long> dialogIds = new ArrayList<Long>();
		int dialogProgressesSize = dialogProgresses.size();
		for(int i=0; i<dialogProgressesSize ; i++){
			EcDialogProgress dialogProgress = dialogProgresses.get(i);
			dialogIds.add(dialogProgress.getDialogId());
		}
		
		Preferences preferences = new Preferences(context);
		// Loads metadata for every collected id before the per-record lookups in the loop below.
		EcContentManager.getInstance().loadDialogMetadata(context, dialogIds, preferences.getSiteLanguage());
		EcContentManager.getInstance().loadDialogMetadata(context, dialogIds, preferences.getSiteLanguage());
		
		for(int i=0; i<dialogProgressesSize ; i++){
			EcDialogProgress dialogProgress = dialogProgresses.get(i);
			EcDialog dialog = EcContentManager.getInstance().loadDialogMetadata(context, dialogProgress.getDialogId(), preferences.getSiteLanguage());
			// A record is dropped when its dialog metadata is missing or its difficulty falls
			// outside the requested level's range.
			if(dialog!=null && difficulty.isInRange(dialog.getDifficulty()))
				dialogProgressesForReturn.add(dialogProgress);			
		}

		return dialogProgressesForReturn;
	}
	
	/**
	 * Loads progress for explicit ids in batches of 25, with no recorder check and no cache
	 * fallback, so every batch makes a network request.
	 */
	public List<EcDialogProgress> loadDialogProgressMacroByIds(
			List<Long> dialogIds, long accountId) throws EcException {
		
		List<EcDialogProgress> progresses = new ArrayList<EcDialogProgress>();
        int idx = 0;
        int maxElements = 25;
        while(idx < dialogIds.size()){
	        int toIndex = 0;
	        if (idx + maxElements > dialogIds.size()){
	        	toIndex = dialogIds.size();
	        } else {
	        	toIndex = idx + maxElements;
	        }
	
	        List<Long> dialogIdsSublist = dialogIds.subList(idx, toIndex);
	        idx = idx + maxElements;
	        
	        Map<QueryParamKey, String> params;
            params = createDialogProgressMacroParameter(
                    dialogIdsSublist);
            // An exception from any batch leaves the method with nothing returned, though earlier
            // batches have already been saved.
            JSONArray dialogsMacroProgressJson = getDialogProgressMacroByIdsFromNetwork(params);
            DialogProgressMacroByIdsPersistTx persist = new DialogProgressMacroByIdsPersistTx(dialogsMacroProgressJson, accountId);
            progresses.addAll(ecProgressDb.callInTx(persist));
        }
		
		return progresses;
	}
	
	private JSONArray getDialogProgressMacroByIdsFromNetwork( Map<QueryParamKey, String> params) throws EcException{
		   
		// The account check runs again for every batch because it sits inside this per-batch
		// helper.
		checkNonAnonymousAccountRequired();
		JSONArray dialogsMacroProgressJson = ecReportCardService.getDialogProgressesMacro(context, params);
		
	    return dialogsMacroProgressJson;
	}
	
	private Map<QueryParamKey, String> createDialogProgressMacroParameter(List<Long> dialogIds){
		
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        // Create HTTP GET parameters
        StringBuilder sb = new StringBuilder();
        for(long id : dialogIds){
        	sb.append(id).append(",");
        }
        // Drops the trailing comma, so ids 4 and 7 become "4,7"; the loop guard in the caller
        // means the list is never empty here.
        sb.deleteCharAt(sb.length() - 1);
        params.put(QueryParamKey.DIALOG_IDS,  sb.toString());
        params.put(QueryParamKey.ACTIVITY_TYPE_IDS,  ActivityType.getDialogActivityTypesValueCsv());
        
        return params;
	}
	/** 
	 * Transaction processor to parse a json array of EcDialogProgress records 
	 * and insert them into the database
	 */
	private class EcDialogProgressMacroPersistTx extends ProgressPersistTx<Map<EcDialog, EcDialogProgress>>{

		/**
		 * Field names read from each JSON entry in the macro progress response.
		 */
		private static final String JSON_DIALOG_ID_KEY = "dialogID";
		private static final String JSON_PROGRESS_KEY = "progress";
		private static final String JSON_SESSION_TIME_KEY = "sessionTimeKey";
    	
		private JSONArray dialogProgressesMacroJson;
		private long accountId;
		
		public EcDialogProgressMacroPersistTx(JSONArray dialogProgressesMacroJson, long accountId){
			
			this.dialogProgressesMacroJson = dialogProgressesMacroJson;
			this.accountId = accountId;
		}
		
		@Override
		public  Map<EcDialog, EcDialogProgress> call() throws EcException {
			Map<EcDialog, EcDialogProgress> ecDialogProgressMap = new HashMap<EcDialog, EcDialogProgress>();
			
            // Entries are handled in array order inside a single callInTx call, and the map they
            // build is what loadDialogProgressMacroFromNetwork merges.
            for( int i = 0; i < dialogProgressesMacroJson.length(); i++ ) {
            	
            	try {
					JSONObject dialogProgressJson = dialogProgressesMacroJson.getJSONObject(i);
					if (dialogProgressJson != null){
						try{
							long dialogId = dialogProgressJson.getLong( JSON_DIALOG_ID_KEY );
							double progress = dialogProgressJson.getDouble( JSON_PROGRESS_KEY );
							// Session time keys are 17-digit UTC strings: year, month, day, hour,
							// minute, second and millisecond.
							SimpleDateFormat sessionDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
							sessionDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
							// An entry without a session time key uses the epoch, which never
							// moves a stored key forward in the merge.
							Date sessionTimeKey = new Date(0);
							if (dialogProgressJson.has(JSON_SESSION_TIME_KEY)){
								sessionTimeKey = sessionDateFormat.parse(dialogProgressJson.getString( JSON_SESSION_TIME_KEY ));
							}
							
							EcDialogProgress dialogProgress = getOrCreateDialogProgress(dialogId, progress, sessionTimeKey);
							// The map key is the dialog loaded from the content database, not the
							// EcDialog objects the caller passed in.
							ecDialogProgressMap.put(ecContentDb.loadDialog(dialogId), dialogProgress);
							
						} catch (JSONException e){
							// required fields missing from this json object
							e.printStackTrace();
							// A missing dialogID or progress field ends the whole transaction with
							// an ASSERT error, so the remaining entries are not processed.
							throw new EcException(EcException.Code.ASSERT, "Unable to parse json object : " + dialogProgressJson.toString() + " from: " + dialogProgressesMacroJson.toString(), e);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw new EcException(EcException.Code.ASSERT, "Unable to retrieve json object.", e);
				} catch (ParseException e) {
					e.printStackTrace();
					Crashlytics.logException(e);
				}
				

            	
            }
            
            return ecDialogProgressMap;
		}	
		
		
		private EcDialogProgress getOrCreateDialogProgress(long dialogId, double progress, Date sessionTimeKey) throws EcException{
			EcDialogProgress dialogProgress = EcProgressDaoHelper.getOrCreateDialogProgress(ecProgressDb, dialogId, accountId);
			
			// set the best progress. use strict > not >= so that when progress is equal, we keep the version we already have.
			if( Double.compare(progress,dialogProgress.getProgress()) > 0){
				dialogProgress.setProgress( progress );
				dialogProgress = new EcDialogProgressStatusStrategy(dialogProgress).computeProgressStatus();
			} 

			// The key only moves forward when a stored key exists; a record whose stored key is
			// null keeps that null here.
			if ((dialogProgress.getSessionTimeKey() != null) && dialogProgress.getSessionTimeKey().before(sessionTimeKey)) {
				dialogProgress.setSessionTimeKey(sessionTimeKey);
			}
			
			// Returns the record the upsert gives back, and that object is what goes into the
			// result map.
			return ecProgressDb.upsertDialogProgress(dialogProgress);
		}
	}
	
	/**
	 * Transaction processor to retrieve a list of EcDialogProgress records from cache 
	 * paged by numberOfRecords from a starting ecDialogProgress macro record
	 * filter by progressStatus
	 * 
	 * Sorted sessionTimeKey desc
	 */
	private class EcDialogProgressMacroRecentDownQueryTx extends ProgressQueryTx<List<EcDialogProgress>>{

		private EcDialogProgress ecDialogProgressLast;
		private long accountId;
		
		private ProgressStatus progressStatus;
				
		private int numberOfRecords;
		
		private EcDialogProgress ecDialogProgressLimit;
		
		public EcDialogProgressMacroRecentDownQueryTx(EcDialogProgress ecDialogProgressLast, EcDialogProgress ecDialogProgressLimit, 
				long accountId, ProgressStatus progressStatus, int numberOfRecords){
			this.ecDialogProgressLast = ecDialogProgressLast;
			this.accountId = accountId;
			
			this.progressStatus = progressStatus;
			
			this.numberOfRecords = numberOfRecords;
			this.ecDialogProgressLimit = ecDialogProgressLimit;
		}
		
		@Override
		public  List<EcDialogProgress> call() throws Exception {
			// The query takes the limit record as well, so null passed by the three-argument
			// overload leaves the page with only the starting record as its bound.
			return ecProgressDb.loadDialogProgressMacroRecentDown(ecDialogProgressLast, ecDialogProgressLimit, accountId, progressStatus, numberOfRecords);
		}	
	}
	
	/**
	 * Transaction processor to retrieve a list of EcDialogProgress records from cache 
	 * paged by numberOfRecords from a starting ecDialogProgress macro record
	 * filter by progressStatus
	 * 
	 * Sorted sessionTimeKey asc
	 */	
	private class EcDialogProgressMacroRecentUpQueryTx extends ProgressQueryTx<List<EcDialogProgress>>{

		private EcDialogProgress ecDialogProgressFirst;
		private long accountId;
		
		private ProgressStatus progressStatus;
				
		private int numberOfRecords;
		
		public EcDialogProgressMacroRecentUpQueryTx(EcDialogProgress ecDialogProgressFirst, 
				long accountId, ProgressStatus progressStatus, int numberOfRecords){
			this.ecDialogProgressFirst = ecDialogProgressFirst;
			this.accountId = accountId;
			
			this.progressStatus = progressStatus;
			
			this.numberOfRecords = numberOfRecords;
		}
		
		@Override
		public  List<EcDialogProgress> call() throws Exception {
			// Only the starting record, account, status and count shape this upward page.
			return ecProgressDb.loadDialogProgressMacroRecentUp(ecDialogProgressFirst, accountId, progressStatus, numberOfRecords);
		}	
	}	
	
	
	private class EcDialogProgressMacroLoadFromCacheTx extends ProgressPersistTx<Map<EcDialog, EcDialogProgress>>{

		private List<EcDialog> ecDialogs;
		private long accountId;
		
		public EcDialogProgressMacroLoadFromCacheTx(List<EcDialog> ecDialogs, long accountId){
			this.ecDialogs = ecDialogs;
			this.accountId = accountId;
		}
		
		@Override
		public  Map<EcDialog, EcDialogProgress> call() throws Exception {
			Map<EcDialog, EcDialogProgress> ecDialogProgressMap = new HashMap<EcDialog, EcDialogProgress>();
			
			int ecDialogsSize = ecDialogs.size();
			for(int i = 0; i<ecDialogsSize; i++){
				EcDialog ecDialog = ecDialogs.get(i);
				// Runs one lookup per dialog, and a null result means no entry is added for that
				// dialog.
				EcDialogProgress ecDialogProgress = ecProgressDb.loadDialogProgress(ecDialog.getDialogId(), accountId);
				if(ecDialogProgress!=null)
					ecDialogProgressMap.put(ecDialog, ecDialogProgress);
			}
			
			return ecDialogProgressMap;
		}
		
	}
	
	private class EcDialogProgressRecentPersistTx implements Callable<List<EcDialogProgress>>{

		private static final String DIALOG_ID = "dialogID";
		private static final String PROGRESS = "progress";
		private static final String SESSION_TIME_KEY = "sessionTimeKey";
		
		private JSONArray dialogProgressRecentJson;
		private long accountId;
		
		public EcDialogProgressRecentPersistTx(JSONArray dialogProgressRecentJson, long accountId) {
			this.dialogProgressRecentJson = dialogProgressRecentJson;
			this.accountId = accountId;
		}

		@Override
		public List<EcDialogProgress> call() throws Exception {
			List<EcDialogProgress> ecDialogProgresses = new ArrayList<EcDialogProgress>();
			// A getJSONObject failure is not caught here and propagates out of call.
			for (int dialogProgressIndex = 0; dialogProgressIndex < this.dialogProgressRecentJson.length(); dialogProgressIndex++) {
				JSONObject dialogProgressJson = this.dialogProgressRecentJson.getJSONObject(dialogProgressIndex);
				EcDialogProgress ecDialogProgress = getUpdatedEcDialogProgressFromJson(dialogProgressJson);
				if (ecDialogProgress != null) {
					ecDialogProgresses.add(ecDialogProgress);
				}
			}
			return ecDialogProgresses;
		}

		private EcDialogProgress getUpdatedEcDialogProgressFromJson(
				JSONObject dialogProgressJson) throws EcException {
			EcDialogProgress ecDialogProgress = null;
			try {
				long dialogId = dialogProgressJson.getLong( DIALOG_ID );
				// The record is fetched or created before the progress is parsed, so an entry that
				// has a dialogID but bad fields can still create a row.
				ecDialogProgress = getOrCreateEcDialogProgress(dialogId);
				ecDialogProgress = updateEcDialogProgressWithJson(ecDialogProgress, dialogProgressJson);
			} catch (JSONException e) {
				// A missing or non-numeric dialogID yields null, which call skips.
				e.printStackTrace();
			}
			return ecDialogProgress;
		}
		
		private EcDialogProgress updateEcDialogProgressWithJson(
				EcDialogProgress ecDialogProgress, JSONObject dialogProgressJson) {
			
			try {
	            double progress = dialogProgressJson.getDouble( PROGRESS );
	            SimpleDateFormat sessionTimeKeyFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	            sessionTimeKeyFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				if (dialogProgressJson.has(SESSION_TIME_KEY)){
		            Date sessionTimeKey;
					try {
						sessionTimeKey = sessionTimeKeyFormat.parse(dialogProgressJson.getString( SESSION_TIME_KEY ));
					} catch (ParseException e) {
						try {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
							sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
							sessionTimeKey = sdf.parse(dialogProgressJson.getString( SESSION_TIME_KEY ));
						} catch (ParseException e1) {
							Crashlytics.logException(e1);
							// fall back to the epoch when the time key cannot be parsed
							sessionTimeKey = new Date(0);
						}
					}
					// A stored null key is always replaced, and an older stored key is replaced by
					// a later incoming one.
					if ((ecDialogProgress.getSessionTimeKey() == null) || ecDialogProgress.getSessionTimeKey().before(sessionTimeKey)) {
						ecDialogProgress.setSessionTimeKey(sessionTimeKey);
					}
	            }
				
				double currentProgress = 0;
				try {
					currentProgress = ecDialogProgress.getProgress(); // null db value will throw NullPointerException
				} catch (NullPointerException e){
					//DO NOTHING - DB VALUE NULL
				}
	            // Equal progress also counts: with 0.5 stored, an incoming 0.5 is written again
	            // and the status recomputed. With a null stored value, currentProgress stays 0.
	            if (Double.compare(progress,currentProgress) >= 0) {
	            	ecDialogProgress.setProgress(progress);
	            	ecDialogProgress = new EcDialogProgressStatusStrategy(ecDialogProgress).computeProgressStatus();
	            }         
	            // Saves the record whether or not the progress changed, so a newer session time
	            // key is stored on its own.
	            ecProgressDb.updateDialogProgress(ecDialogProgress);
			} catch (JSONException e) {
				// A missing progress field skips the save call above, yet the record is still
				// returned and added to the list.
				e.printStackTrace();
			} 
			
			return ecDialogProgress;
		}
			
		private EcDialogProgress getOrCreateEcDialogProgress(long dialogId) throws EcException{
			return EcProgressDaoHelper.getOrCreateDialogProgress(ecProgressDb, dialogId, accountId);
		}
		
	}
	
	
	private class DialogProgressMacroByIdsPersistTx implements Callable<List<EcDialogProgress>>{

		private JSONArray dialogsMacroProgressJson;
		private long accountId;
		
		public DialogProgressMacroByIdsPersistTx(JSONArray dialogsMacroProgressJson, long accountId){
			this.dialogsMacroProgressJson = dialogsMacroProgressJson;
			this.accountId = accountId;
		}
		
		@Override
		public List<EcDialogProgress> call() throws EcException {
			List<EcDialogProgress> ecDialogProgresses = new ArrayList<EcDialogProgress>();
			try{
				for(int dialogIndex=0;dialogIndex<dialogsMacroProgressJson.length();dialogIndex++){
					JSONObject dialogJson = dialogsMacroProgressJson.getJSONObject(dialogIndex);
					// Unlike the other parsers, a missing dialogID here aborts the whole batch
					// rather than skipping one entry.
					long dialogId = dialogJson.getLong("dialogID");
					EcDialogProgress progress = getOrCreateDialogProgress(dialogId);
					progress = updateDialogProgressWithJson(progress, dialogJson);
					ecDialogProgresses.add(progress);
				}
			}catch(JSONException e){
				// Any JSON error wraps into an ASSERT EcException, and records already saved
				// earlier in this batch stay saved.
				throw new EcException(Code.ASSERT, "Unable to parse dialog macro progress json.", e);
			}
			
			return ecDialogProgresses;
		}
	
		private EcDialogProgress updateDialogProgressWithJson(EcDialogProgress ecDialogProgress, JSONObject dialogJson) throws EcException {
			try {
	            double progress = dialogJson.getDouble( "progress" );
	            // Progress is overwritten with the server value whether it is higher or lower,
	            // unlike the merge rules in the other two persist classes.
	            ecDialogProgress.setProgress(progress);
	            ecDialogProgress = new EcDialogProgressStatusStrategy(ecDialogProgress).computeProgressStatus();
	            
	            if(dialogJson.has("sessionTimeKey")){
	            	// A numeric zero time key maps to the epoch; any other value is parsed as a
	            	// yyyyMMddHHmmssSSS string in UTC, as in the other parsers.
	            	if(dialogJson.getLong("sessionTimeKey")==0){
	            		ecDialogProgress.setSessionTimeKey(new Date(0));
	            	} else {
		            	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		            	sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		            	ecDialogProgress.setSessionTimeKey(sdf.parse(dialogJson.getString("sessionTimeKey")));
	            	}
	            }
	                	            
			}catch (JSONException e) {
				// Progress set before the failure is saved before the exception leaves the method.
				ecProgressDb.updateDialogProgress(ecDialogProgress);
				throw new EcException(EcException.Code.ASSERT, "Unable to parse dialog progress json.", e);
			} catch (ParseException e) {
				// An unparsable session time key is replaced with the current time, and the record
				// is then saved.
				ecDialogProgress.setSessionTimeKey(new java.util.Date());
				ecProgressDb.updateDialogProgress(ecDialogProgress);
			}
			// The normal path ends with this save, and the updated record is returned to call for
			// the result list.
			ecProgressDb.updateDialogProgress(ecDialogProgress);
			
			return ecDialogProgress;
		}
		
		private EcDialogProgress getOrCreateDialogProgress(long dialogId) throws EcException{
			return EcProgressDaoHelper.getOrCreateDialogProgress(ecProgressDb, dialogId, accountId);
		}
	}
}
