/*
 * Builds a FareRangeFetcher for Koin by resolving its two constructor dependencies from the scope.
 * Passed parameters go unused.
 */
package app.di

import app.ride.FareRangeFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedCacheServiceFactory : Function2<Scope, ParametersHolder, FareRangeFetcher> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FareRangeFetcher =
        FareRangeFetcher(scope.get(), scope.get())
}
