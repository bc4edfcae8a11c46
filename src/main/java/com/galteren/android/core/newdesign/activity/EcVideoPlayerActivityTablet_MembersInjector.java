/*
 * A Dagger members injector that fills the three use-case fields of an EcVideoPlayerActivityTablet
 * from their Providers. The constructor, or create, stores the providers once. injectMembers then
 * calls get on each provider at injection time, so the provider's scoping decides whether a shared
 * or a fresh object arrives. The static inject helpers each set a single field from a given
 * provider.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EcVideoPlayerActivityTablet_MembersInjector implements MembersInjector<EcVideoPlayerActivityTablet> {
    private final Provider<DialogLineUseCase> dialogLineUseCaseProvider;
    private final Provider<FeatureKnobUseCase> featureKnobUseCaseProvider;
    private final Provider<LineWordsUseCase> lineWordsUseCaseProvider;

    /**
     * The parameter order is feature-knob, dialog-line, line-words. The asserts check for null
     * only when assertions are enabled. Otherwise a null provider shows up later, as a
     * NullPointerException during injection.
     */
    public EcVideoPlayerActivityTablet_MembersInjector(Provider<FeatureKnobUseCase> featureKnobUseCaseProvider, Provider<DialogLineUseCase> dialogLineUseCaseProvider, Provider<LineWordsUseCase> lineWordsUseCaseProvider) {
        assert featureKnobUseCaseProvider != null;
        this.featureKnobUseCaseProvider = featureKnobUseCaseProvider;
        assert dialogLineUseCaseProvider != null;
        this.dialogLineUseCaseProvider = dialogLineUseCaseProvider;
        assert lineWordsUseCaseProvider != null;
        this.lineWordsUseCaseProvider = lineWordsUseCaseProvider;
    }

    public static MembersInjector<EcVideoPlayerActivityTablet> create(Provider<FeatureKnobUseCase> featureKnobUseCaseProvider, Provider<DialogLineUseCase> dialogLineUseCaseProvider, Provider<LineWordsUseCase> lineWordsUseCaseProvider) {
        return new EcVideoPlayerActivityTablet_MembersInjector(featureKnobUseCaseProvider, dialogLineUseCaseProvider, lineWordsUseCaseProvider);
    }

    @Override
    public void injectMembers(EcVideoPlayerActivityTablet instance) {
        // Rejects a null target with an explicit message instead of failing on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in the order feature-knob, dialog-line, line-words. If a get call throws,
        // the fields assigned before it stay set.
        instance.featureKnobUseCase = this.featureKnobUseCaseProvider.get();
        instance.dialogLineUseCase = this.dialogLineUseCaseProvider.get();
        instance.lineWordsUseCase = this.lineWordsUseCaseProvider.get();
    }

    /**
     * Unlike injectMembers, these static helpers do no null check on the instance, so a null
     * target fails with a plain NullPointerException.
     */
    public static void injectFeatureKnobUseCase(EcVideoPlayerActivityTablet instance, Provider<FeatureKnobUseCase> featureKnobUseCaseProvider) {
        instance.featureKnobUseCase = featureKnobUseCaseProvider.get();
    }

    public static void injectDialogLineUseCase(EcVideoPlayerActivityTablet instance, Provider<DialogLineUseCase> dialogLineUseCaseProvider) {
        instance.dialogLineUseCase = dialogLineUseCaseProvider.get();
    }

    public static void injectLineWordsUseCase(EcVideoPlayerActivityTablet instance, Provider<LineWordsUseCase> lineWordsUseCaseProvider) {
        instance.lineWordsUseCase = lineWordsUseCaseProvider.get();
    }
}
