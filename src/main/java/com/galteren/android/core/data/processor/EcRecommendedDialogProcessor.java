package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the recommended dialogs of an account from the db.
 * Also loads dialog metadata for recommended dialogs that are not cached yet.
 */
public class EcRecommendedDialogProcessor extends EcBaseProcessor {

	public EcRecommendedDialogProcessor(Context context, EcBaseManager ecBaseManager) {
		super(context, ecBaseManager);
	}

	/**
	 * Load recommended dialog metadata for dialogs that do not exist yet and store in the local database.
	 *
	 * @return list of recommended dialogs of the given difficulty; on the first page, dialogs without progress come first
	 * @throws EcException
	 */
	public List<EcDialog> loadRecommendedDialogsMetadata(long accountId, EcDialog.DifficultyLevel difficulty, String siteLanguage, int page, int pageSize) throws EcException {
		// The ids come back in the order the progress db stores them, and everything below pages
		// over this list.
		List<Long> dialogIds = getRecommendedDialogIds(accountId);

		// Only ids with no cached dialog are collected, so the metadata fetch below asks only for
		// what is missing.
		List<Long> dialogIdsWithoutMetadata = new ArrayList<>();
		for (int i = 0, size = dialogIds.size(); i < size; i++) {
			EcDialog ecDialog = EcContentManager.getInstance().loadDialogFromCache(context, dialogIds.get(i));
			if (ecDialog == null) {
				dialogIdsWithoutMetadata.add(dialogIds.get(i));
			}
		}

		EcContentManager.getInstance().loadDialogMetadata(context, dialogIdsWithoutMetadata, siteLanguage);
		// A null difficulty or ALL skips filtering. The filter reads the cache, so it must run
		// after the metadata load or uncached dialogs would drop out.
		if (difficulty != null && difficulty != EcDialog.DifficultyLevel.ALL) {
			dialogIds = EcContentManager.getInstance().loadDialogIdsFromCache(context, dialogIds, difficulty);
		}
		List<EcDialog> dialogs = getDialogWithProgressOrderBySessionTimeKey(accountId, dialogIds, page, pageSize);
		// Only the first page gets the dialogs without progress, placed ahead of the paged ones,
		// so page 0 can hold more than pageSize items.
		if (page == 0) {
			List<Long> dialogIdsWithoutProgress = ecProgressDb.loadDialogIdsWithoutProgress(accountId, dialogIds);
			if (dialogIdsWithoutProgress != null && !dialogIdsWithoutProgress.isEmpty()) {
				List<EcDialog> dialogsWithoutProgress = new ArrayList<>();
				for (int i = 0, size = dialogIdsWithoutProgress.size(); i < size; i++) {
					// A dialog id whose content row is missing may add a null entry here.
					dialogsWithoutProgress.add(ecContentDb.loadDialog(dialogIdsWithoutProgress.get(i)));
				}
				dialogsWithoutProgress.addAll(dialogs);
				dialogs = dialogsWithoutProgress;
			}
		}
		return dialogs;
	}

	/**
	 * Load recommended dialog metadata for dialogs that do not exist yet and store in the local database.
	 *
	 * @return list of recommended dialogs, filtered by progress status if one is given
	 * @throws EcException
	 */
	public List<EcDialog> loadRecommendedDialogsMetadata(long accountId, EcConstants.ProgressStatus progressStatus, String siteLanguage, int page, int pageSize) throws EcException {
		List<Long> dialogIds = getRecommendedDialogIds(accountId);
		if (progressStatus != null) {
			// With a status, paging is applied here to the id list, so
			// getDialogWithProgressOrderBySessionTimeKey then reads the first page of that list.
			dialogIds = ecProgressDb.loadDialogIdsWithProgressOrderBySessionTimeKey(progressStatus, dialogIds, page, pageSize);
		}
		List<Long> dialogsWithoutMetadata = new ArrayList<Long>();
		for (int i = 0, size = dialogIds.size(); i < size; i++) {
			EcDialog ecDialog = EcContentManager.getInstance().loadDialogFromCache(context, dialogIds.get(i));
			if (ecDialog == null) {
				dialogsWithoutMetadata.add(dialogIds.get(i));
			}
		}
		EcContentManager.getInstance().loadDialogMetadata(context, dialogsWithoutMetadata, siteLanguage);
		// The ids already narrowed by progress status are passed on, so the result keeps that
		// filter.
		return getDialogWithProgressOrderBySessionTimeKey(accountId, dialogIds, progressStatus != null ? 0 : page, pageSize);
	}

	/**
	 * getDialogWithProgressOrderBySessionTimeKey from DB according to paging parameters
	 *
	 * @return list of dialogs with progress, ordered by session
	 * @throws EcException
	 */
	private List<EcDialog> getDialogWithProgressOrderBySessionTimeKey(long accountId, List<Long> dialogIds, int page, int pageSize) throws EcException {
		// Paging is done in the db query; each returned id then costs one content-db lookup,
		// keeping the query order.
		List<Long> ids = ecProgressDb.loadDialogIdsWithProgressOrderBySession(accountId, dialogIds, page, pageSize);
		int size = ids.size();
		List<EcDialog> ecDialogs = new ArrayList<EcDialog>();
		for (int i = 0; i < size; i++) {
			ecDialogs.add(ecContentDb.loadDialog(ids.get(i)));
		}
		return ecDialogs;
	}

	/**
	 * getRecommendedDialogIds from DB
	 *
	 * @return list of recommended dialog ids of the account
	 * @throws EcException
	 */
	public List<Long> getRecommendedDialogIds(long accountId) throws EcException {
		return ecProgressDb.loadRecommendedDialogIds(accountId);
	}

}
