/*
 * Supplies Koin with an AcceptAgreementsUseCase built from the scope's UserAccountApi and
 * WheelDispatcher. useCaseModule registers it with factory, so every lookup builds a new instance.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import scheme.WheelDispatcher
import app.account.AcceptAgreementsUseCase

internal object AcceptAgreementsUseCaseFactory
    : Lambda<AcceptAgreementsUseCase>(2)
    , (Scope, ParametersHolder) -> AcceptAgreementsUseCase {
    // Parameters passed by the caller are ignored; both dependencies come only from the scope.
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): AcceptAgreementsUseCase =
        AcceptAgreementsUseCase(
            scope.get(UserAccountApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
