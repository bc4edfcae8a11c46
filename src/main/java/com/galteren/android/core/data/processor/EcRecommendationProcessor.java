/*
 * Supplies recommended dialogs, either from the recommendation service or from the local content
 * database, and writes each service response to that database so the same request can be answered
 * offline. A request is described by a map of query parameters, and createKeyFromParameters turns
 * that map into the cache key, so the network and cache paths must build identical maps for a
 * stored page to be found. Writing runs inside ecContentDb.callInTx through the two inner
 * ContentPersistTx classes, which store dialogs and topics and link them to a recommendation row
 * through match records. The general recommendation keeps response order through each match's
 * sequence, while the per-account one is read back in match id order.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogRecommendation;
import com.galteren.android.core.data.db.content.EcDialogRecommendationMatch;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.NetworkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class EcRecommendationProcessor extends EcBaseProcessor {
	/**
	 * Supplies the site language, used as the default request language and as the language passed
	 * in for every dialog created from a response.
	 */
	private Preferences preferences;

	public EcRecommendationProcessor(Context context, EcBaseManager manager) {
		super(context, manager);
		preferences = new Preferences(context);
	}

	public List<EcDialog> getDialogRecommendation() throws EcException {
		// With all four filters null, only language, paging and the current account reach the
		// parameters.
		return getDialogRecommendation(null, null, null, null);
	}

	public List<EcDialog> getDialogRecommendation(Long dialogId, Long courseId, Long goalId, Long accountId) throws EcException {
		// Defaults to page 0, size 6, in the current site language.
		return getDialogRecommendation(preferences.getSiteLanguage(), dialogId, courseId, goalId, accountId, 0, 6);
	}

	public List<EcDialog> getDialogRecommendation(String language, Long dialogId, Long courseId, Long goalId, Long accountId,
			int offset, int limit) throws EcException {
		List<EcDialog> dialogs;
		// The source is chosen only by this connectivity check; an exception thrown on the network
		// path propagates to the caller and does not fall back to the cache.
		if (NetworkHelper.verifyConnection(context)) {
			dialogs = getDialogRecommendationFromNetwork(language, dialogId, courseId, goalId, accountId, offset, limit);
		} else {
			// NO connection
			dialogs = getDialogRecommendationFromCache(language, dialogId, courseId, goalId, accountId, offset, limit);
		}

		return dialogs;
	}

	public List<EcDialog> getDialogRecommendationFromCache(String language, Long dialogId, Long courseId, Long goalId, Long accountId,
			int offset, int limit) throws EcException {
		// Stays an immutable empty list when nothing is stored under this key for the current
		// user, so callers must not add to the result.
		List<EcDialog> dialogs = Collections.emptyList();

		// Must be built exactly as in getDialogRecommendationFromNetwork, otherwise the key
		// differs from the one the response was saved under.
		Map<QueryParamKey, String> parameters = createDialogRecommendationParameters(language, dialogId, courseId, goalId, accountId,offset,
				limit);

		String key = createKeyFromParameters(parameters);
		// The lookup is scoped to the signed-in user's account id, not to the accountId argument.
		EcDialogRecommendation ecDialogRecommendation = ecContentDb.loadDialogRecommendation(key, getCurrentUserAccountId());
		if (ecDialogRecommendation != null) {
			dialogs = new ArrayList<EcDialog>();
			List<EcDialogRecommendationMatch> matches = ecDialogRecommendation.getDialogRecommendationMatches();
			// Sort by sequence in order to keep the same ordering as in the response
			Collections.sort(matches, (lhs, rhs) -> lhs.getSequence() < rhs.getSequence() ? -1 : (lhs.getSequence() > rhs.getSequence() ) ? 1 : 0);

			// Unwraps each sorted match into its dialog, so the result has one entry per stored
			// match.
			for (EcDialogRecommendationMatch match : matches) {
				dialogs.add(match.getEcDialog());
			}
		}
		return dialogs;
	}

	private List<EcDialog> getDialogRecommendationFromNetwork(String siteLanguage, Long dialogId, Long courseId, Long goalId, Long accountId,
			int page, int pageSize) throws EcException {
		Map<QueryParamKey, String> parameters = createDialogRecommendationParameters(siteLanguage, dialogId, courseId, goalId, accountId, page,
				pageSize);
		// The service answers with a JSON array of dialog objects, one per recommendation.
		JSONArray jsonArray = ecBridgeService.getDialogRecommendation(parameters);
		// The key comes from the same parameter map used for the request, so a later cache read
		// with the same arguments finds this page.
		List<EcDialog> dialogs = ecContentDb.callInTx(new DialogRecommendationPersist(jsonArray, getCurrentUserAccountId(), createKeyFromParameters(parameters)));
		return dialogs;
	}

	/**
	 * Builds "KEY=value&KEY=value" from the map; for example LANGUAGE and PAGE give
	 * "LANGUAGE=en&PAGE=0" in the declaration order of the keys. The same map contents must always
	 * give the same string, or cached pages are not found again.
	 */
	private String createKeyFromParameters(Map<QueryParamKey, String> parameters) {
		StringBuilder sb = new StringBuilder();

		// The TreeMap copy puts the HashMap's keys in a fixed order; a HashMap iterates in no
		// defined order, so without it equal maps could yield different keys.
		for (QueryParamKey key : new TreeMap<>(parameters).keySet()) {
			sb.append(key).append("=").append(parameters.get(key)).append("&");
		}
		// Drops the trailing "&", guarded because an empty map appends nothing.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.toString();
	}

	private Map<QueryParamKey, String> createDialogRecommendationParameters(String siteLanguage, Long dialogId, Long courseId, Long goalId,
	        Long accountId, int page, int pageSize) {
		// Arguments are added only when set: null ids are left out, page counts from 0 so page 0
		// is included, and a page size of 0 or less is omitted.
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		if (siteLanguage != null) {
			parameters.put(QueryParamKey.LANGUAGE, siteLanguage);
		}
		if (dialogId != null) {
			parameters.put(QueryParamKey.DIALOG_ID, Long.toString(dialogId));
		}
		if (courseId != null) {
			parameters.put(QueryParamKey.COURSE_ID, Long.toString(courseId));
		}
		if (goalId != null) {
			parameters.put(QueryParamKey.GOAL_ID, Long.toString(goalId));
		}
		if (page >= 0) {
			parameters.put(QueryParamKey.PAGE, Integer.toString(page));
		}
		if (pageSize > 0) {
			parameters.put(QueryParamKey.PAGE_SIZE, Integer.toString(pageSize));
		}
		try {
			// ACCOUNT_ID is taken from the signed-in account rather than the accountId argument;
			// if reading it throws, the trace is printed and the key lacks ACCOUNT_ID, so it will
			// not match keys built while the account was readable.
			if (getCurrentUserAccount() != null) {
				parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
			}
		} catch (EcException ex) {
			ex.printStackTrace();
		}

		parameters.put(QueryParamKey.PAGE_SIZE,Integer.toString(6));


		return parameters;
	}


	private Map<QueryParamKey, String> createParametersForRecommendationRequest(long accountId, int offset, int limit){
		// Unlike the other builder, all three keys are always present; accountId 42, offset 0,
		// limit 10 gives a key holding ACCOUNT_ID=42, PAGE=0 and PAGE_SIZE=10 joined by "&" in the
		// keys' declaration order.
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		parameters.put(QueryParamKey.ACCOUNT_ID, String.valueOf(accountId));
		parameters.put(QueryParamKey.PAGE, String.valueOf(offset));
		parameters.put(QueryParamKey.PAGE_SIZE, String.valueOf(limit));

		return parameters;
	}

	/** get recommended dialog for provided account from the server **/
	public List<EcDialog> getAccountRecommendedDialog(long accountId, int offset, int limit) throws EcException {
		Map<QueryParamKey, String> parameters = createParametersForRecommendationRequest(accountId, offset, limit);
		// The key names the requested account while the row belongs to the current user, so pages
		// for different accounts are kept apart.
		String key = createKeyFromParameters(parameters);
		// The response object carries the page in its "dialogs" array, read by
		// PersistDialogRecommendationForUser.
		JSONObject jsonObject = ecBridgeService.getDialogRecommendationForUser(accountId, parameters);
		List<EcDialog> dialogs = ecContentDb.callInTx(new PersistDialogRecommendationForUser(jsonObject, getCurrentUserAccountId(), key));
		return dialogs;
	}

	/** get recommended dialog for provided account from the local cache if its available */
	public List<EcDialog> getAccountRecommendedDialogFromCache(long accountId, int offset, int limit) throws EcException {
		Map<QueryParamKey, String> parameters = createParametersForRecommendationRequest(accountId, offset, limit);
		String key = createKeyFromParameters(parameters);

		// Uses the same key and current-user scope as getAccountRecommendedDialog, so only pages
		// it stored are found.
		EcDialogRecommendation ecDialogRecommendation =  ecContentDb.loadDialogRecommendation(key, getCurrentUserAccountId());
		if (ecDialogRecommendation == null) {
			return Collections.emptyList();
		}
		// Flattens the matches, sorts them by id ascending, maps each to its dialog and collects
		// the list synchronously on the calling thread; id order is used because
		// PersistDialogRecommendationForUser sets no sequence.
		List<EcDialog> ecDialogs = Observable.just(ecDialogRecommendation.getDialogRecommendationMatches())
				.flatMap(ecDialogRecommendationMatches -> Observable.from(ecDialogRecommendationMatches))
				.toSortedList((ecDialogRecommendationMatch, t2) -> ecDialogRecommendationMatch.getId().compareTo(t2.getId()))
				.flatMap(ecDialogRecommendationMatches -> Observable.from(ecDialogRecommendationMatches))
				.map(ecDialogRecommendationMatch -> ecDialogRecommendationMatch.getEcDialog())
				.toList()
				.toBlocking().single();
		return ecDialogs;
	}

	private void createAndPersistDialogTopics(JSONObject jsonObj, long dialogId) throws JSONException, EcException {
		// getJSONArray throws JSONException when "topics" is missing, so callers either expect the
		// field or check it first, as DialogRecommendationPersist does.
		JSONArray jsonArray = jsonObj.getJSONArray("topics");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject topicJson = jsonArray.getJSONObject(i);
			EcTopic ecTopic = EcTopic.create(topicJson, dialogId);
			// Each topic is written through an upsert keyed with its dialog id.
			ecContentDb.upsertDialogTopic(ecTopic);
		}
	}

	/**
	 * Class responsible for persisting Dialog recommendation service response for particular user
	 */
	class PersistDialogRecommendationForUser extends ContentPersistTx< List<EcDialog> > {
		/**
		 * The response object holds the page of recommended dialogs in its "dialogs" array
		 */

		private JSONObject jsonObject;
		/**
		 * Together with accountId, identifies the recommendation row this response is stored
		 * under.
		 */
		private String key;
		private long accountId;
		private long timeFetchTimestamp;
		private long timeToLiveTimestamp;
		public PersistDialogRecommendationForUser(JSONObject jsonObject, long accountId, String key) {
			this.jsonObject = jsonObject;
			this.accountId = accountId;
			this.key = key;
		}


		@Override
		public List<EcDialog> call() throws Exception {
			// Reuses the row for this key and account or inserts a new one before the loop, since
			// every match below is tied to its id.
			EcDialogRecommendation ecDialogRecommendation = ecContentDb.loadDialogRecommendation(key, accountId);
			if (ecDialogRecommendation == null) {
				ecDialogRecommendation = new EcDialogRecommendation();
				ecDialogRecommendation.setAccountId(accountId);
				ecDialogRecommendation.setKey(key);

				ecContentDb.insertDialogRecommendation(ecDialogRecommendation);
			}

			List<EcDialogRecommendationMatch> matches = new ArrayList<>();

			List<EcDialog> ecDialogs = new ArrayList<>();
			JSONArray jsonArray = jsonObject.getJSONArray("dialogs");
			for(int idx = 0; idx < jsonArray.length(); idx++){
				JSONObject jsonObject = jsonArray.getJSONObject(idx);
				EcDialog dialog = createDialog(jsonObject, preferences.getSiteLanguage(), timeToLiveTimestamp, timeFetchTimestamp);
				// The dialog returned by persistDialog is kept, because its dialog id links topics
				// and matches.
				dialog = persistDialog(dialog);
				ecDialogs.add(dialog);
				// No has("topics") check here, so a dialog object without "topics" makes call()
				// throw.
				createAndPersistDialogTopics(jsonObject, dialog.getDialogId());


				// An existing match for this dialog is reused; a new one gets dialog and
				// recommendation ids but no sequence.
				EcDialogRecommendationMatch match = ecContentDb.loadDialogRecommendationMatch(ecDialogRecommendation.getId(), dialog.getDialogId());
				if (match == null) {
					match = new EcDialogRecommendationMatch();
					match.setDialogId(dialog.getDialogId());
					match.setDialogRecommendationId(ecDialogRecommendation.getId());

					ecContentDb.insertDialogRecommendationMatch(match);
				}
				matches.add(match);
			}

			// Receives every match from this response, reused or new, after the whole array is
			// processed.
			ecContentDb.deleteDialogRecommendationMatchNotIn(matches);

			ecDialogRecommendation.resetDialogRecommendationMatches();
			return ecDialogs;
		}
	}


	/**
	 * Class responsible for persisting Dialog recommendation service response
	 * {@link #getDialogRecommendationFromNetwork(String, Long, Long, Long, Long, int, int)} for further details
	 */
	class DialogRecommendationPersist extends ContentPersistTx<List<EcDialog>> {

		private JSONArray jsonArray;
		private long accountId;
		private String key;
		private long timeFetchTimestamp;
		private long timeToLiveTimestamp;

		public DialogRecommendationPersist(JSONArray jsonArray, long accountId, String key) {
			this.jsonArray = jsonArray;
			this.accountId = accountId;
			this.key = key;
		}

		@Override
		public List<EcDialog> call() throws Exception {
			// Same load-or-insert of the recommendation row as the per-user class, so matches have
			// a row id to point at.
			EcDialogRecommendation ecDialogRecommendation = ecContentDb.loadDialogRecommendation(key, accountId);
			if (ecDialogRecommendation == null) {
				ecDialogRecommendation = new EcDialogRecommendation();
				ecDialogRecommendation.setAccountId(accountId);
				ecDialogRecommendation.setKey(key);

				ecContentDb.insertDialogRecommendation(ecDialogRecommendation);
			}

			List<EcDialogRecommendationMatch> matches = new ArrayList<>();

			List<EcDialog> ecDialogs = new ArrayList<EcDialog>();
			for (int idx = 0; idx < jsonArray.length(); idx++) {
				JSONObject jsonObject = jsonArray.getJSONObject(idx);
				EcDialog dialog = createDialog(jsonObject, preferences.getSiteLanguage(), timeToLiveTimestamp,timeFetchTimestamp);
				dialog = persistDialog(dialog);
				ecDialogs.add(dialog);
				// Topics are optional in this response and written only when present.
				if(jsonObject.has("topics")){
					createAndPersistDialogTopics(jsonObject, dialog.getDialogId());
				}


				EcDialogRecommendationMatch match = ecContentDb.loadDialogRecommendationMatch(ecDialogRecommendation.getId(), dialog.getDialogId());
				if (match == null) {
					match = new EcDialogRecommendationMatch();
					// A new match is inserted empty and filled in below, so new and reused matches
					// go through the same update.
					ecContentDb.insertDialogRecommendationMatch(match);
				}
				match.setDialogId(dialog.getDialogId());
				match.setDialogRecommendationId(ecDialogRecommendation.getId());
				// The sequence is the position in the response, so the third dialog gets 2;
				// getDialogRecommendationFromCache sorts by it to restore this order.
				match.setSequence(idx);

				ecContentDb.updateDialogRecommendationMatch(match);
				matches.add(match);

			}
			// Runs only after the loop, once the list holds every match of this response.
			ecContentDb.deleteDialogRecommendationMatchNotIn(matches);

			ecDialogRecommendation.resetDialogRecommendationMatches();

			return ecDialogs;
		}
	}
}
