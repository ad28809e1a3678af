/*
 * Builds a DispatchingViewModel by resolving all thirteen constructor arguments from the Koin
 * scope, ignoring caller parameters.
 */
package app.di

import app.calls.CancelCallUseCase
import com.kakao.wheel.presentation.dispatching.DispatchingViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DispatchingViewModelFactory : Function2<Scope, ParametersHolder, DispatchingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): DispatchingViewModel =
        DispatchingViewModel(
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get<CancelCallUseCase>(),
            scope.get(), scope.get(), scope.get(),
        )
}
