/*
 * Koin definition for FareRangeViewModel that resolves six dependencies from the scope. Five are
 * use cases for route estimation, fare range read and update, driver reports and call retry, and
 * the sixth is a manager object.
 */
package app.di

import app.complete.FareRangeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SixDependencyViewModelFactory : (Scope, ParametersHolder) -> FareRangeViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): FareRangeViewModel =
        FareRangeViewModel(
            getEstimatedRouteUseCase = scope.get(),
            updateFareRangeInfoUseCase = scope.get(),
            getFareRangeInfoUseCase = scope.get(),
            reportDriverUseCase = scope.get(),
            retryCallUseCase = scope.get(),
            crashlyticsManager = scope.get(),
        )
}
