/*
 * Constructs a CarModelLoader for Koin from two dependencies looked up in the scope. The
 * ParametersHolder plays no part.
 */
package app.di

import domain.carmodel.CarModelLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReaderBoundServiceFactory : Function2<Scope, ParametersHolder, CarModelLoader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CarModelLoader =
        CarModelLoader(scope.get(), scope.get())
}
