/*
 * Plays a word card's audio in step with its views. playWordAndPhonemes stores the views, audio
 * URL and phoneme ids in fields, registers this object on the default EventBus, disables the
 * speaker, and plays either the single phoneme or the word audio. Each later
 * EcWordStudyCardPlayPhonemesEvent then reaches onEvent, which advances through the stored ids.
 * setContext must come first, because every play call passes the stored context.
 */
package com.galteren.android.core.newarchitecture.interactors.usecase.implementations;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.UiThread;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.audio.player.WordStudyCardAudioPlayer;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;
import com.galteren.android.core.newdesign.events.EcWordStudyCardPlayPhonemesEvent;
import com.galteren.android.core.newdesign.events.EcWordStudyCardPlaySingleWordRecordEvent;
import com.galteren.android.core.newdesign.widgets.EcWordPhonemeTileContainer;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WordCardDetailsPlayer implements
    WordCardDetailsPlayerUseCase {

  @ColorRes int transcript_color_highlight;

  EventBus eventBus;
  private List<Integer> phonemeSoundIds = new ArrayList<>();
  private EcWordPhonemeTileContainer ecPhonemes;
  private TextView ecWordTitle;
  private String audioUrl;
  /**
   * Position of the next phoneme to play; onEvent advances it, and setAudioButtonClickable(true)
   * sets it back to 0.
   */
  private int phonemeSoundIdsIndex;
  private ImageView ecWordSpeaker;
  private Context context;

  @Inject
  public WordCardDetailsPlayer() {
    eventBus = EventBus.getDefault();
    phonemeSoundIdsIndex = 0;
  }

  @UiThread //Animates the text colour from yellow back to black over 1.5 sec, then restores the original colours
  protected void animateHighlightedText(final TextView text) {
    // Captured before animating so onAnimationEnd can restore the full colour state list, not just
    // the last animated colour.
    final ColorStateList colorStateListHolder = text.getTextColors();

    ValueAnimator colorAnimation = new ValueAnimator();
    colorAnimation.setIntValues(Color.parseColor("#FFFF00"), Color.parseColor("#000000"));
    colorAnimation.setEvaluator(new ArgbEvaluator());
    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        text.setTextColor((Integer) animator.getAnimatedValue());
      }

    });
    colorAnimation.addListener(new Animator.AnimatorListener() {

      @Override
      public void onAnimationStart(Animator arg0) {}

      @Override
      public void onAnimationRepeat(Animator arg0) {}

      @Override
      public void onAnimationEnd(Animator arg0) {
        text.setTextColor(colorStateListHolder);
        text.setClickable(true);
      }

      @Override
      public void onAnimationCancel(Animator arg0) {}
    });
    colorAnimation.setDuration(1500);

    colorAnimation.start();
  }

  public void onEvent(EcWordStudyCardPlayPhonemesEvent e) {
    // With three ids and index 0, three events play ids 0, 1 and 2 and highlight their tiles; the
    // fourth finds the index equal to the size, so it replays the word, resets the index and
    // unregisters. A single id only forwards a single-word-record event.
    if (phonemeSoundIds.size() == 1 ) {
      eventBus.post(new EcWordStudyCardPlaySingleWordRecordEvent());
    } else if (phonemeSoundIds.size() != phonemeSoundIdsIndex) {
      playPhoneme(phonemeSoundIds.get(phonemeSoundIdsIndex));
      ecPhonemes.highLightCurrentPhonemeTile(phonemeSoundIdsIndex);
      phonemeSoundIdsIndex++;
    } else {
      WordStudyCardAudioPlayer.play(context, audioUrl, false);
      setAudioButtonClickable(true);
      animateHighlightedText(ecWordTitle);
      eventBus.unregister(this);
    }
  }

  @Override
  public void setContext(Context context) {
    this.context = context;
  }

  @Override
  public void playWordAndPhonemes(EcWord ecWord, TextView ecWordTitle, EcWordPhonemeTileContainer ecPhonemes, ImageView ecWordSpeaker) {
    // If audio is still playing, stopping first also re-enables the speaker and resets the index,
    // so the new sequence starts at phoneme 0.
    stopPlaying();
    // Registration lets onEvent receive events; the check keeps a repeat call from registering
    // this subscriber again.
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
    phonemeSoundIds = ecPhonemes.getPhonemeSoundIds();
    this.ecPhonemes = ecPhonemes;
    this.ecWordTitle = ecWordTitle;
    audioUrl = ecWord.getAudioUrl();
    this.ecWordSpeaker = ecWordSpeaker;
    // The speaker stays unclickable until onEvent finishes the sequence or playback is stopped
    // while still playing.
    setAudioButtonClickable(false);
    if (ecPhonemes != null) {
      if (ecPhonemes.getPhonemeSoundIds() != null) {
        if (phonemeSoundIds.size() == 0) {
          addAllPhonemeSoundsIdsToList();
        }
      }
    }
    // With one phoneme id, that phoneme is played and tile 0 is highlighted; otherwise the word
    // audio plays first and the phoneme steps follow through onEvent.
    if (phonemeSoundIds.size() == 1) {
      playPhoneme((phonemeSoundIds.get(0)));
      ecPhonemes.highLightCurrentPhonemeTile(0);
    } else {
      WordStudyCardAudioPlayer.play(context, ecWord.getAudioUrl(), true);
      animateHighlightedText(ecWordTitle);
    }
  }

  private void addAllPhonemeSoundsIdsToList(){
    phonemeSoundIds.addAll(ecPhonemes.getPhonemeSoundIds());
  }

  @Override
  public void playWordAudio(String audioUrl) {
    stopPlaying();
    WordStudyCardAudioPlayer.play(context, audioUrl, false);
  }

  @Override
  public void playPhoneme(int soundResId) {
    stopPlaying();
    WordStudyCardAudioPlayer.play(context, soundResId);
  }

  protected void setAudioButtonClickable(boolean isClickable) {
    if (isClickable){
      phonemeSoundIdsIndex = 0;
    }
    if(ecWordSpeaker != null) {
      ecWordSpeaker.setClickable(isClickable);
    }
  }

  @Override
  public void stopPlayingOnDestroy() {
      // Unlike stopPlaying, this also drops the ids and the event registration, so no later event
      // can advance a sequence after teardown.
      phonemeSoundIds.clear();
      phonemeSoundIdsIndex = 0;
      if (eventBus.isRegistered(this)) {
        eventBus.unregister(this);
      }
    stopPlaying();
  }

  protected void stopPlaying() {
    // The speaker is re-enabled, and the index reset, only when the player reports that it is
    // still playing.
    if (WordStudyCardAudioPlayer.isPlaying()) {
      setAudioButtonClickable(true);
    }
    WordStudyCardAudioPlayer.stop();
  }

}
