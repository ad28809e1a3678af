package app.di

import rating.RatingViewModel

/**
 * Returns rating.RatingViewModel, not ratedriver.RatingViewModel. The import decides which class.
 */
object PairDependencyViewModelFactory : (xa.a_2, ua.a_2) -> RatingViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): RatingViewModel {
        return RatingViewModel(
            driverRatingUseCase = scope.get(),
            ratingCategoriesFetcher = scope.get(),
        )
    }

}
