/*
 * Base for fragments that exchange events over the default greenrobot EventBus and read session
 * words, lines and dynamic-selection state from a video player host. Registration follows
 * visibility: the fragment subscribes in onResume and unsubscribes in onPause, so events posted
 * while it is paused are not delivered. Each host-data accessor checks getActivity() against the
 * phone and tablet player activities and throws for any other host. Callers must therefore be
 * attached to one of those two activities.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet;
import com.galteren.android.core.newdesign.events.EcBaseEvent;
import com.galteren.android.core.newdesign.events.EcVideoFragmentReadyEvent;
import com.newrelic.agent.android.NewRelic;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EcBaseFragment extends Fragment {

    /**
     * Default bus instance; every subclass registers on and posts to this same bus.
     */
    EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Names the New Relic interaction after the concrete subclass, so each fragment type is
        // reported separately.
        NewRelic.setInteractionName(this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; registering the same subscriber twice without it
        // makes greenrobot's EventBus throw.
        eventBus.register(this);
        Log.d("BaseFragment", "OnResume Registering to bus");
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
        Log.d("BaseFragment", "OnPause Unregistering to bus");
    }

    /**
     * Catch-all subscriber that gives register(this) at least one onEvent method, since
     * greenrobot's EventBus throws on subscribers that have none. With event inheritance, it also
     * receives every EcBaseEvent subclass.
     */
    public void onEventMainThread(EcBaseEvent event) {
        /* do nothing */
    }

    protected String getName() {
        return getClass().getName();
    }

    /**
     * Posts the load time and fragment name for subscribers waiting on a video fragment to become
     * ready.
     */
    void sendFragmentReady(long loadTimestamp, String fragmentName) {
        eventBus.post(new EcVideoFragmentReadyEvent(loadTimestamp, fragmentName));
    }

    /**
     * The Handler binds to the calling thread's looper, so this must be called from a looper
     * thread such as the main thread. The toast then runs after the current message finishes.
     */
    public void toastMessage(final String msg) {
        @SuppressWarnings({"CheckStyle", "PMD.AvoidInstantiatingObjectsInLoops"})
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Defaults to true. The button is hidden only when the isSocialMediaOn feature exists and its
     * value does not parse as true: "True" keeps it, while "false" or "no" hide it. A missing
     * feature or an EcException leaves the button shown.
     */
    public boolean isShowVideoShareButton() {
        boolean isShowVideoShareButton = true;
        try {
            EcAccountFeature isPlayerSocialEnabled = EcAccountManager.getInstance().getEcAccountFeature(getActivity(), "isSocialMediaOn");
            if (isPlayerSocialEnabled != null) {
                if (!Boolean.parseBoolean(isPlayerSocialEnabled.getValue())) {
                    isShowVideoShareButton = false;
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return isShowVideoShareButton;
    }

    /**
     * Delegates to whichever player activity hosts the fragment and throws a plain
     * RuntimeException for any other host, unlike the EcRuntimeException thrown by the accessors
     * below.
     */
    public List<WordModel> getAllSessionWords() {
        Activity hostActivity = getActivity();
        List<WordModel> words;
        if (hostActivity instanceof EcVideoPlayerActivity) {
            words = ((EcVideoPlayerActivity) hostActivity).getAllSessionWords();
        } else if (hostActivity instanceof EcVideoPlayerActivityTablet) {
            words = ((EcVideoPlayerActivityTablet) hostActivity).getAllSessionWords();
        } else {
            throw new RuntimeException("Activity does not support Dynamic Words");
        }
        return words;
    }

    public List<LineModel> getAllSessionLines() {
        Activity hostActivity = getActivity();
        List<LineModel> lines;
        if (hostActivity instanceof EcVideoPlayerActivity) {
            lines = ((EcVideoPlayerActivity) hostActivity).getAllSessionLines();
        } else if (hostActivity instanceof EcVideoPlayerActivityTablet) {
            lines = ((EcVideoPlayerActivityTablet) hostActivity).getAllSessionLines();
        } else {
            throw new RuntimeException("Activity does not support Dynamic Words");
        }
        return lines;
    }

    public List<EcWord> getDynamicWords() {
        Activity hostActivity = getActivity();
        List<EcWord> words;
        if (hostActivity instanceof EcVideoPlayerActivity) {
            words = ((EcVideoPlayerActivity) hostActivity).getDynamicWords();
        } else if (hostActivity instanceof EcVideoPlayerActivityTablet) {
            words = ((EcVideoPlayerActivityTablet) hostActivity).getDynamicWords();
        } else {
            throw new EcRuntimeException("EcBaseFragment#getDynamicWords() is only usable if Activity is " +
                    "EcVideoPlayerActivity or EcVideoPlayerActivityTablet");
        }
        return words;
    }

    public List<EcLine> getDynamicLines() {
        Activity hostActivity = getActivity();
        List<EcLine> lines;
        if (hostActivity instanceof EcVideoPlayerActivity) {
            lines = ((EcVideoPlayerActivity) hostActivity).getDynamicLines();
        } else if (hostActivity instanceof EcVideoPlayerActivityTablet) {
            lines = ((EcVideoPlayerActivityTablet) hostActivity).getDynamicLines();
        } else {
            throw new EcRuntimeException("EcBaseFragment#getDynamicWords() is only usable if Activity is " +
                    "EcVideoPlayerActivity or EcVideoPlayerActivityTablet");
        }
        return lines;
    }

    /**
     * Shared by isDynamicLearn and isDynamicSpeak; like the other accessors, it throws for
     * non-player hosts.
     */
    private boolean isDynamicSelectionEnabled() {
        Activity hostActivity = getActivity();
        boolean isDynamicSelectionEnabled;
        if (hostActivity instanceof EcVideoPlayerActivity) {
            isDynamicSelectionEnabled = ((EcVideoPlayerActivity) hostActivity).isDynamicSelectionEnabled();
        } else if (hostActivity instanceof EcVideoPlayerActivityTablet) {
            isDynamicSelectionEnabled = ((EcVideoPlayerActivityTablet) hostActivity).isDynamicSelectionEnabled();
        } else {
            throw new EcRuntimeException("EcBaseFragment#isDynamicSelectionEnabled() is only usable if Activity is " +
                    "EcVideoPlayerActivity or EcVideoPlayerActivityTablet");
        }
        return isDynamicSelectionEnabled;
    }

    /**
     * True only when the host enables dynamic selection and supplies a non-empty word list; a null
     * or empty list gives false.
     */
    public boolean isDynamicLearn() {
        List<EcWord> dynamicWords = getDynamicWords();
        return isDynamicSelectionEnabled() && dynamicWords != null && !dynamicWords.isEmpty();
    }

    /**
     * Same rule as isDynamicLearn, applied to the host's dynamic lines instead of its words.
     */
    public boolean isDynamicSpeak() {
        List<EcLine> featuredLines = getDynamicLines();
        return isDynamicSelectionEnabled() && featuredLines != null && !featuredLines.isEmpty();
    }

    /**
     * Blocks the calling thread until the host's observable emits its first list, so on the main
     * thread it stalls the UI until then. blockingFirst throws if the stream completes without
     * emitting. The tablet host is called with true, the phone host without arguments.
     */
    public List<EcLine> getDynamicFeaturedLines() {
        Activity hostActivity = getActivity();
        List<EcLine> lines;
        if (hostActivity instanceof EcVideoPlayerActivity) {
            lines = ((EcVideoPlayerActivity) getActivity()).getDynamicFeaturedLines().blockingFirst();
        } else if (hostActivity instanceof EcVideoPlayerActivityTablet) {
            lines = ((EcVideoPlayerActivityTablet) hostActivity).getDynamicFeaturedLines(true).blockingFirst();
        } else {
            throw new EcRuntimeException("EcBaseFragment#getDynamicFeaturedLines() is only usable if Activity is " +
                    "EcVideoPlayerActivity or EcVideoPlayerActivityTablet");
        }
        return lines;
    }
}
