/*
 * Builds a SignOutViewModel by resolving its single dependency from the Koin scope; the parameters
 * are never read.
 */
package app.di

import signout.SignOutViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CouponViewModelFactory : Function2<Scope, ParametersHolder, SignOutViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignOutViewModel =
        SignOutViewModel(scope.get())
}
