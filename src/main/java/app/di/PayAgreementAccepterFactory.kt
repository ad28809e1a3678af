/*
 * Supplies Koin with a PayAgreementAccepter built from the scope's UserAccountApi and
 * WheelDispatcher. Because useCaseModule registers it with factory, it is built again on every
 * lookup.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import scheme.WheelDispatcher
import app.user.PayAgreementAccepter

internal object PayAgreementAccepterFactory
    : Lambda<PayAgreementAccepter>(2)
    , (Scope, ParametersHolder) -> PayAgreementAccepter {
    override fun invoke(scope: Scope, params: ParametersHolder): PayAgreementAccepter
        = PayAgreementAccepter(
            scope.get(UserAccountApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
