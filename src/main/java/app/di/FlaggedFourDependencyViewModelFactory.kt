/*
 * Koin definition for CarRegisterViewModel. It reads one Boolean from the definition parameters
 * and resolves five use cases from the scope, each by the type of the parameter it fills.
 */
package app.di

import agreement3.CarRegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FlaggedFourDependencyViewModelFactory : (Scope, ParametersHolder) -> CarRegisterViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CarRegisterViewModel {
        // the flag is the first definition parameter
        val (showCarNameOnly: Boolean) = params
        return CarRegisterViewModel(
            getLocalUserOwnerUserCase = scope.get(),
            getUserCarListUseCase = scope.get(),
            deleteUserCarUseCase = scope.get(),
            getCarGuideUseCase = scope.get(),
            getUserInfoUseCase = scope.get(),
            isKinRegistration = showCarNameOnly,
        )
    }
}
