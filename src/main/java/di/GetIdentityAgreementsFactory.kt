/*
 * Builds GetIdentityAgreements from UserAccountApi and WheelDispatcher taken from the given Koin
 * scope; any extra parameters are ignored.
 */
package di

import app.user.GetIdentityAgreements
import scheme.WheelDispatcher
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val GetIdentityAgreementsFactory = { it: Scope, _: ParametersHolder -> GetIdentityAgreements(it.get<UserAccountApi>(), it.get<WheelDispatcher>()) }
