/*
 * Koin definition for app.rating.RatingViewModel. It resolves a rating-send use case and a
 * categories use case from the scope and ignores params.
 */
package app.di

import app.rating.RatingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PairDependencyViewModelFactory : (Scope, ParametersHolder) -> RatingViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RatingViewModel {
        return RatingViewModel(
            sendDriverRatingUseCase = scope.get(),
            getRatingCategoriesUseCase = scope.get(),
        )
    }

}
