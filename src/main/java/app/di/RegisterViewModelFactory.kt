/*
 * Koin definition for SelectCarViewModel. It resolves the manufacturers use case and the
 * models-by-manufacturer use case from the scope by their parameter types, and params is unused.
 */
package app.di

import com.kakao.wheel.presentation.user.register.SelectCarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegisterViewModelFactory : (Scope, ParametersHolder) -> SelectCarViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SelectCarViewModel {
        return SelectCarViewModel(
            getCarManufacturersUseCase = scope.get(),
            getCarModelsByManufacturerUseCase = scope.get(),
        )
    }
}
