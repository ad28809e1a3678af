/*
 * Koin definition for RegisterCarInfoViewModel. It makes one scope lookup for the register use
 * case, and the definition parameters play no part in construction.
 */
package app.di

import com.kakao.wheel.presentation.user.register.RegisterCarInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegisterNameViewModelFactory : (Scope, ParametersHolder) -> RegisterCarInfoViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RegisterCarInfoViewModel {
        return RegisterCarInfoViewModel(
            registerCarInfoUseCase = scope.get(),
        )
    }

}
