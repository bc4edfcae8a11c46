package com.galteren.android.core.newdesign.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.newdesign.events.CloseQuizWebViewEvent;
import com.galteren.android.core.newdesign.events.QuizWebCompleteActivityEvent;
import com.galteren.android.core.newdesign.events.QuizWebContinueButtonClickedEvent;
import com.galteren.android.core.newdesign.events.QuizWebViewLoadedEvent;
import com.galteren.android.core.newdesign.util.EcQuizParams;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcArrayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Web quiz: the quiz page of the service site in a WebView, which reports the learner's answers
 * through QuizWebAppInterface. Extras: EcQuizParams under "ecQuizParams" and the word head ids to
 * quiz (long[]) under "ecQuizData". Once the page has loaded, the my-words quiz of those words for
 * the params' activity is fetched and handed to the page.
 */
public class EcQuizActivity extends EcWithExperienceActivity {

    private WebView webView;
    private EcQuizParams params;
    private long[] wordHeadIds;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutor_session_dialog_detail_activity);
        params = (EcQuizParams) getIntent().getSerializableExtra(EcQuizParams.EC_QUIZ_PARAMS);
        wordHeadIds = getIntent().getLongArrayExtra(EcQuizParams.EC_QUIZ_DATA);
        setTitle(params.getUnitTitle() != null ? params.getUnitTitle() : params.getCourseTitle());
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new QuizWebAppInterface(this), "Android");
        webView.loadUrl("https://" + Config.getDomainForSharing(this) + "/quiz/" + params.getActivityId());
    }

    static void handleStartMyWordsQuizError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void onEventMainThread(QuizWebViewLoadedEvent event) {
        EcContentManager.getInstance().getMyWordsQuiz(this, EcArrayUtils.toArrayList(wordHeadIds), params.getActivityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quiz -> webView.loadUrl("javascript:loadQuiz(" + quiz + ")"),
                        GetMyWordsQuizErrorConsumer.lambdaFactory$());
    }

    public void onEventMainThread(QuizWebCompleteActivityEvent event) {
        setResult(RESULT_OK);
    }

    public void onEventMainThread(QuizWebContinueButtonClickedEvent event) {
        finish();
    }

    public void onEventMainThread(CloseQuizWebViewEvent event) {
        finish();
    }

    @Override
    protected void finishOnInvalidToken() {
        finish();
    }
}
