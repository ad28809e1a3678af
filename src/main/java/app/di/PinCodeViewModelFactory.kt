/*
 * Builds the presentation-layer PinCodeViewModel by resolving three constructor arguments from the
 * Koin scope, each picked by its declared type.
 */
package app.di

import com.kakao.wheel.presentation.pincode.PinCodeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PinCodeViewModelFactory : Function2<Scope, ParametersHolder, PinCodeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PinCodeViewModel =
        PinCodeViewModel(scope.get(), scope.get(), scope.get())
}
