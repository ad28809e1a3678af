package app.di

import app.complete.FareRangeViewModel

/**
 * Six scope lookups, none from params. Each argument's type is inferred from its named parameter.
 */
object SixDependencyViewModelFactory : (xa.a_2, ua.a_2) -> FareRangeViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): FareRangeViewModel =
        FareRangeViewModel(
            routeFetcher = scope.get(),
            routeStore = scope.get(),
            fareRangeFetcher = scope.get(),
            reportDriverUseCase = scope.get(),
            retryCallUseCase = scope.get(),
            crashlyticsManager = scope.get(),
        )
}
