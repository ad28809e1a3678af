package app.di

import agreement3.PhoneVerifyViewModel

object FlaggedThreeDependencyViewModelFactory : (xa.a_2, ua.a_2) -> PhoneVerifyViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): PhoneVerifyViewModel {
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
