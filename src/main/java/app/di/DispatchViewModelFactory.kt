/*
 * Builds a WaitingViewModel from nineteen constructor arguments: eighteen are resolved from the
 * Koin scope by inferred type, and one, a CallDetail, is taken from the caller's injection
 * parameters.
 */
package app.di

import app.calls.CancelCallUseCase
import app.model3.CallDetail
import app.driver.WaitingViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DispatchViewModelFactory : Function2<Scope, ParametersHolder, WaitingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): WaitingViewModel =
        WaitingViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<CancelCallUseCase>(),
            scope.get(),
            scope.get(),
            scope.get(),
            params.component1<CallDetail>(),
            scope.get(),
            scope.get()
        )
}
