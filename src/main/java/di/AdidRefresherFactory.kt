/*
 * Builds an AdidRefresher from the scope's AdidService and WheelDispatcher; the ParametersHolder
 * argument is ignored.
 */
package di

import app.userprefs.AdidRefresher
import scheme.WheelDispatcher
import wheel.api.AdidService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val AdidRefresherFactory = { it: Scope, _: ParametersHolder -> AdidRefresher(it.get<AdidService>(), it.get<WheelDispatcher>()) }
