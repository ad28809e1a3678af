/*
 * Creates a LastMessageUpdater from two dependencies the scope resolves by type. The parameters
 * argument goes unused.
 */
package app.di

import app.ride.LastMessageUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedSourceBoundFactory : Function2<Scope, ParametersHolder, LastMessageUpdater> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LastMessageUpdater =
        LastMessageUpdater(scope.get(), scope.get())
}
