package app.di

import destination.RecommendedDestinationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResolverBoundServiceFactory : Function2<Scope, ParametersHolder, RecommendedDestinationUseCase> {
    /**
     * Arguments are evaluated left to right, so the first failing lookup throws before
     * RecommendedDestinationUseCase is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecommendedDestinationUseCase =
        RecommendedDestinationUseCase(scope.get(), scope.get())
}
