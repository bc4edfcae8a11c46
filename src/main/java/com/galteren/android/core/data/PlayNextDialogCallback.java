package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.models.Models;

import java.util.List;

/**
 * Works out the next dialog to play from the service key saved in the
 * preferences.
 */
public class PlayNextDialogCallback implements DialogNavigation.DialogCallback {

	private List<Models.Dialog> dialogList;
	@Override
	public DialogNavigation.DialogNavigationIds getNextAndPreviousDialogIds(Context appContext, int currentDialogId) {
		int prev = -1;
		int next = -1;
		boolean fromMyEnglish = false;

		String key = getSavedKeyInPreferences(appContext);
		if (key.equals("0")) {
			dialogList = Content.getInProgressDialogs(appContext);
			fromMyEnglish = true;
		} else if (key.equals("1")) {
			dialogList = Content.getCompletedDialogs(appContext);
			fromMyEnglish = true;
		} else {
			dialogList = Content.getDialogsToPlayNext(appContext, key);
		}

		if (dialogList != null && !dialogList.isEmpty()) {
			int pos = getNexDialogIndexToPlay(currentDialogId);
			// getNexDialogIndexToPlay returns size only when the current dialog is last in the
			// list.
			if (pos == dialogList.size()) {
				// reached end of the browsed dialogs
				if(fromMyEnglish){
					// For the in-progress and completed lists, the last dialog is offered again
					// instead of going past the end.
					pos--;
				} else{
					// browsing popular or latest: fetch the dialogs of the
					// next page and start at its first dialog
					int page = ServiceKeyProperties.getPage() + 1;
					if (ServiceKeyProperties.isPopular()) {
						dialogList = Content.getPopularNowDialogs(appContext, ServiceKeyProperties.getGoalId(),
								ServiceKeyProperties.getDiffLevel(), page, ServiceKeyProperties.getPageSize());
					} else {
						dialogList = Content.getMostRecentDialogs(appContext,  ServiceKeyProperties.getGoalId(),
								 ServiceKeyProperties.getDiffLevel(), page, ServiceKeyProperties.getPageSize());
					}
					pos = 0;
					// Re-initialises ServiceKeyProperties with the new page and passes null for
					// the fourth value.
					createNewInstanceForServiceKeyProperties(page);
				}
			}
			// Re-checked because the refetched page may be null or empty, in which case next stays
			// -1.
			if (dialogList != null && !dialogList.isEmpty()) {
				Models.Dialog d = dialogList.get(pos);
				next = d.getId();
			}
			return new DialogNavigation.DialogNavigationIds(prev, next);
		}
		return null;

	}

	/**
	 * Returns the index after the current dialog, or 0 when the dialog is not in the list, so
	 * playback starts again from the first dialog.
	 */
	private int getNexDialogIndexToPlay(int currentId) {
		int pos = 0;
		for (int i = 0; i < dialogList.size(); i++) {
			Models.Dialog d = dialogList.get(i);
			if (d.getId() == currentId) {
				pos = i + 1;
				break;
			}
		}
		return pos;
	}

	private void createNewInstanceForServiceKeyProperties(int page) {
		ServiceKeyProperties.init(ServiceKeyProperties.getGoalId(), ServiceKeyProperties.isPopular(),
				ServiceKeyProperties.getDiffLevel(), null, page, ServiceKeyProperties.getPageSize());
	}

	private String getSavedKeyInPreferences(Context appContext) {
		return new Preferences(appContext).getServiceKey();
	}

}
