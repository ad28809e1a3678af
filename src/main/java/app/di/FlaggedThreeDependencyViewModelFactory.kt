package app.di

import agreement3.PhoneVerifyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for PhoneVerifyViewModel. It combines one Boolean supplied by the caller with
 * four scope lookups, which include a dispatcher and a config object.
 */
object FlaggedThreeDependencyViewModelFactory : (Scope, ParametersHolder) -> PhoneVerifyViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PhoneVerifyViewModel {
        // the flag is the first definition parameter
        val (isModifiedMode: Boolean) = params
        return PhoneVerifyViewModel(
            signInUseCase = scope.get(),
            requestVerificationCodeUseCase = scope.get(),
            isModifiedMode = isModifiedMode,
            wheelDispatcher = scope.get(),
            config = scope.get(),
        )
    }
}
