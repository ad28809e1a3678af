/*
 * Koin definition for IdentityTokenViewModel. It resolves both use cases from the scope by their
 * declared parameter types and never reads params.
 */
package app.di

import com.kakao.wheel.presentation.web.identity.IdentityTokenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IdentityViewModelFactory : (Scope, ParametersHolder) -> IdentityTokenViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): IdentityTokenViewModel =
        IdentityTokenViewModel(
            getUserIdentityTokenUseCase = scope.get(),
            getAccessTokenUseCase = scope.get(),
        )
}
