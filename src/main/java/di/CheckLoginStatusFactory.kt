/*
 * Builds CheckLoginStatus from KakaoAuthApi and WheelDispatcher resolved in the scope, passed
 * positionally in that constructor order.
 */
package di

import app.account.CheckLoginStatus
import scheme.WheelDispatcher
import wheel.api.KakaoAuthApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val CheckLoginStatusFactory = { it: Scope, _: ParametersHolder -> CheckLoginStatus(it.get<KakaoAuthApi>(), it.get<WheelDispatcher>()) }
