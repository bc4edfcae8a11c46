package com.galteren.android.core.sharing;

import android.content.Intent;

import com.galteren.android.core.data.EcException;

/**
 * Interface to implement new sharing apps like Facebook or twitter.
 *
 */

public interface EcSharingProvider {
	
	/**
	 * Retrieves the {@link EcSharingManager.EcSharingApp} that is associated with this provider.
	 * @return The {@link EcSharingManager.EcSharingApp}
	 */
	EcSharingManager.EcSharingApp getSharingApp();

	/**
	 * Attempt to push the sharing call from the app.
	 */
	void share();

	/**
	 * Sets the encapsulating {@link EcSharingManager.EcSharingApp}.
	 * @param sharingApp
	 */
	void setSharingApp(EcSharingManager.EcSharingApp sharingApp);
	
	/**
	 * Receives the outcome of share() through onSuccess or onError.
	 */
	void setStatusListener(EcStatusListener statusListener);

	/**
	 * The status listener will be notified once the sharing is successful via the
	 * {@link #onSuccess()} method, and if it fails, it will be notified via the
	 * {@link #onError(EcException)} method.
	 *
	 */
	public interface EcStatusListener {
		/**
		 * Reports that the share went through.
		 */
		void onSuccess();
		/**
		 * Reports a failed share together with its exception.
		 */
		void onError(EcException ecException);
	}
	
	/**
	 * Associate an image to the message.
	 * @param path A String to the image location
	 * @return A return to the same {@link EcSharingProvider} object for chaining.
	 */
	EcSharingProvider setImage(String path);
	
	/**
	 * Associate a subject (not all sharing providers support this)
	 * @param subject A String with the subject to be shared on the message. 
	 * @return A return to the same {@link EcSharingProvider} object for chaining.
	 */
	EcSharingProvider setSubject(String subject);
	
	/**
	 * Associate a content edit box (not all sharing providers support this)
	 * @param content A String with the content to be shared on the message. 
	 * @return A return to the same {@link EcSharingProvider} object for chaining.
	 */
	EcSharingProvider setContent(String content);
	
	/**
	 * Associate a url to the message.
	 * @param url A String with the url to be shared
	 * @return A return to the same {@link EcSharingProvider} object for chaining.
	 */
	EcSharingProvider setUrl(String url);

	/**
	 * Sets the needed dialog id to share. 
	 * @param dialogId A long that holds the dialog id.
	 * @return A return to the same {@link EcSharingProvider} object for chaining.
	 */
	EcSharingProvider setDialogId(long dialogId);

	/**
	 * If child provider is using some intent that launches a new activity, in order to continue to work
	 * it needs to intercept its onActivityResult callback to let the underlying provider do any necessary
	 * work to continue to successfully perform the action.
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param intent 
	 */
	void onActivityResult(int requestCode, int resultCode, Intent intent);
}
