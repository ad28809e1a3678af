/*
 * Builds a FixedFareViewModel from two dependencies resolved by type out of the Koin scope; caller
 * parameters are ignored.
 */
package app.di

import app.fare.sheet.FixedFareViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ProfileViewModelFactory : Function2<Scope, ParametersHolder, FixedFareViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): FixedFareViewModel =
        FixedFareViewModel( scope.get(), scope.get())
}
