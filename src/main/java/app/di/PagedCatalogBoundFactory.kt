/*
 * Creates a new DispatchedGuideSetter on each call, resolving both constructor arguments from the
 * scope by inferred type and ignoring the parameters.
 */
package app.di

import app.ride.DispatchedGuideSetter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedCatalogBoundFactory : Function2<Scope, ParametersHolder, DispatchedGuideSetter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DispatchedGuideSetter =
        DispatchedGuideSetter(scope.get(), scope.get())
}
