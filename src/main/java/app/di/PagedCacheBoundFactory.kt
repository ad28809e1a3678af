/*
 * Constructs a LastMessageFetcher from two scope lookups, with types inferred from its
 * constructor. The parameters argument is ignored.
 */
package app.di

import app.ride.LastMessageFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedCacheBoundFactory : Function2<Scope, ParametersHolder, LastMessageFetcher> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LastMessageFetcher =
        LastMessageFetcher(scope.get(), scope.get())
}
