package app.di

import recommend.RecommendedDestinationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResolverBoundServiceFactory : Function2<Scope, ParametersHolder, RecommendedDestinationsUseCase> {
    /**
     * Arguments are evaluated left to right, so the first failing lookup throws before
     * RecommendedDestinationsUseCase is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecommendedDestinationsUseCase =
        RecommendedDestinationsUseCase(scope.get(), scope.get())
}
