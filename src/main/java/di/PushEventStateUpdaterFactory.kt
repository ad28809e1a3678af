/*
 * Builds a PushEventStateUpdater from the scope's LocalUserStore and WheelDispatcher; if either
 * binding is missing, Koin's get throws at resolution.
 */
package di

import app.userprefs.PushEventStateUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val PushEventStateUpdaterFactory = { it: Scope, _: ParametersHolder -> PushEventStateUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
