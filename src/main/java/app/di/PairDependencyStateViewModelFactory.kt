package app.di

import ratedriver.RatingViewModel

/**
 * Returns ratedriver.RatingViewModel, which shares its simple name with rating.RatingViewModel.
 */
object PairDependencyStateViewModelFactory : (xa.a_2, ua.a_2) -> RatingViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): RatingViewModel {
        return RatingViewModel(
            driverRatingUseCase = scope.get(),
            ratingCategoriesFetcher = scope.get(),
        )
    }
}
