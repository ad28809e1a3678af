/*
 * Builds a DrivingViewModel by pulling its five constructor arguments from the Koin scope, each
 * chosen by the parameter's declared type.
 */
package app.di

import com.kakao.wheel.presentation.driving.DrivingViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DrivingViewModelFactory : Function2<Scope, ParametersHolder, DrivingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): DrivingViewModel =
        DrivingViewModel(scope.get(), scope.get(), scope.get(), scope.get(),scope.get())
}
