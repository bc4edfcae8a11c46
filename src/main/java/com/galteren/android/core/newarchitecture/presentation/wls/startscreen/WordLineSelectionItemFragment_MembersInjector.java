/*
 * Fills the presenter, word adapter, line adapter and selection notifier fields of a
 * WordLineSelectionItemFragment from four Dagger providers. injectMembers sets all four in that
 * order, so both adapters are injected whatever selection mode the fragment later reads from its
 * arguments. Each static inject method sets one field from the provider passed in, without needing
 * an injector instance. Every call to get() yields the provider's current value, so repeated
 * injection replaces the fragment's references.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters.LineSelectionAdapter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters.WordSelectionAdapter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionItemContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its four provider fields match the fragment's four injected fields one to one.
 */
public final class WordLineSelectionItemFragment_MembersInjector implements MembersInjector<WordLineSelectionItemFragment> {
  private final Provider<WordLineSelectionItemContract.ActionListener> presenterProvider;

  private final Provider<WordSelectionAdapter> wordSelectionAdapterProvider;

  private final Provider<LineSelectionAdapter> lineSelectionAdapterProvider;

  private final Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider;

  public WordLineSelectionItemFragment_MembersInjector(
      Provider<WordLineSelectionItemContract.ActionListener> presenterProvider,
      Provider<WordSelectionAdapter> wordSelectionAdapterProvider,
      Provider<LineSelectionAdapter> lineSelectionAdapterProvider,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider is kept and
    // fails at the first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert wordSelectionAdapterProvider != null;
    this.wordSelectionAdapterProvider = wordSelectionAdapterProvider;
    assert lineSelectionAdapterProvider != null;
    this.lineSelectionAdapterProvider = lineSelectionAdapterProvider;
    assert wordLineSelectionNotifierProvider != null;
    this.wordLineSelectionNotifierProvider = wordLineSelectionNotifierProvider;
  }

  /**
   * Builds the injector from the same four providers; the argument order must match the
   * constructor's parameters.
   */
  public static MembersInjector<WordLineSelectionItemFragment> create(
      Provider<WordLineSelectionItemContract.ActionListener> presenterProvider,
      Provider<WordSelectionAdapter> wordSelectionAdapterProvider,
      Provider<LineSelectionAdapter> lineSelectionAdapterProvider,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider) {
    return new WordLineSelectionItemFragment_MembersInjector(presenterProvider, wordSelectionAdapterProvider, lineSelectionAdapterProvider, wordLineSelectionNotifierProvider);
  }

  /**
   * The fragment's onCreateView uses these fields right after injection, so all four must be set
   * before it touches the adapters or presenter.
   */
  @Override
  public void injectMembers(WordLineSelectionItemFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.wordSelectionAdapter = wordSelectionAdapterProvider.get();
    instance.lineSelectionAdapter = lineSelectionAdapterProvider.get();
    instance.wordLineSelectionNotifier = wordLineSelectionNotifierProvider.get();
  }

  /**
   * Sets only the presenter and leaves the other fields as they were.
   */
  public static void injectPresenter(WordLineSelectionItemFragment instance,
      Provider<WordLineSelectionItemContract.ActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectWordSelectionAdapter(WordLineSelectionItemFragment instance,
      Provider<WordSelectionAdapter> wordSelectionAdapterProvider) {
    instance.wordSelectionAdapter = wordSelectionAdapterProvider.get();
  }

  public static void injectLineSelectionAdapter(WordLineSelectionItemFragment instance,
      Provider<LineSelectionAdapter> lineSelectionAdapterProvider) {
    instance.lineSelectionAdapter = lineSelectionAdapterProvider.get();
  }

  public static void injectWordLineSelectionNotifier(WordLineSelectionItemFragment instance,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider) {
    instance.wordLineSelectionNotifier = wordLineSelectionNotifierProvider.get();
  }
}
