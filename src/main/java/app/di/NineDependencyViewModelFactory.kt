package app.di

import app.riding.RidingViewModel

/**
 * All nine arguments come from scope, never from params. Because they are named, their written
 * order need not match the declaration.
 */
object NineDependencyViewModelFactory : (xa.a_2, ua.a_2) -> RidingViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): RidingViewModel =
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
