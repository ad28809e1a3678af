/*
 * Builds app.ratedriver.RatingViewModel, not the app.rating class of the same simple name, from
 * two positional scope lookups.
 */
package app.di

import app.ratedriver.RatingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PairDependencyStateViewModelFactory : (Scope, ParametersHolder) -> RatingViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RatingViewModel {
        return RatingViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
