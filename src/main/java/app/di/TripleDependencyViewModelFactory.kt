package app.di

import app.emergency.PoliceCallViewModel

/**
 * Three lookups, each resolved by the PoliceCallViewModel parameter type. params is unused.
 */
object TripleDependencyViewModelFactory : (xa.a_2, ua.a_2) -> PoliceCallViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): PoliceCallViewModel {
        return PoliceCallViewModel(
            policeResponseFetcher = scope.get(),
            emergencyMessageFetcher = scope.get(),
            locationManager = scope.get(),
        )
    }
}
