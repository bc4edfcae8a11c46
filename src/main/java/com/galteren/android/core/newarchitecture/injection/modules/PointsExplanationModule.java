/*
 * Binds three interfaces for the points-explanation screen to concrete classes. Each method takes
 * the injected implementation and returns it unchanged, so anyone asking for the interface type
 * receives that same object. All three carry @PerActivity, which ties them to a component
 * annotated with that scope.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DateTimeFormatterUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DateTimeFormatter;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationContract;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PointsExplanationModule {

    /**
     * Callers that depend on PointsExplanationContract.ActionListener get the
     * PointsExplanationPresenter instance. Changing the implementation means changing this
     * parameter type.
     */
    @PerActivity
    @Provides
    PointsExplanationContract.ActionListener providesPresenter(PointsExplanationPresenter pointsExplanationPresenter) {
        return pointsExplanationPresenter;
    }

    @PerActivity
    @Provides
    DateTimeFormatterUseCase provideDateTimeFormatterUseCase(DateTimeFormatter dateTimeFormatter) {
        return dateTimeFormatter;
    }

    /**
     * StartScreenModule and VideoPlayerContentModule bind FeatureKnobUseCase the same way, and
     * Dagger reports a duplicate binding if one component installs two of these modules.
     */
    @PerActivity
    @Provides
    FeatureKnobUseCase provideFeatureKnobUseCase(FeatureKnobValueRetriever featureKnobValueRetriever) {
        return featureKnobValueRetriever;
    }
}
