/*
 * Declares the audio operations a word card uses: set a context, play a word with its phoneme
 * sequence against given views, play a URL or a sound resource, and stop on teardown.
 */
package com.galteren.android.core.newarchitecture.interactors.usecase.contract;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newdesign.widgets.EcWordPhonemeTileContainer;

public interface WordCardDetailsPlayerUseCase {

  void setContext(Context context);

  void playWordAndPhonemes(EcWord ecWord, TextView ecWordTitle,
                           EcWordPhonemeTileContainer ecPhonemes, ImageView ecWordSpeaker);

  void playWordAudio(String audioUrl);

  void playPhoneme(int soundResId);

  void stopPlayingOnDestroy();
}
