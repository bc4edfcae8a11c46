package com.galteren.android.core.newdesign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galteren.android.core.util.EcConstants;

import rx.Observable;

public interface TutorSessionActivityIntentFactory {
  /**
   * The parcel key is the full class name, while the other keys join the simple name and a suffix,
   * so none of these keys can collide with one another.
   */
  String BUNDLE_PARCEL_KEY = TutorSessionActivityIntentFactory.class.getName();
  String GO_LIVE_DIALOG_ID_BUNDLE_KEY = TutorSessionActivityIntentFactory.class.getSimpleName() + ".goLiveDialogId";
  String SESSION_ID_BUNDLE_KEY = TutorSessionActivityIntentFactory.class.getSimpleName() + ".sessionId";
  String GA_CONTEXT_BUNDLE_KEY = TutorSessionActivityIntentFactory.class.getSimpleName() + ".gaContext";

  /***
   * 
   * @param context
   * @param sessionType
   *            - which kind of session screen to show
   * @param sessionStatus
   *            - status of the session being loaded
   * @param launchActivityParams
   *            - extras for the launched Intent
   * @return Intent needed to launch the TutorSession Activity
   */
  Intent createTutorSessionScreen(Context context, EcConstants.SessionType sessionType,
      EcConstants.SessionStatus sessionStatus, Bundle launchActivityParams);

  /**
   * Observable variant of createTutorSessionScreen.
   */
  Observable<Intent> createTutorSessionScreenObs(Context context, EcConstants.SessionType sessionType,
      EcConstants.SessionStatus sessionStatus, Bundle launchActivityParams);
}
