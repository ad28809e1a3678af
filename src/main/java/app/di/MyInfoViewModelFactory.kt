/*
 * Builds a MyInfoViewModel by resolving its six constructor arguments from the Koin scope, with
 * each type inferred from the constructor.
 */
package app.di

import com.kakao.wheel.presentation.myinfo.MyInfoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object MyInfoViewModelFactory : Function2<Scope, ParametersHolder, MyInfoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MyInfoViewModel =
        MyInfoViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
