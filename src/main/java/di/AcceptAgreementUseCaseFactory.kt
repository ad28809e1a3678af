package di

import app.account.AcceptAgreementUseCase
import scheme.WheelDispatcher
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Passed positionally: UserAccountApi first, then WheelDispatcher, per constructor order.
 */
val AcceptAgreementUseCaseFactory = { it: Scope, _: ParametersHolder -> AcceptAgreementUseCase(it.get<UserAccountApi>(), it.get<WheelDispatcher>()) }
