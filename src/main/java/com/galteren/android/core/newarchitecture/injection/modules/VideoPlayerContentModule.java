/*
 * Maps the three use-case interfaces needed by the video-player content screen onto their
 * implementation classes, returning each injected implementation unchanged under @PerActivity
 * scope. The module takes no constructor arguments, so every binding comes from the graph.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogLineUseCaseImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoPlayerContentModule {

    /**
     * Binds DialogLineUseCase to DialogLineUseCaseImpl, the same pairing StartScreenModule makes.
     */
    @PerActivity
    @Provides
    DialogLineUseCase provideLineUseCase(DialogLineUseCaseImpl videoContentUseCase) {
        return videoContentUseCase;
    }

    @PerActivity
    @Provides
    LineWordsUseCase provideLineWordsUseCase(LineWordsUseCaseImpl lineWordsUseCase) {
        return lineWordsUseCase;
    }

    /**
     * StartScreenModule and PointsExplanationModule make the same FeatureKnobUseCase binding, and
     * Dagger reports a duplicate binding if one component installs more than one of them.
     */
    @PerActivity
    @Provides
    FeatureKnobUseCase provideFeatureKnobUseCase(FeatureKnobValueRetriever featureKnobValueRetriever) {
        return featureKnobValueRetriever;
    }

}
