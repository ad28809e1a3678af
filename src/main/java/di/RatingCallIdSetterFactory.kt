/*
 * Builds a RatingCallIdSetter from LocalUserStore and WheelDispatcher resolved in the given scope,
 * in constructor order; parameters are ignored.
 */
package di

import app.userprefs.RatingCallIdSetter
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val RatingCallIdSetterFactory = { it: Scope, _: ParametersHolder -> RatingCallIdSetter(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
