/*
 * Builds a ServiceStateUseCase, imported from the servicestate package rather than app, from its
 * only dependency, the scope's ServiceStateApi.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.ServiceStateApi
import servicestate.ServiceStateUseCase

internal object ServiceStateUseCaseFactory
    : Lambda<ServiceStateUseCase>(2)
    , (Scope, ParametersHolder) -> ServiceStateUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): ServiceStateUseCase =
        ServiceStateUseCase(scope.get(ServiceStateApi::class, null, null))
}
