/*
 * Koin definition for RidingViewModel. It pulls nine dependencies from the scope: seven use cases,
 * a push manager and a location manager, each resolved by its constructor parameter type.
 */
package app.di

import app.riding.RidingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NineDependencyViewModelFactory : (Scope, ParametersHolder) -> RidingViewModel {
    /**
     * params is ignored, so parameters passed at injection have no effect on the instance built
     * here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): RidingViewModel =
        RidingViewModel(
            getPropertiesUseCase = scope.get(),
            getMeterFareUseCase = scope.get(),
            stopDrivingUseCase = scope.get(),
            getIsNoShowAgainUserNumberWarnUseCase = scope.get(),
            updateNoShowAgainUserNumberWarnUseCase = scope.get(),
            getPoliceResponseUseCase = scope.get(),
            getEmergencyMessageUseCase = scope.get(),
            wheelPushManager = scope.get(),
            locationManager = scope.get(),
        )
}
