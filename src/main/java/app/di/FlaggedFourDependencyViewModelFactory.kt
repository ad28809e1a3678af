package app.di

import agreement3.CarRegisterViewModel

object FlaggedFourDependencyViewModelFactory : (xa.a_2, ua.a_2) -> CarRegisterViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): CarRegisterViewModel {
        // the flag is the first definition parameter
        val (showCarNameOnly: Boolean) = params
        return CarRegisterViewModel(
            ownerUserNumber = scope.get(),
            carListUseCase = scope.get(),
            carDeleter = scope.get(),
            carModelRepository = scope.get(),
            userInfo = scope.get(),
            showCarNameOnly = showCarNameOnly,
        )
    }
}
