/*
 * Shows a lesson-plan web page for one dialog inside a WebView. A caller builds the launch intent
 * with the dialog id. Once the views are injected, init enables JavaScript, wipes web storage and
 * cookies, and wires a progress bar to page loading. It then loads the video-details page for that
 * id and logs a start analytics event. Without the id extra, the WebView is configured but nothing
 * loads and no event is sent.
 */
package com.galteren.android.core.newdesign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.UITools;

import java.util.Formatter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "tutor_session_dialog_detail_activity")
public class VideoLessonPlanActivity extends EcWithExperienceActivity {

	/**
	 * Null until init reads the intent extra; sendGaEvent uses it as part of the event label.
	 */
	private Long dialogId;

	public static Intent createLaunchIntent(Context context, long ecDialogId) {
		// Targets the subclass generated by AndroidAnnotations, which performs the view injection
		// this class relies on.
		Intent intent = new Intent(context, VideoLessonPlanActivity_.class);
		intent.putExtra("tutorSessionDialogID", ecDialogId);

		return intent;
	}

	@AfterViews
	protected void init() {
		final WebSettings webSettings = webView.getSettings();
		webSettings.setUserAgentString("MobileEcAndrOS");
		webSettings.setJavaScriptEnabled(true);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("tutorSessionDialogID")) {
			dialogId = intent.getLongExtra("tutorSessionDialogID", 0L);

			clearCookies(getApplicationContext());
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// it to another app.
			webView.setWebViewClient(new WebViewClient());

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// The bar is visible only mid-load: progress 45 shows it, while 0 or 100 hides
					// it.
					if (newProgress > 0 && newProgress < 100) {
						UITools.show(progressBar);
					} else {
						UITools.hide(progressBar);
					}
				}
			});

			Formatter f = new Formatter();
			// The host comes from the sharing domain and the id is written as decimal text, so id
			// 42 gives the path /videodetails/42.
			webView.loadUrl(f.format("https://%1s/videodetails/%2s", Config.getDomainForSharing(this), Long.toString(dialogId)).toString());

			sendGaEvent("LessonPlan", "Start");

		}
	}

	// Clears web storage and cookies.
	@SuppressWarnings("deprecation")
	public static void clearCookies(Context context) {
		WebStorage webStorage = WebStorage.getInstance();
		webStorage.deleteAllData();
		// API 22 and later clear cookies directly and flush the change to storage; older versions
		// wrap the removal in CookieSyncManager start, stop and sync calls.
		if (Build.VERSION.SDK_INT >= 22) {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

	private void sendGaEvent(String action, String event) {
		EcGaManager.getInstance().sendGaEvent("LessonScheduled Screen", action, event,
				EcGaEventsUtil.getLessonDetailEvent(EcConstants.SessionType.GL.getMachineName(), dialogId), EcGaEventsUtil.getGaEventTimeStamp());
	}

	@Override
	protected void finishOnInvalidToken() {
		// Stays open on an invalid token.
	}

	@ViewById
	WebView webView;

	@ViewById
	ProgressBar progressBar;
}
