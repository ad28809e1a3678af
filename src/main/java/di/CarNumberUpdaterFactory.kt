/*
 * Builds a CarNumberUpdater from the scope's LocalUserStore and WheelDispatcher; if either binding
 * is missing, Koin's get throws.
 */
package di

import app.userprefs.CarNumberUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val CarNumberUpdaterFactory = { it: Scope, _: ParametersHolder -> CarNumberUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
