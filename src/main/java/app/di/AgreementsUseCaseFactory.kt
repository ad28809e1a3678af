/*
 * Builds an AgreementsUseCase for Koin from the UserAccountApi and WheelDispatcher in the
 * resolving scope, one new instance per lookup.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import scheme.WheelDispatcher
import app.account.AgreementsUseCase

/**
 * The 2 given to Lambda is the function's arity and matches invoke's two parameters.
 */
internal object AgreementsUseCaseFactory
    : Lambda<AgreementsUseCase>(2)
    , (Scope, ParametersHolder) -> AgreementsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): AgreementsUseCase =
        AgreementsUseCase(
            scope.get(UserAccountApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
