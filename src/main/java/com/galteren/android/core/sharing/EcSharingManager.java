package com.galteren.android.core.sharing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.galteren.android.core.R;
import com.galteren.android.core.sharing.dialog.EcCreditDialogSharing;
import com.galteren.android.core.sharing.dialog.EcDialogSharing;
import com.galteren.android.core.sharing.provider.EcFacebookSharingProvider;
import com.galteren.android.core.sharing.provider.EcGooglePlusSharingProvider;
import com.galteren.android.core.sharing.provider.EcLineSharingProvider;
import com.galteren.android.core.sharing.provider.EcTwitterSharingProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * In charge of Social networks and any other app Sharing functionality.
 */

public class EcSharingManager {
	
	/**
	 * Lazily created and not synchronized, so getInstance should be called from one thread.
	 */
	private static EcSharingManager instance = null;
	private final String TWITTER_DIRECT_MESSAGE_NAME = "com.twitter.android.DMActivity";
	/**
	 * Only this LINE activity is kept; every other LINE share target is filtered out.
	 */
	private final String LINE_CHAT = "jp.naver.line.android.activity.selectchat.SelectChatActivity";
	private EcSharingAdapter ecSharingAdapter;
	
	private EcSharingManager() {}

	/**
     * Returns a singleton instance of the EcSharingManager class.
     * @return {@link EcSharingManager}
     */
	
	public static EcSharingManager getInstance() {
		if (instance == null) {
			instance = new EcSharingManager();
		}
		return instance;
	}

	/**
	 * An enum to describe the available different apps available for sharing
	 *
	 */	
	public static enum EcSharingApp {
		
		/**
		 * The package name must match the installed app's package, compared without case, for it
		 * to appear in the share grid.
		 */
		FACEBOOK("com.facebook.katana", "Facebook", "facebook"),
		TWITTER("com.twitter.android", "Twitter", "twitter"),
		GOOGLE_PLUS("com.google.android.apps.plus", "Google+", "googleplus"),
		LINE("jp.naver.line.android", "LINE", "line");
		
		private String packageName;
		private String commonName;
		private String machineName;
		
		private EcSharingApp(String packageName, String commonName, String machineName) {
			this.packageName = packageName;
			this.commonName = commonName;
			this.machineName = machineName;
		}
		
		public String getPackageName() {
			return packageName;
		}

		/**
		 * Returns the matching {@link EcSharingProvider}.
		 * @param context
		 * @return
		 */
		public EcSharingProvider getSharingProvider(Context context) {
			// Every enum value has a case; a value added without one leaves provider null and the
			// next line throws.
			EcSharingProvider provider = null;
			
			switch (this) {
			case FACEBOOK:
				provider = new EcFacebookSharingProvider(context);
				break;
			case GOOGLE_PLUS:
				provider = new EcGooglePlusSharingProvider(context);
				break;
			case TWITTER:
				provider = new EcTwitterSharingProvider(context);
				break;
			case LINE:
				provider = new EcLineSharingProvider(context);
				break;
			}
			
			provider.setSharingApp(this);
			
			return provider;
		}
		
		/**
		 * Returns a new instance of the {@link EcDialogSharing}.
		 * @param context
		 * @return
		 */
		public EcDialogSharing getDialogSharingProvider(Context context) {
			return new EcCreditDialogSharing(context, getSharingProvider(context));
		}

		public String getCommonName() {
			return commonName;
		}
		
		public String getMachineName() {
			return machineName;
		}
	};

	/**
	 * A holder class for available Apps data such as <i>packageName</i>, <i>commonName</i>, <i>icon</i>.
	 *
	 */
	public static class SharingAppsInfo {
	
		private String sharingAppCommonName;
		private String sharingAppPackageName;
		private Drawable sharingAppIcon;
		
		/**
		 * Label and icon come from the resolved activity, so the shown name may differ from the
		 * enum's common name.
		 */
		public SharingAppsInfo(ResolveInfo resolveInfo, PackageManager packageManager) {
			this.sharingAppPackageName = resolveInfo.activityInfo.packageName;
			this.sharingAppCommonName = resolveInfo.activityInfo.loadLabel(packageManager).toString();
			this.sharingAppIcon = resolveInfo.activityInfo.loadIcon(packageManager);
		}
		
		// For Facebook only
		public SharingAppsInfo(String sharingAppPackageName, String sharingAppCommonName, Drawable sharingAppIcon) {
			this.sharingAppPackageName = sharingAppPackageName;
			this.sharingAppCommonName = sharingAppCommonName;
			this.sharingAppIcon = sharingAppIcon;
		}
		
		public String getPackageName() {
			return sharingAppPackageName;
		}
		
		public String getCommonName() {
			return sharingAppCommonName;
		}
	
		public Drawable getIcon() {
			return sharingAppIcon;
		}
	}
	
	/**
	 * Grabs a list of apps that are installed on a device and match into the list of best APPS defined in {@link EcSharingApp}
	 * @param context
	 * @return A list of SharingAppsInfo class filled with all the supported apps data. 
	 */
	private List<SharingAppsInfo> getSharableApps(Context context) {
		
		List<SharingAppsInfo> filteredSharingAppsInfoList = new ArrayList<SharingAppsInfo>();
		PackageManager packageManager = context.getPackageManager();
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Asks for every activity that accepts a plain-text ACTION_SEND; one app can appear
		// several times here.
		List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);

		for (ResolveInfo resolveInfo: resolveInfoList) {
			if (isSharingAppSupported(resolveInfo)) {
				filteredSharingAppsInfoList.add(new SharingAppsInfo(resolveInfo, packageManager));
			}
		}
		
		// We are adding Facebook no matter what
		if(!hasFacebookAppInstalled(filteredSharingAppsInfoList))
			filteredSharingAppsInfoList.add(new SharingAppsInfo(EcSharingApp.FACEBOOK.packageName, EcSharingApp.FACEBOOK.commonName, null));
		
		return filteredSharingAppsInfoList;
	}
	
	/**
	 * Helper method that returns true if a facebook app is on the list. False otherwise.
	 * @param filteredSharingAppsInfoList list to be searched
	 * @return true if a facebook app is on the list. False otherwise.
	 */
	private boolean hasFacebookAppInstalled(
			List<SharingAppsInfo> filteredSharingAppsInfoList) {
		
		// Compares package names without case, matching getEcSharingApp.
		for(int infoIndex = 0, infoSize = filteredSharingAppsInfoList.size(); infoIndex < infoSize ; infoIndex++ ){
			if( EcSharingApp.FACEBOOK.packageName.equalsIgnoreCase(filteredSharingAppsInfoList.get(infoIndex).getPackageName()))
				return true;
		}
		
		return false;
	}

	/**
	 * Calls up a sharing menu pop up. 
	 * @param context
	 * @param listener Defines what should happen after the listener is used.
	 */
	public void showSharingWindow(Context context, final EcSharingListener listener) {
		
		// AlertDialog that will contain the grid of sharing Apps.
		final AlertDialog alert;
		
		// Never empty, since getSharableApps always adds Facebook, so the no-app toast branch is
		// not reached.
		final List<SharingAppsInfo> availableSharableApps = getSharableApps(context);

		if (availableSharableApps.isEmpty()) {
			showNoAppMessage(context);
		} else {
	
			// Queries the package manager a second time; clicks use this adapter's list, not
			// availableSharableApps.
			ecSharingAdapter = new EcSharingAdapter(context, getSharableApps(context));
			
			// View to be sent as the dialogs view, contains the grid of available and supported sharing Apps.
			GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.ec_share_layout, null);
			gridView.setAdapter(ecSharingAdapter);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.share_title));
			builder.setView(gridView);
			
			// Created before the click listener so the listener can dismiss it.
			alert = builder.create();	
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    public void onItemClick(AdapterView<?> parent, View view, 
				        int position, long id) {
						// The item is taken from the adapter so the position matches the grid's
						// contents.
						SharingAppsInfo info = ecSharingAdapter.getItem(position);
						String packageName = info.getPackageName();
						listener.onAppSelected(getEcSharingApp(packageName));
						alert.dismiss();
				    }
			});					
			alert.show();
		}
	}

	/**
	 * Shows a toast in case the Device has no supported apps installed.
	 * @param context
	 */
	private void showNoAppMessage(Context context) {
		Toast.makeText(context, context.getString(R.string.share_unavailable), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Return matching {@link EcSharingApp}.
	 * @param packageName
	 * @return {@link EcSharingApp} or Null if NONE found.
	 */
	private EcSharingApp getEcSharingApp(String packageName) {
		// Maps android package name to a GalteRen App name. If doesn't match any, return null.
		for (EcSharingApp app : EcSharingApp.values()) {
			if (app.getPackageName().equalsIgnoreCase(packageName)) {
				return app;
			}
		}
		
		return null;
	}

	/**
	 * Filter for only apps that are supported.
	 * @param resolveInfo 
	 * @return true if supported. False otherwise.
	 */
	private boolean isSharingAppSupported(ResolveInfo resolveInfo) {
		// activityInfo is read without a null check; the results of queryIntentActivities are
		// expected to have it set.
		String resolveInfoPackageName = resolveInfo.activityInfo.packageName;
		
		//  Ensure that Twitter DM option is not included, and only the LINE chat selection is
		boolean isSupportedApp = false;
		for (EcSharingApp sharingApp : EcSharingApp.values()) {
			if (sharingApp.getPackageName().equalsIgnoreCase(resolveInfoPackageName)) {
				isSupportedApp = true;
				
				// Drops Twitter's direct-message target so only its regular share activity is
				// listed.
				if (sharingApp == EcSharingApp.TWITTER && isSharingAppTwitterDM(resolveInfo.activityInfo.name)) {
					isSupportedApp = false;
				}
				// The helper returns true for any LINE activity that is not the chat selector,
				// which is then dropped.
				if (sharingApp == EcSharingApp.LINE && isSharingAppLineChat(resolveInfo.activityInfo.name)) {
					isSupportedApp = false;
				}
				// Package names are unique among the enum values, so the first match decides.
				break;
			}
		}

		return isSupportedApp;
	}
	
	private boolean isSharingAppTwitterDM(String activityInfoName) {
		return activityInfoName.equalsIgnoreCase(TWITTER_DIRECT_MESSAGE_NAME);
	}
	
	private boolean isSharingAppLineChat(String activityInfoName) {
		// Negated on purpose: true means the activity is not the LINE chat selector.
		return !activityInfoName.equalsIgnoreCase(LINE_CHAT);
	}
}
