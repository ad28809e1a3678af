package app.di

import app.emergency.PoliceCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for PoliceCallViewModel. It resolves two use cases and a location manager from
 * the scope and takes nothing from the definition parameters.
 */
object TripleDependencyViewModelFactory : (Scope, ParametersHolder) -> PoliceCallViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PoliceCallViewModel {
        return PoliceCallViewModel(
            policeResponseUseCase = scope.get(),
            emergencyMessageUseCase = scope.get(),
            locationManager = scope.get(),
        )
    }
}
