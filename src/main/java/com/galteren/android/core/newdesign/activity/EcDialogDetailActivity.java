package com.galteren.android.core.newdesign.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcSelectedLine;
import com.galteren.android.core.data.db.content.EcSelectedWord;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.injection.modules.VideoPlayerContentModule;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newdesign.events.EcDialogDetailRetryEvent;
import com.galteren.android.core.newdesign.events.EcDialogDetailUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcDialogStartPlayerEvent;
import com.galteren.android.core.newdesign.events.EcExceptionEvent;
import com.galteren.android.core.newdesign.events.EcExperienceChangedEvent;
import com.galteren.android.core.newdesign.events.EcLoadDialogEvent;
import com.galteren.android.core.newdesign.events.EcPaywallCheckEvent;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcPayWallUtils;
import com.galteren.android.core.util.EcShareCreditUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lesson detail screen (phone): thumbnail, details and the Watch / Learn / Speak mode buttons with
 * their progress. A mode button starts EcVideoPlayerActivity in that mode.
 */
@SuppressWarnings("unchecked")
public class EcDialogDetailActivity extends EcWithExperienceActivity {

    private static final String DIALOG_ID = "dialogId";
    private static final String COURSE_ID = "courseId";
    private static final String DIALOG_TITLE = "dialogTitle";
    private static final String ACTIVITY_TYPE = "activityType";

    @Inject
    LineWordsUseCase lineWordsUseCase;
    @Inject
    DialogLineUseCase dialogLineUseCase;

    EcContentManager ecContentManager = EcContentManager.getInstance();
    EcProgressManager ecProgressManager = EcProgressManager.getInstance();

    private long dialogId;
    private long courseId = -1;
    private EcDialog ecDialog;
    private boolean locked;
    private List<WordModel> allSessionWords = new ArrayList<>();
    private Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_dialog_detail_activity);
        getActivityComponent().plus(new VideoPlayerContentModule()).inject(this);
        preferences = new Preferences(this);
        Bundle bundle = getIntent().getExtras();
        dialogId = bundle.getLong(DIALOG_ID);
        courseId = bundle.getLong(COURSE_ID, -1);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        dialogLineUseCase.setDialogLineParameters(dialogId, courseId);
        lineWordsUseCase.setWordSelectionParameters(dialogId, courseId);
        setDialogTitleAsTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDialog();
        Completable.fromCallable(LoadXpUpdateCallable.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateXpDoneAction.create(this), LoadXpUpdateErrorConsumer.create());
    }

    public long getDialogId() {
        return dialogId;
    }

    private void setDialogTitleAsTitle() {
        Observable.fromCallable(LoadDialogFromCacheCallable.lambdaFactory$(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SetDialogTitleConsumer.lambdaFactory$(this), SetDialogTitleErrorConsumer.create());
    }

    EcDialog _lambda$setDialogTitleAsTitle$0() throws Exception {
        return ecContentManager.loadDialogFromCache(this, dialogId);
    }

    void _lambda$setDialogTitleAsTitle$1(EcDialog dialog) {
        setTitle(dialog.getTitle());
    }

    static void onSetDialogTitleAsTitleError(Throwable throwable) {
        throwable.printStackTrace();
    }

    Object loadXpUpdate() throws EcException {
        return ecProgressManager.loadInfoExperiencePoints(this);
    }

    void updateXpDone() {
        eventBus.post(new EcExperienceChangedEvent());
    }

    private void loadDialog() {
        eventBus.post(new EcLoadDialogEvent());
        final String nativeLanguage = preferences.getSiteLanguage();
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return ecContentManager.loadDialog(EcDialogDetailActivity.this, dialogId, nativeLanguage, "en");
                } catch (EcException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof EcDialog) {
                    ecDialog = (EcDialog) result;
                    locked = EcPayWallUtils.getInstance().isPaywallHit(EcDialogDetailActivity.this, dialogId)
                            && !EcShareCreditUtils.getInstance().hasDialogShareCredits(EcDialogDetailActivity.this);
                    eventBus.post(new EcDialogDetailUpdateUiEvent(ecDialog, courseId, true, locked));
                    eventBus.post(new EcPaywallCheckEvent(locked));
                    loadDialogProgress();
                } else {
                    eventBus.post(new EcExceptionEvent((EcException) result));
                }
            }
        }.execute();
    }

    private void loadDialogProgress() {
        new AsyncTask<Void, Void, EcDialogProgress>() {
            @Override
            protected EcDialogProgress doInBackground(Void... params) {
                try {
                    return courseId != -1
                            ? ecProgressManager.loadDialogProgress(EcDialogDetailActivity.this, ecDialog, ecDialog.getCourseUnitId(courseId))
                            : ecProgressManager.loadDialogProgress(EcDialogDetailActivity.this, ecDialog);
                } catch (EcException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(EcDialogProgress ecDialogProgress) {
                cacheSelectedContents(ecDialogProgress);
            }
        }.execute();
    }

    private void cacheSelectedContents(EcDialogProgress ecDialogProgress) {
        Completable.mergeArray(
                Observable.fromCallable(CacheSelectedWordsCallable.lambdaFactory$(this)).ignoreElements(),
                Observable.fromCallable(CacheSelectedLinesCallable.lambdaFactory$(this)).ignoreElements())
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RetrieveLearnContentAction.lambdaFactory$(this, ecDialogProgress),
                        CacheSelectedContentsErrorConsumer.lambdaFactory$());
    }

    Object _lambda$cacheSelectedContents$16() throws Exception {
        ecContentManager.getSelectedWords(this, findActivityId(EcConstants.ActivityType.DIALOG_LEARN));
        return Model.IRRELEVANT_VALUE;
    }

    Object _lambda$cacheSelectedContents$17() throws Exception {
        ecContentManager.getSelectedDialogLines(this, findActivityId(EcConstants.ActivityType.DIALOG_SPEAK));
        return Model.IRRELEVANT_VALUE;
    }

    void _lambda$cacheSelectedContents$18(EcDialogProgress ecDialogProgress) {
        retrieveLearnContent(true, ecDialogProgress, locked);
    }

    private void retrieveLearnContent(boolean isCompletelyLoadedData, EcDialogProgress ecDialogProgress, boolean locked) {
        lineWordsUseCase.getWords(false)
                .flatMap(ToLearnWordsFunction.lambdaFactory$())
                .filter(IsSessionWordPredicate.lambdaFactory$())
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateDialogDetailUiConsumer.lambdaFactory$(this, isCompletelyLoadedData, ecDialogProgress, locked),
                        RetrieveLearnContentErrorConsumer.lambdaFactory$());
    }

    static Observable<WordModel> _lambda$retrieveLearnContent$12(List<WordModel> wordModels) {
        return Observable.fromIterable(wordModels);
    }

    static boolean _lambda$retrieveLearnContent$13(WordModel wordModel) {
        return wordModel.isSelected() || wordModel.isSessionSelected();
    }

    void _lambda$retrieveLearnContent$14(boolean isCompletelyLoadedData, EcDialogProgress ecDialogProgress, boolean locked,
                                         List<WordModel> words) {
        allSessionWords = words;
        int watchProgress = 0;
        int learnProgress = 0;
        int speakProgress = 0;
        boolean speakFeatureProgressComplete = false;
        if (ecDialogProgress != null) {
            List<EcWord> ecWords = getSelectedWords(dialogId);
            List<EcLine> ecLines = getSelectedLines(dialogId);
            EcActivityProgress watch = ecDialogProgress.getWatchActivityProgress();
            EcActivityProgress learn = ecDialogProgress.getLearnActivityProgress();
            EcActivityProgress speak = ecDialogProgress.getSpeakActivityProgress();
            watchProgress = (int) (watch != null ? watch.computeProgress(this, ecDialog, ecWords, ecLines, courseId) * 100.0 : 0);
            learnProgress = (int) (learn != null ? learn.computeProgress(this, ecDialog, ecWords, getLearnLines(), courseId) * 100.0 : 0);
            speakProgress = (int) (speak != null ? speak.computeProgress(this, ecDialog, ecWords, ecLines, courseId) * 100.0 : 0);
            speakFeatureProgressComplete = speak != null && speak.isCompleted();
        }
        boolean forceDialogComplete = watchProgress == 100 && learnProgress == 100 && speakFeatureProgressComplete;
        eventBus.post(new EcDialogDetailUpdateUiEvent(ecDialog, ecDialogProgress, isCompletelyLoadedData, watchProgress,
                learnProgress, speakProgress, speakFeatureProgressComplete, forceDialogComplete, courseId, locked));
    }

    static void _lambda$retrieveLearnContent$15(Throwable throwable) {
        throwable.printStackTrace();
    }

    private List<EcLine> getLearnLines() {
        if (allSessionWords == null || allSessionWords.isEmpty()) {
            if (courseId != -1 && !ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
                return ecDialog.getCourseFeaturedLines(courseId);
            }
            return ecDialog.getFeaturedLines();
        }
        return (List<EcLine>) Observable.fromCallable(LoadLearnLinesCallable.create(this))
                .flatMap(ToLearnLinesFunction.create())
                .distinct(ToLineIdFunction.create())
                .toSortedList(LearnLineSequenceComparator.create())
                .blockingGet();
    }

    List<EcLine> loadLearnLines() throws Exception {
        List<Long> featuredWordIds = new ArrayList<>();
        List<Long> lockedWordIds = new ArrayList<>();
        List<Long> remainingWordIds = new ArrayList<>();
        for (WordModel wordModel : allSessionWords) {
            if (wordModel.isLocked()) {
                if (courseId != -1) lockedWordIds.add(wordModel.getWordId());
                else featuredWordIds.add(wordModel.getWordId());
            } else if (!wordModel.isFeaturedWord()) {
                remainingWordIds.add(wordModel.getWordId());
            } else {
                featuredWordIds.add(wordModel.getWordId());
            }
        }
        List<EcLine> lines = new ArrayList<>();
        if (!featuredWordIds.isEmpty()) {
            lines.addAll(ecContentManager.getLinesByFeatureWordsFromCache(this, dialogId,
                    ecContentManager.getEcWordsFromCache(this, featuredWordIds)));
        }
        if (!lockedWordIds.isEmpty()) {
            lines.addAll(ecContentManager.getLinesByCourseFeatureWordsFromCache(this, dialogId,
                    ecContentManager.getEcWordsFromCache(this, lockedWordIds)));
        }
        if (!remainingWordIds.isEmpty()) {
            lines.addAll(ecDialog.getSelectedFeaturedLines(ecContentManager.getEcWordsFromCache(this, remainingWordIds)));
        }
        return lines;
    }

    static Observable<EcLine> learnLinesFromList(List<EcLine> lines) {
        return Observable.fromIterable(lines);
    }

    static int compareLearnLines(EcLine l1, EcLine l2) {
        return l1.getSequence().compareTo(l2.getSequence());
    }

    private Long findActivityId(EcConstants.ActivityType activityType) throws Exception {
        EcDialog dialog = ecContentManager.loadDialogFromCache(this, dialogId);
        for (EcDialogActivityMatch match : dialog.getDialogActivityMatches()) {
            EcActivity ecActivity = match.getEcActivity();
            if (activityType.getValue() == ecActivity.getTypeId().intValue()) {
                return ecActivity.getActivityId();
            }
        }
        return null;
    }

    private List<EcWord> getSelectedWords(Long dialogId) {
        return (List<EcWord>) Observable.fromCallable(GetSelectedWordsCallable.lambdaFactory$(this, dialogId))
                .flatMap(ToSelectedWordsFunction.lambdaFactory$())
                .map(ToWordHeadIdFunction.lambdaFactory$())
                .toList()
                .map(GetWordsByHeadIdsFunction.lambdaFactory$(this))
                .onErrorReturn(EmptySelectedWordsFunction.lambdaFactory$())
                .blockingGet();
    }

    List<EcSelectedWord> _lambda$getSelectedWords$19(Long dialogId) throws Exception {
        return ecContentManager.getSelectedWordsFromCache(this, findActivityId(EcConstants.ActivityType.DIALOG_LEARN));
    }

    static Observable<EcSelectedWord> _lambda$getSelectedWords$20(List<EcSelectedWord> selectedWords) {
        return Observable.fromIterable(selectedWords);
    }

    static Long _lambda$getSelectedWords$21(EcSelectedWord selectedWord) {
        return selectedWord.getWordHeadId();
    }

    List<EcWord> _lambda$getSelectedWords$22(List<Long> ids) throws Exception {
        return ecContentManager.getEcWordsByWordHeadIdsFromCache(this, ids);
    }

    static List<EcWord> _lambda$getSelectedWords$23(Throwable throwable) {
        return new ArrayList<>();
    }

    private List<EcLine> getSelectedLines(Long dialogId) {
        return (List<EcLine>) Observable.fromCallable(GetSelectedLinesCallable.lambdaFactory$(this, dialogId))
                .flatMap(ToSelectedLinesFunction.create())
                .map(ToSelectedLineIdFunction.create())
                .toList()
                .map(GetLinesByIdsFunction.create(this))
                .onErrorReturn(EmptySelectedLinesFunction.create())
                .blockingGet();
    }

    List<EcSelectedLine> _lambda$getSelectedLines$24(Long dialogId) throws Exception {
        return ecContentManager.getSelectedDialogLinesFromCache(this, findActivityId(EcConstants.ActivityType.DIALOG_SPEAK));
    }

    static Observable<EcSelectedLine> selectedLinesFromList(List<EcSelectedLine> selectedLines) {
        return Observable.fromIterable(selectedLines);
    }

    static Long selectedLineToLines(EcSelectedLine selectedLine) {
        return selectedLine.getLineId();
    }

    List<EcLine> selectedLinesFromModels(List<Long> ids) throws Exception {
        return ecContentManager.getLinesByLinesIdsFromCache(this, ids);
    }

    static List<EcLine> selectedLinesOnError(Throwable throwable) {
        return new ArrayList<>();
    }

    public void onEventMainThread(EcDialogStartPlayerEvent event) {
        EcConstants.ActivityType activityType = event.getActivityType();
        if (locked && activityType != EcConstants.ActivityType.DIALOG_WATCH) {
            activityType = EcConstants.ActivityType.DIALOG_WATCH;
        }
        retrievePlayerContentsAndStartPlayer(activityType);
    }

    public void onEventMainThread(EcDialogDetailRetryEvent event) {
        loadDialog();
    }

    private void retrievePlayerContentsAndStartPlayer(EcConstants.ActivityType activityType) {
        if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            lineWordsUseCase.getWords(false)
                    .flatMap(ToPlayerContentsFunction.create())
                    .filter(IsPlayableWordPredicate.create())
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(StartPlayerWithWordsConsumer.create(this, activityType),
                            RetrievePlayerWordsErrorConsumer.lambdaFactory$());
        } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            dialogLineUseCase.getLines()
                    .flatMap(ToPlayerLinesFunction.lambdaFactory$())
                    .filter(IsPlayableLinePredicate.lambdaFactory$())
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(StartPlayerWithLinesConsumer.lambdaFactory$(this, activityType),
                            RetrievePlayerLinesErrorConsumer.lambdaFactory$());
        } else {
            launchPlayer(activityType);
        }
    }

    static Observable<WordModel> toPlayerContents(List<WordModel> wordModels) {
        return Observable.fromIterable(wordModels);
    }

    static boolean isPlayableWord(WordModel wordModel) {
        return wordModel.isSelected() || wordModel.isSessionSelected();
    }

    void startPlayer(EcConstants.ActivityType activityType, List<WordModel> words) {
        postSelectedWords(words);
        launchPlayer(activityType);
    }

    static void _lambda$retrievePlayerContentsAndStartPlayer$8(Throwable throwable) {
        throwable.printStackTrace();
    }

    static Observable<LineModel> _lambda$retrievePlayerContentsAndStartPlayer$9(List<LineModel> lineModels) {
        return Observable.fromIterable(lineModels);
    }

    static boolean _lambda$retrievePlayerContentsAndStartPlayer$10(LineModel lineModel) {
        return lineModel.isSelected() || lineModel.isSessionSelected();
    }

    void _lambda$retrievePlayerContentsAndStartPlayer$11(EcConstants.ActivityType activityType, List<LineModel> lines) {
        postSelectedLines(lines);
        launchPlayer(activityType);
    }

    private void postSelectedWords(List<WordModel> words) {
        Completable.fromCallable(UploadSelectedWordsCallable.create(this, words))
                .subscribeOn(Schedulers.io())
                .subscribe(UploadSelectedWordsDoneAction.create(), UploadSelectedWordsErrorConsumer.create());
    }

    Object uploadSelectedWords(List<WordModel> words) throws Exception {
        Long activityId = findActivityId(EcConstants.ActivityType.DIALOG_LEARN);
        if (activityId != null) {
            List<Long> ids = (List<Long>) Observable.fromIterable(words).map(ToWordModelHeadIdFunction.create()).toList().blockingGet();
            ecContentManager.postSelectedWords(this, activityId, ids);
            ecContentManager.postSelectedWordsToCache(this, activityId, ids);
        }
        return Model.IRRELEVANT_VALUE;
    }

    static void postSelectedWordsDone() {
    }

    private void postSelectedLines(List<LineModel> lines) {
        Completable.fromCallable(UploadSelectedLinesCallable.create(this, lines))
                .subscribeOn(Schedulers.io())
                .subscribe(UploadSelectedLinesDoneAction.create(), UploadSelectedLinesErrorConsumer.create());
    }

    Object uploadSelectedLines(List<LineModel> lines) throws Exception {
        Long activityId = findActivityId(EcConstants.ActivityType.DIALOG_SPEAK);
        if (activityId != null) {
            List<Long> ids = (List<Long>) Observable.fromIterable(lines).map(ToLineModelIdFunction.create()).toList().blockingGet();
            ecContentManager.postSelectedDialogLines(this, activityId, ids);
            ecContentManager.postSelectedDialogLinesToCache(this, activityId, ids);
        }
        return Model.IRRELEVANT_VALUE;
    }

    static void postSelectedLinesDone() {
    }

    static Long lineModelToLine(LineModel lineModel) {
        return lineModel.getLineId();
    }

    static Long wordModelToWord(WordModel wordModel) {
        return wordModel.getWordHeadId();
    }

    private void launchPlayer(EcConstants.ActivityType activityType) {
        Intent intent = new Intent(this, EcVideoPlayerActivity_.class);
        intent.putExtras(getIntent());
        intent.putExtra(DIALOG_ID, dialogId);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(ACTIVITY_TYPE, activityType);
        if (ecDialog != null) {
            intent.putExtra(DIALOG_TITLE, ecDialog.getTitle());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The paywall (request 1001) answers this activity; its mode buttons handle the result.
        Fragment modeButtons = getSupportFragmentManager().findFragmentById(R.id.ecVideoModeButtonsFragmentHolder);
        if (modeButtons != null) {
            modeButtons.onActivityResult(requestCode, resultCode, data);
        }
        // 1019: the player hands back the dialog picked on its end screen; that one's detail screen opens.
        if (resultCode == 1019 && data != null) {
            startActivity(new Intent(this, EcDialogDetailActivity.class)
                    .putExtra(DIALOG_ID, data.getLongExtra(DIALOG_ID, 0)).putExtra(COURSE_ID, data.getLongExtra(COURSE_ID, courseId)));
            finish();
        }
    }

    @Override
    protected void finishOnInvalidToken() {
        finish();
    }
}
