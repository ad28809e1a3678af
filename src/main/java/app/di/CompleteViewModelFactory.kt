/*
 * Builds a DrivingCompleteViewModel by resolving its five constructor arguments from the Koin
 * scope, each by its parameter type; as a Function2 over scope and parameters, it has the shape of
 * a Koin definition.
 */
package app.di

import com.kakao.wheel.presentation.complete.DrivingCompleteViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompleteViewModelFactory : Function2<Scope, ParametersHolder, DrivingCompleteViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): DrivingCompleteViewModel =
        DrivingCompleteViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
