/*
 * Consumer that forwards each emitted value to fragment.saveSpokenLine after casting it to
 * EcSpokenLine.
 */
package com.galteren.android.core.newdesign.fragment;

import com.galteren.android.core.data.db.progress.EcSpokenLine;

import io.reactivex.functions.Consumer;

final class SaveSpokenLineConsumer implements Consumer {
  private final EcLineTranscriptFragment fragment;

  private SaveSpokenLineConsumer(EcLineTranscriptFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Object spokenLine) {
    // A value of any other type throws ClassCastException here before saveSpokenLine is reached.
    fragment.saveSpokenLine((EcSpokenLine) spokenLine);
  }

  private static Consumer newInstance(EcLineTranscriptFragment fragment) {
    return new SaveSpokenLineConsumer(fragment);
  }

  public static Consumer create(EcLineTranscriptFragment fragment) {
    return new SaveSpokenLineConsumer(fragment);
  }
}
