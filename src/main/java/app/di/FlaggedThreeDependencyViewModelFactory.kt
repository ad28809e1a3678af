package app.di

import agreement3.PhoneVerifyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FlaggedThreeDependencyViewModelFactory : (Scope, ParametersHolder) -> PhoneVerifyViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PhoneVerifyViewModel {
        // the flag is the first definition parameter
        val (showBackButtonView: Boolean) = params
        return PhoneVerifyViewModel(
            signInUseCase = scope.get(),
            verificationCodeRequester = scope.get(),
            showBackButtonView = showBackButtonView,
            schemeDispatcher = scope.get(),
            appConfig = scope.get(),
        )
    }
}
