/*
 * Builds a TermAgreementsUseCase from UserAccountApi and WheelDispatcher resolved in the given
 * scope; supplied parameters are ignored.
 */
package di

import app.user.TermAgreementsUseCase
import scheme.WheelDispatcher
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val TermAgreementsUseCaseFactory = { it: Scope, _: ParametersHolder -> TermAgreementsUseCase(it.get<UserAccountApi>(), it.get<WheelDispatcher>()) }
