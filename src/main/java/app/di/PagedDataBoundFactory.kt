/*
 * Builds a DispatchedGuideChecker from two dependencies resolved in the given scope by inferred
 * type. The ParametersHolder is not read.
 */
package app.di

import app.ride.DispatchedGuideChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedDataBoundFactory : Function2<Scope, ParametersHolder, DispatchedGuideChecker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DispatchedGuideChecker =
        DispatchedGuideChecker(scope.get(), scope.get())
}
