/*
 * Bridges script calls from a quiz web page to the app. Each word and activity callback hands its
 * params string to the shared progress manager, which turns it into a quiz event and queues it
 * with the stored context. The page-lifecycle and button callbacks instead post a payload-free
 * event on the default EventBus for whichever screen subscribes. Activity completion does both,
 * posting first and then queueing. As @JavascriptInterface methods, these run on the WebView's
 * bridge thread rather than the main thread.
 */
package com.galteren.android.core.newdesign.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newdesign.events.CloseQuizWebViewEvent;
import com.galteren.android.core.newdesign.events.EcQuizShowEmailSupportChooser;
import com.galteren.android.core.newdesign.events.QuizWebCompleteActivityEvent;
import com.galteren.android.core.newdesign.events.QuizWebContinueButtonClickedEvent;
import com.galteren.android.core.newdesign.events.QuizWebViewLoadedEvent;
import com.galteren.android.core.newdesign.events.QuizWebViewStartButtonClickedEvent;

import de.greenrobot.event.EventBus;

/**
 * This class contains the JavaScript functions called from the web page.
 */
public class QuizWebAppInterface {

	private Context context;
	/**
	 * Taken once from the singleton at construction, so every callback queues through the same
	 * manager.
	 */
	private EcProgressManager ecProgressManager;

	/** Instantiate the interface and set the context */
	public QuizWebAppInterface(Context c) {
		this.context = c;
		this.ecProgressManager = EcProgressManager.getInstance();
	}

	@JavascriptInterface
	public void onWordStart(String params) {
		createAndQueueQuizEvent(params);
	}

	@JavascriptInterface
	public void onWordLearn(String params) {
		createAndQueueQuizEvent(params);
	}

	@JavascriptInterface
	public void onWordQuiz(String params) {
		createAndQueueQuizEvent(params);
	}

	@JavascriptInterface
	public void onWordComplete(String params) {
		createAndQueueQuizEvent(params);
	}

	@JavascriptInterface
	public void onWordStudy(String params) {
		createAndQueueQuizEvent(params);
	}

	@JavascriptInterface
	public void onWordMatch(String params) {
		createAndQueueQuizEvent(params);
	}

	@JavascriptInterface
	public void onWordInput(String params) {
		createAndQueueQuizEvent(params);
	}
	
	@JavascriptInterface
	public void onActivityStart(String params) {
		createAndQueueQuizEvent(params);
	}

	/**
	 * The completion event is posted before the params are queued, so subscribers receive it even
	 * when queueing fails.
	 */
	@JavascriptInterface
	public void onActivityComplete(String params) {
		EventBus.getDefault().post(new QuizWebCompleteActivityEvent());
		createAndQueueQuizEvent(params);
	}

	@JavascriptInterface
	public void onLoad() {
		EventBus.getDefault().post(new QuizWebViewLoadedEvent());
	}

	@JavascriptInterface
	public void onClose() {
		EventBus.getDefault().post(new CloseQuizWebViewEvent());
	}

	@JavascriptInterface
	public void onStartButtonClick() {
		EventBus.getDefault().post(new QuizWebViewStartButtonClickedEvent());
	}

	@JavascriptInterface
	public void onContinueButtonClick() {
		EventBus.getDefault().post(new QuizWebContinueButtonClickedEvent());
	}

	@JavascriptInterface
	public void onContactSupportClick() {
		EventBus.getDefault().post(new EcQuizShowEmailSupportChooser());
	}

	/**
	 * Parses and queues in one step; an EcException from either call is printed and not rethrown,
	 * so the page gets no failure signal.
	 */
	private void createAndQueueQuizEvent(String params) {
		try {
			this.ecProgressManager.queueEvent(this.context, this.ecProgressManager.createQuizEvent(params));
		} catch (EcException e) {
			e.printStackTrace();
		}
	}
}
