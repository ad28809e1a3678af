package app.di

import app.riding.RidingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All nine arguments come from scope, never from params. Because they are named, their written
 * order need not match the declaration.
 */
object NineDependencyViewModelFactory : (Scope, ParametersHolder) -> RidingViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RidingViewModel =
        RidingViewModel(
            configGetter = scope.get(),
            fetchMeteredFare = scope.get(),
            stopDrivingUseCase = scope.get(),
            noShowWarnQuery = scope.get(),
            noShowWarnSetter = scope.get(),
            policeResponseFetcher = scope.get(),
            emergencyMessageFetcher = scope.get(),
            wheelPushManager = scope.get(),
            locationManager = scope.get(),
        )
}
